package com.zenbetro.factory.model.api.first;

import java.io.Serializable;

//下单前信息
public class PrepareOrderCreateRspModel implements Serializable {

    // 默认地址，没有地址时为 null
    private AddressBean address;
    private int coupon_count;

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public int getCoupon_count() {
        return coupon_count;
    }

    public void setCoupon_count(int coupon_count) {
        this.coupon_count = coupon_count;
    }

    public static class AddressBean implements Serializable {

        private int id;
        private String receiver;
        private String telephone;
        private String region_name_merger;
        private String street;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getRegion_name_merger() {
            return region_name_merger;
        }

        public void setRegion_name_merger(String region_name_merger) {
            this.region_name_merger = region_name_merger;
        }

        public String getStreet() {
            return street;
        }

        public void setStreet(String street) {
            this.street = street;
        }
    }
}
