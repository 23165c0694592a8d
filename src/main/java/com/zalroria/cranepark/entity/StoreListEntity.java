package com.zalroria.cranepark.entity;

import java.util.List;

/**
 * Stores shown on the map. The coordinates are text and are parsed by the caller.
 */
public class StoreListEntity {

    private List<StoreListBean> store_list;

    public List<StoreListBean> getStore_list() {
        return store_list;
    }

    public void setStore_list(List<StoreListBean> store_list) {
        this.store_list = store_list;
    }

    public static class StoreListBean {

        private String store_name;
        private String latitude;
        private String longitude;

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
