/*
 * Holds a recharge response: an int success flag, an error code and message, and a nested object
 * with an order number and an int status.
 */
package com.zalroria.cranepark.bean;

/**
 * 描述：充值信息
 */
public class RechargeBean {

    private int is_success;
    private String error_code;
    private String error_msg;
    /**
     * Null until set; check it before reading the order number or status.
     */
    private ResponseDataBean response_data;

    public int getIs_success() {
        return is_success;
    }

    public void setIs_success(int is_success) {
        this.is_success = is_success;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public ResponseDataBean getResponse_data() {
        return response_data;
    }

    public void setResponse_data(ResponseDataBean response_data) {
        this.response_data = response_data;
    }

    public static class ResponseDataBean {

        private String order_no;
        /**
         * An int status defaulting to 0 when unset, so 0 cannot be told apart from a missing
         * status; the class defines no named values for it.
         */
        private int recharge_status;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public int getRecharge_status() {
            return recharge_status;
        }

        public void setRecharge_status(int recharge_status) {
            this.recharge_status = recharge_status;
        }
    }
}
