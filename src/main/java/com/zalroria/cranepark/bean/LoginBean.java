/*
 * Holds the login response: an int success flag, an error code and message, and a nested object
 * describing the logged-in customer, including the account, device details, a token string, a
 * language id and timestamps. The class only stores values; nothing here persists the token or
 * checks that fields are consistent with one another.
 */
package com.zalroria.cranepark.bean;

public class LoginBean {

    /**
     * 0 when never set, the same as an explicit 0, so callers can't tell a missing flag from a
     * sent 0.
     */
    private int is_success;
    private String error_code;
    private String error_msg;
    /**
     * Null until set, so callers of getResponse_data() must check it before reading nested fields.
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

        /**
         * The integer fields here (customer_id, login_method, phone_systems, language_id) all
         * default to 0 when unset, so 0 is indistinguishable from absent.
         */
        private int customer_id;
        private String app_uuid;
        private String user_account;
        private int login_method;
        /**
         * Typed as Object, so whatever value is assigned is kept as given; callers must check its
         * runtime type before using it, for example with instanceof String.
         */
        private Object acc_icon;
        private String nickname;
        private String mobile_brand;
        private int phone_systems;
        private String sys_version_code;
        private String str_token;
        private int language_id;
        /**
         * update_datetime is a String while utc_timestamp is a Double; the class does not convert
         * between them or check that they describe the same moment.
         */
        private String update_datetime;
        /**
         * A Double wrapper, so it is null when unset; unboxing to double, as in double t =
         * getUtc_timestamp(), throws NullPointerException in that case.
         */
        private Double  utc_timestamp;

        public int getCustomer_id() {
            return customer_id;
        }

        public void setCustomer_id(int customer_id) {
            this.customer_id = customer_id;
        }

        public String getApp_uuid() {
            return app_uuid;
        }

        public void setApp_uuid(String app_uuid) {
            this.app_uuid = app_uuid;
        }

        public String getUser_account() {
            return user_account;
        }

        public void setUser_account(String user_account) {
            this.user_account = user_account;
        }

        public int getLogin_method() {
            return login_method;
        }

        public void setLogin_method(int login_method) {
            this.login_method = login_method;
        }

        public Object getAcc_icon() {
            return acc_icon;
        }

        public void setAcc_icon(Object acc_icon) {
            this.acc_icon = acc_icon;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile_brand() {
            return mobile_brand;
        }

        public void setMobile_brand(String mobile_brand) {
            this.mobile_brand = mobile_brand;
        }

        public int getPhone_systems() {
            return phone_systems;
        }

        public void setPhone_systems(int phone_systems) {
            this.phone_systems = phone_systems;
        }

        public String getSys_version_code() {
            return sys_version_code;
        }

        public void setSys_version_code(String sys_version_code) {
            this.sys_version_code = sys_version_code;
        }

        public String getStr_token() {
            return str_token;
        }

        public void setStr_token(String str_token) {
            this.str_token = str_token;
        }

        public int getLanguage_id() {
            return language_id;
        }

        public void setLanguage_id(int language_id) {
            this.language_id = language_id;
        }

        public String getUpdate_datetime() {
            return update_datetime;
        }

        public void setUpdate_datetime(String update_datetime) {
            this.update_datetime = update_datetime;
        }

        public Double getUtc_timestamp() {
            return utc_timestamp;
        }

        public void setUtc_timestamp(Double utc_timestamp) {
            this.utc_timestamp = utc_timestamp;
        }
    }
}
