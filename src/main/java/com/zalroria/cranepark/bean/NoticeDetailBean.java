/*
 * Holds one notice's detail response: an int success flag and a nested object with the notice id,
 * title, push datetime text, body content and creator name. Values are stored as given, with no
 * parsing or checks.
 */
package com.zalroria.cranepark.bean;

public class NoticeDetailBean {

    private int is_success;
    /**
     * Null until set, so callers must check it before reading the notice fields.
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

        /**
         * Defaults to 0 when unset, so 0 cannot be told apart from a missing id.
         */
        private int notice_id;
        private String notice_title;
        /**
         * Kept as a String; no date parsing or time-zone handling happens here.
         */
        private String push_jp_datetime;
        private String notice_content;
        private String creator_name;

        public int getNotice_id() {
            return notice_id;
        }

        public void setNotice_id(int notice_id) {
            this.notice_id = notice_id;
        }

        public String getNotice_title() {
            return notice_title;
        }

        public void setNotice_title(String notice_title) {
            this.notice_title = notice_title;
        }

        public String getPush_jp_datetime() {
            return push_jp_datetime;
        }

        public void setPush_jp_datetime(String push_jp_datetime) {
            this.push_jp_datetime = push_jp_datetime;
        }

        public String getNotice_content() {
            return notice_content;
        }

        public void setNotice_content(String notice_content) {
            this.notice_content = notice_content;
        }

        public String getCreator_name() {
            return creator_name;
        }

        public void setCreator_name(String creator_name) {
            this.creator_name = creator_name;
        }
    }
}
