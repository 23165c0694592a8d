/*
 * Carries a payment response as a success flag plus a nested data object that holds a source id
 * and a QR code string, read and written only through plain getters and setters.
 */
package com.zalroria.cranepark.bean;

public class StripeWechatPayBean {

    private boolean is_success;
    /**
     * Stays null until setResponse_data is called, so readers must check it before touching the
     * nested fields, even when is_success is true.
     */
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

        private String source_id;
        private String wechat_qr_code;

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public String getWechat_qr_code() {
            return wechat_qr_code;
        }

        public void setWechat_qr_code(String wechat_qr_code) {
            this.wechat_qr_code = wechat_qr_code;
        }
    }
}
