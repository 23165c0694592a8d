/*
 * Mutable holder for one primitive boolean that reads false until set and, unlike PayResultEntity,
 * is never null.
 */
package com.zalroria.cranepark.entity;

public class RefundEntity {

    private boolean order_refund_status;

    public boolean isOrder_refund_status() {
        return order_refund_status;
    }

    public void setOrder_refund_status(boolean order_refund_status) {
        this.order_refund_status = order_refund_status;
    }
}
