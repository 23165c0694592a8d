/*
 * Holds a boolean success flag and a nested object with an order code plus two URL strings, one
 * for an app and one for the web.
 */
package com.zalroria.cranepark.bean;

public class PayPayBean {

    private boolean is_success;
    /**
     * Named reserve_data rather than response_data as in the sibling beans, so code written
     * against those beans' getResponse_data does not apply here.
     */
    private ReserveDataBean reserve_data;

    public boolean isIs_success() {
        return is_success;
    }

    public void setIs_success(boolean is_success) {
        this.is_success = is_success;
    }

    public ReserveDataBean getReserve_data() {
        return reserve_data;
    }

    public void setReserve_data(ReserveDataBean reserve_data) {
        this.reserve_data = reserve_data;
    }

    public static class ReserveDataBean {

        private String order_code;
        private String PayPay_app_url;
        private String PayPay_web_url;

        public String getPayPay_app_url() {
            return PayPay_app_url;
        }

        public void setPayPay_app_url(String PayPay_app_url) {
            this.PayPay_app_url = PayPay_app_url;
        }

        public String getOrder_code() {
            return order_code;
        }

        public void setOrder_code(String order_code) {
            this.order_code = order_code;
        }

        public String getPayPay_web_url() {
            return PayPay_web_url;
        }

        /**
         * The parameter differs from the field only in the case of its first letter, so the bare
         * assignment still writes the field, not the parameter.
         */
        public void setPayPay_web_url(String payPay_web_url) {
            PayPay_web_url = payPay_web_url;
        }
    }
}
