package com.zalroria.cranepark.entity;

import java.util.List;

/**
 * The whole payment_type reply, parsed from its raw text: the envelope with the list of
 * channels the server offers.
 */
public class PayMethodEntity {

    private int is_success;
    private String error_code;
    private String error_msg;
    private List<ResponseDataBean> response_data;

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

    public List<ResponseDataBean> getResponse_data() {
        return response_data;
    }

    public void setResponse_data(List<ResponseDataBean> response_data) {
        this.response_data = response_data;
    }

    /**
     * Keeps Object's equals: the caller removes items from the list by identity.
     */
    public static class ResponseDataBean {

        private String channel;

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }
}
