/*
 * Holds a completion response: a success flag, an error code and message, and a nested object with
 * a nullable start-time flag and a remaining-seconds count.
 */
package com.zalroria.cranepark.bean;

public class CompleteBean {

    private int is_success;
    private String error_code;
    private String error_msg;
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

        /**
         * A Boolean wrapper, so it is null when never set; unboxing it directly, as in if
         * (bean.isMachine_set_start_datetime()), throws NullPointerException in that case.
         */
        private Boolean machine_set_start_datetime;
        /**
         * Defaults to 0 when never set, so a 0 on its own doesn't show the value was sent.
         */
        private int remaining_seconds;

        public Boolean isMachine_set_start_datetime() {
            return machine_set_start_datetime;
        }

        public void setMachine_set_start_datetime(Boolean machine_set_start_datetime) {
            this.machine_set_start_datetime = machine_set_start_datetime;
        }

        public int getRemaining_seconds() {
            return remaining_seconds;
        }

        public void setRemaining_seconds(int remaining_seconds) {
            this.remaining_seconds = remaining_seconds;
        }
    }
}
