/*
 * Mutable holder pairing an order number string with a nullable Integer status. Both read null
 * until set, so unboxing the status may throw.
 */
package com.zalroria.cranepark.entity;

public class RechargeEntity {

    private String order_no;
    private Integer recharge_status;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public Integer getRecharge_status() {
        return recharge_status;
    }

    public void setRecharge_status(Integer recharge_status) {
        this.recharge_status = recharge_status;
    }
}
