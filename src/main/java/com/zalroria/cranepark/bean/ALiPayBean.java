/*
 * Holds the result of a payment request: a boolean success flag plus a nested object carrying an
 * order code, a payment string and a second order number. All members are plain getters and
 * setters with no checks, so unset values stay false or null.
 */
package com.zalroria.cranepark.bean;

public class ALiPayBean {

    /**
     * A boolean here, unlike the int success flags in several sibling beans, so it defaults to
     * false when never set.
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
        private String alipay;
        private String ksher_order_no;


        public String getAlipay() {
            return alipay;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public String getOrder_code() {
            return order_code;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }

        public String getKsher_order_no() {
            return ksher_order_no;
        }

        public void setKsher_order_no(String ksher_order_no) {
            this.ksher_order_no = ksher_order_no;
        }
    }
}
