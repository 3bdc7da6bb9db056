/*
 * Response for the address list. ListBean is the address shape that order details and pre-order
 * info reuse by subclassing, so any change to its fields also changes those two models.
 */
package com.zenbetro.factory.model.api.center;

import java.io.Serializable;
import java.util.List;

//收货地址列表
public class AddressListRspModel implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {

        private int id;
        private String receiver;
        private String telephone;
        /**
         * Numeric region id, kept separately from the display text in region_name_merger and from
         * street.
         */
        private int region_id;
        private String region_name_merger;
        private String street;
        // "1" = 默认地址
        private String if_default;

        public int getId() {
            return id;
        }

        public String getReceiver() {
            return receiver;
        }

        public String getTelephone() {
            return telephone;
        }

        public int getRegion_id() {
            return region_id;
        }

        public String getRegion_name_merger() {
            return region_name_merger;
        }

        public String getStreet() {
            return street;
        }

        /**
         * The flag is a String and may be null, so compare it as "1".equals(getIf_default())
         * rather than with == or by parsing it.
         */
        public String getIf_default() {
            return if_default;
        }
    }
}
