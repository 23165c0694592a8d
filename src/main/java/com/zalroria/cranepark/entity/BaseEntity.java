package com.zalroria.cranepark.entity;

/**
 * The envelope of every backend reply. response_data is left as Gson reads it (maps, lists,
 * doubles) and is re-serialised by the callers before it is parsed into its own entity.
 */
public class BaseEntity {

    private int is_success;
    private String error_code;
    private String error_msg;
    private Object response_data;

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

    public Object getResponse_data() {
        return response_data;
    }

    public void setResponse_data(Object response_data) {
        this.response_data = response_data;
    }
}
