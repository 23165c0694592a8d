/*
 * Mutable holder for one Boolean status. isOrder_payment_status returns null until it is set, and
 * unboxing that null throws.
 */
package com.zalroria.cranepark.entity;

public class PayResultEntity {

    private Boolean order_payment_status;

    public Boolean isOrder_payment_status() {
        return order_payment_status;
    }

    public void setOrder_payment_status(Boolean order_payment_status) {
        this.order_payment_status = order_payment_status;
    }
}
