/*
 * Mutable holder for a single nullable Integer count, which reads null rather than 0 until it is
 * set.
 */
package com.zalroria.cranepark.entity;

public class NoticeRemarkEntity {

    private Integer notice_remark_count;

    public Integer getNotice_remark_count() {
        return notice_remark_count;
    }

    public void setNotice_remark_count(Integer notice_remark_count) {
        this.notice_remark_count = notice_remark_count;
    }
}
