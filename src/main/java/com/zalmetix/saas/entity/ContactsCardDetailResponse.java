/*
 * Holds a contact-card reply as nested plain objects. The outer object has a success flag and a
 * DataDataX wrapper with id, type and node id. That wrapper holds a DataData record of partner,
 * auth and phone fields plus a list of EstateListData, each describing one estate with its prices
 * as PriceListBean entries. Nearly all members are unchecked getter and setter pairs. The one
 * piece of logic is getPriceListName, which turns the price entries into multi-line display text
 * on its first call and keeps that text in priceListName for later calls. PriceListBean keeps
 * prices as doubles but exposes them as int.
 */
package com.zalmetix.saas.entity;

import com.blankj.utilcode.util.StringUtils;
import com.dorvenor.sheep.common.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level reply. A null getData() is possible whatever success holds, since nothing links the
 * two fields.
 */
public class ContactsCardDetailResponse extends BaseEntity {

    private DataDataX data;
    private boolean success;

    public DataDataX getData() {
        return data;
    }

    public void setData(DataDataX data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Wrapper between the reply and the card record. Its id, type and nodeId are stored as given
     * and not read elsewhere in this file.
     */
    public static class DataDataX {

        private int id;
        private int type;
        private String nodeId;
        private DataData data;

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public DataData getData() {
            return data;
        }

        public void setData(DataData data) {
            this.data = data;
        }

        /**
         * Card record. Its int fields read as 0 when unset, and estateList stays null rather than
         * empty when no list was stored.
         */
        public static class DataData {

            private int id;
            private int partnerId;
            private String partnerName;
            private String partnerCompanyName;
            private String authName;
            private String authAvatarPath;
            private int authSlaveType;
            private String authSlaveTypeName;
            private String cellphone;
            private List<EstateListData> estateList;


            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getPartnerId() {
                return partnerId;
            }

            public void setPartnerId(int partnerId) {
                this.partnerId = partnerId;
            }

            public String getPartnerName() {
                return partnerName;
            }

            public void setPartnerName(String partnerName) {
                this.partnerName = partnerName;
            }

            public String getPartnerCompanyName() {
                return partnerCompanyName;
            }

            public void setPartnerCompanyName(String partnerCompanyName) {
                this.partnerCompanyName = partnerCompanyName;
            }

            public String getAuthName() {
                return authName;
            }

            public void setAuthName(String authName) {
                this.authName = authName;
            }

            public String getAuthAvatarPath() {
                return authAvatarPath;
            }

            public void setAuthAvatarPath(String authAvatarPath) {
                this.authAvatarPath = authAvatarPath;
            }

            public int getAuthSlaveType() {
                return authSlaveType;
            }

            public void setAuthSlaveType(int authSlaveType) {
                this.authSlaveType = authSlaveType;
            }

            public String getAuthSlaveTypeName() {
                return authSlaveTypeName;
            }

            public void setAuthSlaveTypeName(String authSlaveTypeName) {
                this.authSlaveTypeName = authSlaveTypeName;
            }

            public String getCellphone() {
                return cellphone;
            }

            public void setCellphone(String cellphone) {
                this.cellphone = cellphone;
            }

            public List<EstateListData> getEstateList() {
                return estateList;
            }

            public void setEstateList(List<EstateListData> estateList) {
                this.estateList = estateList;
            }

            /**
             * One estate entry. All members except getPriceListName are plain field access.
             */
            public static class EstateListData {

                private String areaName;
                private double averagePrice;
                private boolean distribution;
                private int estateId;
                private String estateLogo;
                private String estateName;
                /**
                 * houseAreaFrom and houseAreaTo are independent ints. No code here checks that
                 * from is not larger than to.
                 */
                private int houseAreaFrom;
                private int houseAreaTo;
                private String regionName;
                private int saleStatus;
                private List<String> propertyType;
                private List<String> labels;
                private List<PriceListBean> priceList;
                /**
                 * Element type is left open. Apart from their getters and setters, nothing in this
                 * class reads unitPriceList or totalPriceList.
                 */
                private List<?> unitPriceList;
                private List<?> totalPriceList;

                /**
                 * Cache for getPriceListName, where null means not yet built. Because the setter
                 * is public, a value set here before the first call is returned as is, and
                 * priceList is then never read.
                 */
                private String priceListName;

                public String getEstateLogo() {
                    return estateLogo;
                }

                public void setEstateLogo(String estateLogo) {
                    this.estateLogo = estateLogo;
                }

                public int getEstateId() {
                    return estateId;
                }

                public void setEstateId(int estateId) {
                    this.estateId = estateId;
                }

                public String getEstateName() {
                    return estateName;
                }

                public void setEstateName(String estateName) {
                    this.estateName = estateName;
                }

                public String getRegionName() {
                    return regionName;
                }

                public void setRegionName(String regionName) {
                    this.regionName = regionName;
                }

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }

                public int getHouseAreaFrom() {
                    return houseAreaFrom;
                }

                public void setHouseAreaFrom(int houseAreaFrom) {
                    this.houseAreaFrom = houseAreaFrom;
                }

                public int getHouseAreaTo() {
                    return houseAreaTo;
                }

                public void setHouseAreaTo(int houseAreaTo) {
                    this.houseAreaTo = houseAreaTo;
                }

                public double getAveragePrice() {
                    return averagePrice;
                }

                public void setAveragePrice(double averagePrice) {
                    this.averagePrice = averagePrice;
                }

                public int getSaleStatus() {
                    return saleStatus;
                }

                public void setSaleStatus(int saleStatus) {
                    this.saleStatus = saleStatus;
                }

                public boolean isDistribution() {
                    return distribution;
                }

                public void setDistribution(boolean distribution) {
                    this.distribution = distribution;
                }

                public List<String> getPropertyType() {
                    return propertyType;
                }

                public void setPropertyType(List<String> propertyType) {
                    this.propertyType = propertyType;
                }

                public List<String> getLabels() {
                    return labels;
                }

                public void setLabels(List<String> labels) {
                    this.labels = labels;
                }

                /**
                 * Setting null makes the next getPriceListName call rebuild from the current
                 * priceList. Any non-null value replaces the built text outright.
                 */
                public void setPriceListName(String priceListName) {
                    this.priceListName = priceListName;
                }

                /**
                 * Builds the price text from priceList (type 1: per square meter, type 2: per unit)
                 * on first call and caches it in priceListName.
                 */
                public String getPriceListName() {
                    // Cached text wins, so changes made to priceList after the first call do not
                    // show until priceListName is reset to null.
                    if (priceListName != null) return priceListName;
                    StringBuilder price = new StringBuilder();
                    // A null or empty list skips the loop entirely and falls through to the
                    // placeholder text.
                    if (priceList != null && priceList.size() > 0) {
                        for (int i = 0; i < priceList.size(); i++) {
                            // Only priceType 1 and 2 are handled. Entries with any other type add
                            // nothing to the text.
                            if (1 == priceList.get(i).getPriceType()) {
                                // A newline is added only when earlier entries already wrote text.
                                // The result therefore never starts with a newline, and skipped
                                // entry types leave no blank lines.
                                if (price.length() > 0) price.append("\n");
                                // A null or empty description is left out together with its
                                // trailing space.
                                if (!StringUtils.isEmpty(priceList.get(i).getPriceDesc()))
                                    price.append(priceList.get(i).getPriceDesc()).append(" ");
                                // Interval entries print from and to, while non-interval entries
                                // ignore priceTo. Example: desc "A", interval, priceFrom 12000.9,
                                // priceTo 15000 gives "A 12000-15000 元/平米", since the getters drop
                                // the fraction.
                                if (priceList.get(i).isIsInterval()) {
                                    price.append(priceList.get(i).getPriceFrom()).append("-").append(priceList.get(i).getPriceTo()).append(" 元/平米");
                                } else {
                                    price.append(priceList.get(i).getPriceFrom()).append(" 元/平米");
                                }
                            } else if (2 == priceList.get(i).getPriceType()) {
                                if (price.length() > 0) price.append("\n");
                                if (!StringUtils.isEmpty(priceList.get(i).getPriceDesc()))
                                    price.append(priceList.get(i).getPriceDesc()).append(" ");
                                // This branch follows the same layout with the per-unit suffix.
                                // Example: a first entry of "A 12000-15000 元/平米" followed by a
                                // non-interval type 2 entry with priceFrom 300 and no desc gives
                                // "A 12000-15000 元/平米\n300 万元/套".
                                if (priceList.get(i).isIsInterval()) {
                                    price.append(priceList.get(i).getPriceFrom()).append("-").append(priceList.get(i).getPriceTo()).append(" 万元/套");
                                } else {
                                    price.append(priceList.get(i).getPriceFrom()).append(" 万元/套");
                                }
                            }
                        }
                    }
                    // The buffer is empty after a null or empty list, or when every entry had
                    // another type. The placeholder then fills it, so the result is never empty.
                    if (price.length() <= 0) price.append("价格待定");
                    // Storing through the setter fills the cache, so every later call takes the
                    // early return above.
                    setPriceListName(price.toString());
                    return priceListName;
                }


                public List<PriceListBean> getPriceList() {
                    return priceList;
                }

                public void setPriceList(List<PriceListBean> priceList) {
                    this.priceList = priceList;
                }

                public List<?> getUnitPriceList() {
                    return unitPriceList;
                }

                public void setUnitPriceList(List<?> unitPriceList) {
                    this.unitPriceList = unitPriceList;
                }

                public List<?> getTotalPriceList() {
                    return totalPriceList;
                }

                public void setTotalPriceList(List<?> totalPriceList) {
                    this.totalPriceList = totalPriceList;
                }

                /**
                 * One price entry. Unlike the enclosing classes it implements Serializable.
                 */
                public static class PriceListBean implements Serializable {

                    private int id;
                    private int priceType;
                    /**
                     * Prices are kept as double, but both getters cast to int. The cast truncates
                     * toward zero, so 12000.9 reads as 12000 and -1.5 as -1. The setters take int,
                     * so values set through them carry no fraction.
                     */
                    private double priceFrom;
                    private double priceTo;
                    /**
                     * Picks whether getPriceListName prints a from-to range or only priceFrom.
                     */
                    private boolean isInterval;
                    private String priceDesc;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public int getPriceType() {
                        return priceType;
                    }

                    public void setPriceType(int priceType) {
                        this.priceType = priceType;
                    }

                    public int getPriceFrom() {
                        return (int) priceFrom;
                    }

                    public void setPriceFrom(int priceFrom) {
                        this.priceFrom = priceFrom;
                    }

                    public int getPriceTo() {
                        return (int) priceTo;
                    }

                    public void setPriceTo(int priceTo) {
                        this.priceTo = priceTo;
                    }

                    public boolean isIsInterval() {
                        return isInterval;
                    }

                    public void setIsInterval(boolean isInterval) {
                        this.isInterval = isInterval;
                    }

                    public String getPriceDesc() {
                        return priceDesc;
                    }

                    public void setPriceDesc(String priceDesc) {
                        this.priceDesc = priceDesc;
                    }
                }
            }
        }
    }
}
