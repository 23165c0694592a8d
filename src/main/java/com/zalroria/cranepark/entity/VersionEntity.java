package com.zalroria.cranepark.entity;

/**
 * The latest published version: version_code is compared with the installed one, and the other
 * fields name the download.
 */
public class VersionEntity {

    private int version_code;
    private String app_name;
    private String version_name;
    private String version_path;

    public int getVersion_code() {
        return version_code;
    }

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }

    public String getVersion_path() {
        return version_path;
    }

    public void setVersion_path(String version_path) {
        this.version_path = version_path;
    }
}
