/*
 * Mutable holder for a paged order history: an int total plus a list of per-order records in the
 * nested bean. The total and the list are set separately, and nothing here keeps total_count equal
 * to the list size, so a caller can hold fewer records than the total. Each record carries payment
 * and refund fields along with a display flag that only callers set.
 */
package com.zalroria.cranepark.entity;

import java.util.List;

public class HistoryEntity {
    private int total_count;//订单总数
    /**
     * Null until setList_order_history runs. The getter returns this same list object, so edits
     * made through it change the entity.
     */
    private List<ListOrderHistoryBean> list_order_history;

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public List<ListOrderHistoryBean> getList_order_history() {
        return list_order_history;
    }

    public void setList_order_history(List<ListOrderHistoryBean> list_order_history) {
        this.list_order_history = list_order_history;
    }

    /**
     * Static nested, so records can be created without an outer HistoryEntity. Amounts and the day
     * and month fields are ints that read 0 when never set.
     */
    public static class ListOrderHistoryBean {
        private String order_no;
        /**
         * The setters store any int, including negatives, and no scaling or validation happens in
         * this class.
         */
        private int pay_amt;
        /**
         * Date and time values are kept as raw strings alongside the separate int day and month
         * fields, and nothing here keeps them consistent.
         */
        private String pay_datetime;
        private int pay_day;
        private int pay_month;
        private String pay_time;
        private String payment_kind;
        private int refund_amount;
        private String refund_datetime;
        private int refund_status;
        private String store_name;
        private boolean isDisplay;//是否展示历史订单日期（年-月-日）

        /**
         * The field is named isDisplay but its accessors are isDisplay and setDisplay, so the bean
         * property name is display. It defaults to false.
         */
        public boolean isDisplay() {
            return isDisplay;
        }

        public void setDisplay(boolean display) {
            isDisplay = display;
        }

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public int getPay_amt() {
            return pay_amt;
        }

        public void setPay_amt(int pay_amt) {
            this.pay_amt = pay_amt;
        }

        public String getPay_datetime() {
            return pay_datetime;
        }

        public void setPay_datetime(String pay_datetime) {
            this.pay_datetime = pay_datetime;
        }

        public int getPay_day() {
            return pay_day;
        }

        public void setPay_day(int pay_day) {
            this.pay_day = pay_day;
        }

        public int getPay_month() {
            return pay_month;
        }

        public void setPay_month(int pay_month) {
            this.pay_month = pay_month;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public String getPayment_kind() {
            return payment_kind;
        }

        public void setPayment_kind(String payment_kind) {
            this.payment_kind = payment_kind;
        }

        public int getRefund_amount() {
            return refund_amount;
        }

        public void setRefund_amount(int refund_amount) {
            this.refund_amount = refund_amount;
        }

        public String getRefund_datetime() {
            return refund_datetime;
        }

        public void setRefund_datetime(String refund_datetime) {
            this.refund_datetime = refund_datetime;
        }

        public int getRefund_status() {
            return refund_status;
        }

        public void setRefund_status(int refund_status) {
            this.refund_status = refund_status;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }
    }
}
