/*
 * Wraps an int success flag and a nested object holding a single int count.
 */
package com.zalroria.cranepark.bean;

/**
 * 描述：标注的通知条数
 */
public class NoticeRemarkBean {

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
         * An int that reads 0 both when the count is zero and when it was never set, so absence
         * cannot be detected here.
         */
        private int notice_remark_count;

        public int getNotice_remark_count() {
            return notice_remark_count;
        }

        public void setNotice_remark_count(int notice_remark_count) {
            this.notice_remark_count = notice_remark_count;
        }
    }
}
