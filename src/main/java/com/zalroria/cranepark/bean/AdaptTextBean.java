/*
 * Holds a response that returns a list of text entries, each with a content string and four
 * integer ids, along with a success flag and an error code and message. The class only stores what
 * it is given; no lookup or grouping by id is provided here.
 */
package com.zalroria.cranepark.bean;

import java.util.List;

public class AdaptTextBean {

    /**
     * An int rather than a boolean; left at 0 when never set, so a missing value can't be told
     * apart from an explicit 0.
     */
    private int is_success;
    private String error_code;
    private String error_msg;
    /**
     * Null until set; code iterating it must handle null as well as an empty list.
     */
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

    public static class ResponseDataBean {

        /**
         * All four ids default to 0 when absent, so 0 cannot be told apart from a missing id.
         */
        private int content_id;
        private int language_id;
        private int page_id;
        private int position_id;
        private String content;

        public int getContent_id() {
            return content_id;
        }

        public void setContent_id(int content_id) {
            this.content_id = content_id;
        }

        public int getLanguage_id() {
            return language_id;
        }

        public void setLanguage_id(int language_id) {
            this.language_id = language_id;
        }

        public int getPage_id() {
            return page_id;
        }

        public void setPage_id(int page_id) {
            this.page_id = page_id;
        }

        public int getPosition_id() {
            return position_id;
        }

        public void setPosition_id(int position_id) {
            this.position_id = position_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
