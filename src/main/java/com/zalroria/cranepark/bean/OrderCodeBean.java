/*
 * Holds a boolean success flag and a nested object carrying one order code string, with plain
 * accessors only.
 */
package com.zalroria.cranepark.bean;

public class OrderCodeBean {

    /**
     * A boolean defaulting to false, so an unset flag reads as not successful.
     */
    private boolean is_success;
    private ResponseDataBean response_data;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public ResponseDataBean getResponse_data() {
        return response_data;
    }

    public void setResponse_data(ResponseDataBean response_data) {
        this.response_data = response_data;
    }

    public static class ResponseDataBean {

        private String order_code;

        public String getOrder_code() {
            return order_code;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }
    }
}
