/*
 * Holds a notice list response: an int success flag and a nested object with a total count and a
 * list of notice summaries. Each summary has an id, a title, push datetime text and a nullable
 * Boolean flag.
 */
package com.zalroria.cranepark.bean;

import java.util.List;

public class NoticeListBean {

    private int is_success;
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
         * Stored apart from list_notice, so it may differ from list_notice.size(); for example, a
         * total of 40 with 20 listed items is a state the class allows.
         */
        private int total_count;
        /**
         * Null until set, which is a different state from an empty list.
         */
        private List<ListNoticeBean> list_notice;

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public List<ListNoticeBean> getList_notice() {
            return list_notice;
        }

        public void setList_notice(List<ListNoticeBean> list_notice) {
            this.list_notice = list_notice;
        }

        public static class ListNoticeBean {

            private int notice_id;
            private String notice_title;
            private String push_jp_datetime;
            /**
             * A Boolean wrapper with three states: true, false, or null when unset. if
             * (item.isInformed_flg()) throws NullPointerException for null;
             * Boolean.TRUE.equals(item.isInformed_flg()) treats null as false.
             */
            private Boolean informed_flg;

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

            public Boolean isInformed_flg() {
                return informed_flg;
            }

            public void setInformed_flg(Boolean informed_flg) {
                this.informed_flg = informed_flg;
            }
        }
    }
}
