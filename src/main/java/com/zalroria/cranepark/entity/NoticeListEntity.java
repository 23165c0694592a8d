/*
 * Holds a notice list reply: a total count and a list of notices, each with an id, a title, date
 * text, content and two boolean flags.
 */
package com.zalroria.cranepark.entity;

import java.util.List;

/**
 * One page of notices and the total count on the server.
 */
public class NoticeListEntity {

    private int total_count;
    /**
     * Null until it is set. getList_notice returns this same list object, so changes made through
     * it, such as setSelect on an item, are seen by every holder of the entity.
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

    /**
     * The server sends the date as push_jp_datetime; the list reads it as getPush_jp_date().
     * informed_flg false means unread. select is local: whether the item is expanded.
     */
    public static class ListNoticeBean {

        private int notice_id;
        private String notice_title;
        /**
         * Stored as text; nothing here parses it or checks its format.
         */
        private String push_jp_datetime;
        private String notice_content;
        private boolean informed_flg;
        /**
         * Starts false on every new bean and changes only through setSelect.
         */
        private boolean select;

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

        /**
         * The getter and setter names differ (push_jp_date versus push_jp_datetime), so a tool
         * that pairs bean accessors by name sees two separate properties, even though both use
         * this one field.
         */
        public String getPush_jp_date() {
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

        public boolean isInformed_flg() {
            return informed_flg;
        }

        public void setInformed_flg(boolean informed_flg) {
            this.informed_flg = informed_flg;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
