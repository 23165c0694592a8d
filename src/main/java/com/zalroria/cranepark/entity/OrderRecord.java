/*
 * Holds one payment order as plain fields: its code, account, machine, amount and type, three
 * boolean flags, a status string and two date strings. The no-argument constructor leaves every
 * field at its default, with order_status set to "create". The full constructor copies all twelve
 * values exactly as given. No accessor checks or converts its value.
 */
package com.zalroria.cranepark.entity;

/**
 * A local payment record, the row OrderRecordDao reads and writes in the "order_record" table.
 * order_status starts as "create", because its column is NOT NULL and a record is first written
 * before any status is set.
 */
public class OrderRecord {

    /**
     * A Long rather than a long, so a record can have no id at all. The int and boolean fields
     * have no such empty state and read 0 or false until they are set.
     */
    private Long id;
    private String order_code;
    private String user_account;
    private int machine_id;
    /**
     * A plain int with no unit or range check here; negative values are stored as given.
     */
    private int payment_amount;
    private String payment_type;
    /**
     * The three flags start false. Their getters use the get prefix: getIs_cmd_send,
     * getIs_machine_start and getPayment_status.
     */
    private boolean is_cmd_send;
    private boolean is_machine_start;
    private boolean payment_status;
    /**
     * Only the no-argument constructor keeps this default. The full constructor overwrites it,
     * with null if null is passed.
     */
    private String order_status = "create";
    /**
     * Both dates are kept as plain strings. Nothing here fills them in, parses them or updates
     * update_date when other fields change.
     */
    private String create_date;
    private String update_date;

    public OrderRecord() {
    }

    /**
     * Arguments follow the field order. order_status is taken exactly as passed, so it can replace
     * the "create" default.
     */
    public OrderRecord(Long id, String order_code, String user_account, int machine_id, int payment_amount, String payment_type, boolean is_cmd_send, boolean is_machine_start, boolean payment_status, String order_status, String create_date, String update_date) {
        this.id = id;
        this.order_code = order_code;
        this.user_account = user_account;
        this.machine_id = machine_id;
        this.payment_amount = payment_amount;
        this.payment_type = payment_type;
        this.is_cmd_send = is_cmd_send;
        this.is_machine_start = is_machine_start;
        this.payment_status = payment_status;
        this.order_status = order_status;
        this.create_date = create_date;
        this.update_date = update_date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getUser_account() {
        return user_account;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public int getMachine_id() {
        return machine_id;
    }

    public void setMachine_id(int machine_id) {
        this.machine_id = machine_id;
    }

    public int getPayment_amount() {
        return payment_amount;
    }

    public void setPayment_amount(int payment_amount) {
        this.payment_amount = payment_amount;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public void setPayment_type(String payment_type) {
        this.payment_type = payment_type;
    }

    public boolean getIs_cmd_send() {
        return is_cmd_send;
    }

    public void setIs_cmd_send(boolean is_cmd_send) {
        this.is_cmd_send = is_cmd_send;
    }

    public boolean getIs_machine_start() {
        return is_machine_start;
    }

    public void setIs_machine_start(boolean is_machine_start) {
        this.is_machine_start = is_machine_start;
    }

    public boolean getPayment_status() {
        return payment_status;
    }

    public void setPayment_status(boolean payment_status) {
        this.payment_status = payment_status;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getUpdate_date() {
        return update_date;
    }

    public void setUpdate_date(String update_date) {
        this.update_date = update_date;
    }
}
