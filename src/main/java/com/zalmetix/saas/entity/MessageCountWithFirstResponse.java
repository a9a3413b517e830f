/*
 * Response whose DataBean groups message data by category. Five categories each hold an int k and
 * a typed Notify payload in v, and one category holds a list of visit entries whose v is a VBean
 * rather than a Notify. The Notify type argument differs per category (Order, ServiceNotice,
 * Approval, Followed, ServiceNotify), so each wrapper fixes the payload type its v carries.
 * Callers go from getData() to a category getter, then read getK() and getV(). Every nested holder
 * implements Serializable, so a whole DataBean can go through Java serialization when its payloads
 * allow it.
 */
package com.zalmetix.saas.entity;

import com.zalmetix.saas.entity.push.Approval;
import com.zalmetix.saas.entity.push.Followed;
import com.zalmetix.saas.entity.push.Notify;
import com.zalmetix.saas.entity.push.Order;
import com.zalmetix.saas.entity.push.ServiceNotice;
import com.zalmetix.saas.entity.push.ServiceNotify;
import com.zalmetix.saas.utils.DateUtil;
import com.dorvenor.sheep.common.base.BaseEntity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MessageCountWithFirstResponse extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Can be written out as a whole only if every non-null field value, including the Notify
     * instances and their payloads, is serializable at runtime.
     */
    public static class DataBean implements Serializable {

        private APPROVALBean APPROVAL;
        private NOTIFYBean NOTIFY;
        private FOLLOWEDBean FOLLOWED;
        private NEWORDERNOTICEBean NEW_ORDER_NOTICE;
        private OrderBean ORDER_HELPER;

        /**
         * Unlike the single-object categories, VISIT_NOTICE is a list, so it may hold several
         * entries, be empty, or be null.
         */
        private List<VISITNOTICEBean> VISIT_NOTICE;

        /**
         * The return type is written fully qualified, but it is the same nested OrderBean declared
         * below.
         */
        public MessageCountWithFirstResponse.DataBean.OrderBean getORDER_HELPER() {
            return ORDER_HELPER;
        }

        public MessageCountWithFirstResponse.DataBean.NEWORDERNOTICEBean getNEW_ORDER_NOTICE() {
            return NEW_ORDER_NOTICE;
        }

        public void setNEW_ORDER_NOTICE(MessageCountWithFirstResponse.DataBean.NEWORDERNOTICEBean NEW_ORDER_NOTICE) {
            this.NEW_ORDER_NOTICE = NEW_ORDER_NOTICE;
        }

        public APPROVALBean getAPPROVAL() {
            return APPROVAL;
        }

        public void setAPPROVAL(APPROVALBean APPROVAL) {
            this.APPROVAL = APPROVAL;
        }

        public FOLLOWEDBean getFOLLOWED() {
            return FOLLOWED;
        }

        public void setFOLLOWED(FOLLOWEDBean FOLLOWED) {
            this.FOLLOWED = FOLLOWED;
        }

        public NOTIFYBean getNOTIFY() {
            return NOTIFY;
        }

        public void setNOTIFY(NOTIFYBean NOTIFY) {
            this.NOTIFY = NOTIFY;
        }

        public List<VISITNOTICEBean> getVISIT_NOTICE() {
            return VISIT_NOTICE;
        }

        public void setVISIT_NOTICE(List<VISITNOTICEBean> VISIT_NOTICE) {
            this.VISIT_NOTICE = VISIT_NOTICE;
        }

        /**
         * Holds one order-helper entry as an int k and a Notify<Order> v; the other single
         * categories repeat this shape with a different Notify type argument.
         */
        public static class OrderBean implements  Serializable{

            private int k;
            /**
             * Java serialization of this bean also writes v, so it throws NotSerializableException
             * unless the Notify and its Order payload are serializable.
             */
            private Notify<Order> v;

            public int getK() {
                return k;
            }

            public void setK(int k) {
                this.k = k;
            }

            public Notify<Order> getV() {
                return v;
            }

            public void setV(Notify<Order> v) {
                this.v = v;
            }
        }

        /**
         * Same k/v shape as OrderBean, with v typed to Notify<ServiceNotice> for the
         * NEW_ORDER_NOTICE category.
         */
        public static class NEWORDERNOTICEBean implements  Serializable{

            private int k;
            private Notify<ServiceNotice> v;

            public int getK() {
                return k;
            }

            public void setK(int k) {
                this.k = k;
            }

            public Notify<ServiceNotice> getV() {
                return v;
            }

            public void setV(Notify<ServiceNotice> v) {
                this.v = v;
            }
        }

        /**
         * Same shape, with v typed to Notify<Approval>; held in DataBean.APPROVAL.
         */
        public static class APPROVALBean implements Serializable {

            private int k;
            private Notify<Approval> v;

            public int getK() {
                return k;
            }

            public void setK(int k) {
                this.k = k;
            }

            public Notify<Approval> getV() {
                return v;
            }

            public void setV(Notify<Approval> v) {
                this.v = v;
            }
        }

        /**
         * Same shape, with v typed to Notify<Followed>; held in DataBean.FOLLOWED.
         */
        public static class FOLLOWEDBean implements Serializable{

            private int k;
            private Notify<Followed> v;

            public int getK() {
                return k;
            }

            public void setK(int k) {
                this.k = k;
            }

            public Notify<Followed> getV() {
                return v;
            }

            public void setV(Notify<Followed> v) {
                this.v = v;
            }
        }

        /**
         * Same shape, with v typed to Notify<ServiceNotify>; held in DataBean.NOTIFY.
         */
        public static class NOTIFYBean implements Serializable{

            private int k;
            private Notify<ServiceNotify> v;

            public int getK() {
                return k;
            }

            public void setK(int k) {
                this.k = k;
            }

            public Notify<ServiceNotify> getV() {
                return v;
            }

            public void setV(Notify<ServiceNotify> v) {
                this.v = v;
            }
        }

        /**
         * This class and its nested types are Serializable, like the other category beans in
         * DataBean.
         */
        public static class VISITNOTICEBean implements Serializable {

            private int k;
            /**
             * Unlike the other categories, v is the VBean declared here rather than a Notify, so
             * visit entries carry their own fields directly.
             */
            private VBean v;

            public int getK() {
                return k;
            }

            public void setK(int k) {
                this.k = k;
            }

            public VBean getV() {
                return v;
            }

            public void setV(VBean v) {
                this.v = v;
            }

            public static class VBean implements Serializable {

                private int id;
                private String title;
                /**
                 * Kept as the raw string from the response; formatting happens on demand in
                 * getFormatPublishTime.
                 */
                private String publishTime;
                private ContentBean content;
                private String messageType;
                /**
                 * Defaults to false when unset, so an entry reads as unread unless a value is
                 * supplied.
                 */
                private boolean hasRead;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getPublishTime() {
                    return publishTime;
                }

                public void setPublishTime(String publishTime) {
                    this.publishTime = publishTime;
                }

                /**
                 * Computed on every call by passing publishTime and the current time to
                 * DateUtil.getFormatDiffDate, so the text can change between calls and is never
                 * stored in a field.
                 */
                public String getFormatPublishTime() {
                    return DateUtil.getFormatDiffDate(publishTime, new Date());
                }

                public ContentBean getContent() {
                    return content;
                }

                public void setContent(ContentBean content) {
                    this.content = content;
                }

                public String getMessageType() {
                    return messageType;
                }

                public void setMessageType(String messageType) {
                    this.messageType = messageType;
                }

                public boolean isHasRead() {
                    return hasRead;
                }

                public void setHasRead(boolean hasRead) {
                    this.hasRead = hasRead;
                }

                public static class ContentBean implements Serializable {

                    /**
                     * This content id is a String while VBean.id is an int; they are separate
                     * fields and may hold different values.
                     */
                    private String id;
                    private int customerAuthId;
                    /**
                     * Null until set; getAvatarList returns the stored reference, not a copy.
                     */
                    private List<String> avatarList;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public int getCustomerAuthId() {
                        return customerAuthId;
                    }

                    public void setCustomerAuthId(int customerAuthId) {
                        this.customerAuthId = customerAuthId;
                    }

                    public List<String> getAvatarList() {
                        return avatarList;
                    }

                    public void setAvatarList(List<String> avatarList) {
                        this.avatarList = avatarList;
                    }
                }
            }
        }
    }

}
