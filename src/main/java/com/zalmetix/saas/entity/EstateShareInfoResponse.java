package com.zalmetix.saas.entity;

import com.dorvenor.sheep.common.base.BaseEntity;
import java.io.Serializable;
import java.util.List;

public class EstateShareInfoResponse extends BaseEntity implements Serializable {
    private EstateShareInfoResponse.DataBean data;

    public EstateShareInfoResponse.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private EstateShareInfoResponse.DataBean.EstateInfoBean estateInfo;
        private EstateShareInfoResponse.DataBean.AiCardBean aiCard;

        public EstateShareInfoResponse.DataBean.EstateInfoBean getEstateInfo() {
            return estateInfo;
        }

        public EstateShareInfoResponse.DataBean.AiCardBean getAiCard() {
            return aiCard;
        }

        public static class AiCardBean implements Serializable {
            private String customerName;
            private String cellphone;
            private String avatarPath;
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
            private List<EstateShareInfoResponse.DataBean.EstateInfoBean.UnitPriceListBean> unitPriceList;
            private String estateCoverImage;
            private String estateName;
            private String houseAreaFrom;
            private String houseAreaTo;
            private String estateLogo;
            private String estateAddress;

            public List<EstateShareInfoResponse.DataBean.EstateInfoBean.UnitPriceListBean> getUnitPriceList() {
                return unitPriceList;
            }

            public String getEstateCoverImage() {
                return estateCoverImage;
            }

            public String getEstateName() {
                return estateName;
            }

            public String getHouseAreaFrom() {
                return houseAreaFrom;
            }

            public String getHouseAreaTo() {
                return houseAreaTo;
            }

            public String getEstateLogo() {
                return estateLogo;
            }

            public String getEstateAddress() {
                return estateAddress;
            }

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
