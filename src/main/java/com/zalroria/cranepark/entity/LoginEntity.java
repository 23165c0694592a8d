/*
 * Mutable holder for a signed-in customer record: account, ids, device and system details, a token
 * string and two time values. It has the same fields as RegisterEntity plus str_token, but the two
 * classes share no supertype, so code converting between them must copy each field by hand. All
 * fields are wrapper or String types and read null until set.
 */
package com.zalroria.cranepark.entity;

public class LoginEntity {

    private String app_uuid;
    private String customer_account;
    /**
     * Integer rather than int, so an unset id is null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer customer_id;
    private Integer language_id;
    private Integer login_method;
    private String mobile_brand;
    private String nickname;
    private Integer phone_systems;
    private String str_token;
    private String sys_version_code;
    /**
     * Two time forms are kept side by side, a datetime string and a Double timestamp. Nothing here
     * derives one from the other or checks that they agree.
     */
    private String update_datetime;
    private Double utc_timestamp;

    public String getApp_uuid() {
        return app_uuid;
    }

    public void setApp_uuid(String app_uuid) {
        this.app_uuid = app_uuid;
    }

    public String getCustomer_account() {
        return customer_account;
    }

    public void setCustomer_account(String customer_account) {
        this.customer_account = customer_account;
    }

    public Integer getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(Integer customer_id) {
        this.customer_id = customer_id;
    }

    public Integer getLanguage_id() {
        return language_id;
    }

    public void setLanguage_id(Integer language_id) {
        this.language_id = language_id;
    }

    public Integer getLogin_method() {
        return login_method;
    }

    public void setLogin_method(Integer login_method) {
        this.login_method = login_method;
    }

    public String getMobile_brand() {
        return mobile_brand;
    }

    public void setMobile_brand(String mobile_brand) {
        this.mobile_brand = mobile_brand;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Integer getPhone_systems() {
        return phone_systems;
    }

    public void setPhone_systems(Integer phone_systems) {
        this.phone_systems = phone_systems;
    }

    /**
     * This is the only field absent from RegisterEntity. It is stored and returned exactly as
     * given.
     */
    public String getStr_token() {
        return str_token;
    }

    public void setStr_token(String str_token) {
        this.str_token = str_token;
    }

    public String getSys_version_code() {
        return sys_version_code;
    }

    public void setSys_version_code(String sys_version_code) {
        this.sys_version_code = sys_version_code;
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
