/*
 * Bundles two parts under data: EstateInfoBean with an estate's name, address, logo, cover image,
 * an int area range and a list of price bands, and AiCardBean with a person's name, phone, avatar
 * and a code URL. The two parts are separate objects, so either can be null while the other is
 * set, and readers must check each before use.
 */
package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class EstateShareInfoResponse extends BaseEntity implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private DataBean.EstateInfoBean estateInfo;
        private DataBean.AiCardBean aiCard;

        public DataBean.EstateInfoBean getEstateInfo() {
            return estateInfo;
        }

        public DataBean.AiCardBean getAiCard() {
            return aiCard;
        }

        public static class AiCardBean implements Serializable {
            private String customerName;
            private String cellphone;
            private String avatarPath;
            /**
             * The URL is a plain String; nothing here checks its form.
             */
            private String pickHouseEstateCodeUrl;

            public String getCustomerName() {
                return customerName;
            }

            public String getCellphone() {
                return cellphone;
            }

            public String getAvatarPath() {
                return avatarPath;
            }

            public String getPickHouseEstateCodeUrl() {
                return pickHouseEstateCodeUrl;
            }
        }

        public static class EstateInfoBean implements Serializable {
            /**
             * The bands keep whatever order they were given; nothing here sorts them.
             */
            private List<DataBean.EstateInfoBean.UnitPriceListBean> unitPriceList;
            private String estateCoverImage;
            private String estateName;
            /**
             * houseAreaFrom and houseAreaTo bound an area range as ints; nothing checks that from
             * is not above to, and an unset end reads as 0.
             */
            private int houseAreaFrom;
            private int houseAreaTo;
            private String estateLogo;
            private String estateAddress;

            public List<DataBean.EstateInfoBean.UnitPriceListBean> getUnitPriceList() {
                return unitPriceList;
            }

            public String getEstateCoverImage() {
                return estateCoverImage;
            }

            public String getEstateName() {
                return estateName;
            }

            public int getHouseAreaFrom() {
                return houseAreaFrom;
            }

            public int getHouseAreaTo() {
                return houseAreaTo;
            }

            public String getEstateLogo() {
                return estateLogo;
            }

            public String getEstateAddress() {
                return estateAddress;
            }

            /**
             * Each band gives a description with a from/to pair as Strings, so a band from 1 to 3
             * arrives as "1" and "3" and must be parsed before comparing.
             */
            public static class UnitPriceListBean implements Serializable {
                private String priceDesc;
                private String priceFrom;
                private String priceTo;

                public String getPriceDesc() {
                    return priceDesc;
                }

                public String getPriceFrom() {
                    return priceFrom;
                }

                public String getPriceTo() {
                    return priceTo;
                }
            }
        }
    }
}
