package com.zalroria.pay.entity;

/**
 * Result the Stripe page passes to Paypon.JstoAndroid; code "0000" = paid.
 */
public class StripeResultEntity {

    private String code;

    public String getCode() {
        return code;
    }
}
