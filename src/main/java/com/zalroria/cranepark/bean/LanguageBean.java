/*
 * Holds a list of language entries with an int success flag. Only the nested entry type is
 * Serializable, so single entries can be passed where Java serialization is used, such as in an
 * Android Bundle, while the outer response object cannot.
 */
package com.zalroria.cranepark.bean;

import java.io.Serializable;
import java.util.List;

public class LanguageBean {

    private int is_success;
    private List<ResponseDataBean> response_data;

    public int getIs_success() {
        return is_success;
    }

    public void setIs_success(int is_success) {
        this.is_success = is_success;
    }

    public List<ResponseDataBean> getResponse_data() {
        return response_data;
    }

    public void setResponse_data(List<ResponseDataBean> response_data) {
        this.response_data = response_data;
    }

    /**
     * No serialVersionUID is declared, so one is computed from the class shape; adding or renaming
     * a field makes previously serialized entries fail to load.
     */
    public static class ResponseDataBean implements Serializable {

        /**
         * These field names are capitalised, unlike the snake_case fields of the other beans.
         * Accessors keep the same spelling after get/set; for example, getLanguage_id returns
         * Language_id.
         */
        private int Language_id;
        private String Language_name;
        private String Language_description;
        private String Language_icon;
        private int Language_stauts;

        public int getLanguage_id() {
            return Language_id;
        }

        public void setLanguage_id(int Language_id) {
            this.Language_id = Language_id;
        }

        public String getLanguage_name() {
            return Language_name;
        }

        public void setLanguage_name(String Language_name) {
            this.Language_name = Language_name;
        }

        public String getLanguage_description() {
            return Language_description;
        }

        public void setLanguage_description(String Language_description) {
            this.Language_description = Language_description;
        }

        public String getLanguage_icon() {
            return Language_icon;
        }

        public void setLanguage_icon(String Language_icon) {
            this.Language_icon = Language_icon;
        }

        public int getLanguage_stauts() {
            return Language_stauts;
        }

        public void setLanguage_stauts(int Language_stauts) {
            this.Language_stauts = Language_stauts;
        }
    }
}
