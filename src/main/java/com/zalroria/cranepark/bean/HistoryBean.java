/*
 * Holds an order-history response: a success flag, an error code and message, and a nested object
 * with a total count and a list of history entries. Each entry keeps the payment moment twice,
 * once as a datetime string and again split into month, day and time fields, and the class never
 * checks that these agree. All members are plain getters and setters with no validation and no
 * defaults beyond Java's own.
 */
package com.zalroria.cranepark.bean;

import java.util.List;

public class HistoryBean {

    /**
     * An int flag that reads 0 both when it was set to 0 and when it was never set.
     */
    private int is_success;
    private ResponseDataBean response_data;
    private String error_code;
    private String error_msg;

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

    public static class ResponseDataBean {

        /**
         * Kept separately from the list, so it need not equal list_order_history.size(); for
         * example, a total of 25 with 10 entries in the list is a state this class allows.
         */
        private int total_count;
        /**
         * Null until set; an empty list and a null list are different states, and callers must
         * handle each.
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

        public static class ListOrderHistoryBean {

            private String order_no;
            private String machine_name;
            /**
             * pay_datetime, pay_month, pay_day and pay_time are stored independently. Setting one
             * leaves the others unchanged, so a single setter call can leave them disagreeing.
             */
            private String pay_datetime;
            private int pay_month;
            private int pay_day;
            private String pay_time;
            /**
             * An int, so it cannot hold a fractional amount, and it defaults to 0 when never set.
             */
            private int pay_amt;
            private String payment_kind;
            private String store_name;

            public String getOrder_no() {
                return order_no;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public String getMachine_name() {
                return machine_name;
            }

            public void setMachine_name(String machine_name) {
                this.machine_name = machine_name;
            }

            public String getPay_datetime() {
                return pay_datetime;
            }

            public void setPay_datetime(String pay_datetime) {
                this.pay_datetime = pay_datetime;
            }

            public int getPay_month() {
                return pay_month;
            }

            public void setPay_month(int pay_month) {
                this.pay_month = pay_month;
            }

            public int getPay_day() {
                return pay_day;
            }

            public void setPay_day(int pay_day) {
                this.pay_day = pay_day;
            }

            public String getPay_time() {
                return pay_time;
            }

            public void setPay_time(String pay_time) {
                this.pay_time = pay_time;
            }

            public int getPay_amt() {
                return pay_amt;
            }

            public void setPay_amt(int pay_amt) {
                this.pay_amt = pay_amt;
            }

            public String getPayment_kind() {
                return payment_kind;
            }

            public void setPayment_kind(String payment_kind) {
                this.payment_kind = payment_kind;
            }

            public String getStore_name() {
                return store_name;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }
        }
    }
}
