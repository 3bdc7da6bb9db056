package com.zenbetro.factory.model.api.center;

import java.io.Serializable;
import java.util.List;

//收货地址列表
public class AddressListRspModel implements Serializable {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {

        private int id;
        private String receiver;
        private String telephone;
        private int region_id;
        private String region_name_merger;
        private String street;
        // "1" = 默认地址
        private String if_default;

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

        public int getRegion_id() {
            return region_id;
        }

        public void setRegion_id(int region_id) {
            this.region_id = region_id;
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

        public String getIf_default() {
            return if_default;
        }

        public void setIf_default(String if_default) {
            this.if_default = if_default;
        }
    }
}
