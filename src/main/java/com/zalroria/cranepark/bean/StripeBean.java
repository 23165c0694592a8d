/*
 * Holds a payment response: an int success flag and a nested object of six strings, namely a trade
 * code, merchant id, channel, merchant order code, result and a token. The class stores them as
 * given and defines no constants for channel or result, so any check on them compares raw strings.
 */
package com.zalroria.cranepark.bean;

public class StripeBean {

    private int is_success;
    /**
     * There are no error code or message fields here, unlike several sibling beans, so failure
     * details can only come through is_success and the nested strings.
     */
    private ResponseDataBean response_data;

    public int getIs_success() {
        return is_success;
    }

    public void setIs_success(int is_success) {
        this.is_success = is_success;
    }

    public ResponseDataBean getResponse_data() {
        return response_data;
    }

    public void setResponse_data(ResponseDataBean response_data) {
        this.response_data = response_data;
    }

    public static class ResponseDataBean {

        private String trade_code;
        private String merchant_id;
        private String channel;
        private String merchant_order_code;
        private String result;
        /**
         * The token is kept as a plain String with no checks; null when unset.
         */
        private String zalroria_token;

        public String getTrade_code() {
            return trade_code;
        }

        public void setTrade_code(String trade_code) {
            this.trade_code = trade_code;
        }

        public String getMerchant_id() {
            return merchant_id;
        }

        public void setMerchant_id(String merchant_id) {
            this.merchant_id = merchant_id;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getMerchant_order_code() {
            return merchant_order_code;
        }

        public void setMerchant_order_code(String merchant_order_code) {
            this.merchant_order_code = merchant_order_code;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getZalroria_token() {
            return zalroria_token;
        }

        public void setZalroria_token(String zalroria_token) {
            this.zalroria_token = zalroria_token;
        }
    }
}
