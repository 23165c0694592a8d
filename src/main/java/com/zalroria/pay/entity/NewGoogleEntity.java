/*
 * Holds Google Pay values from the verify response as strings; with getters only and no
 * constructor, fields stay null unless a field-level deserializer fills them.
 */
package com.zalroria.pay.entity;

/**
 * Google Pay channel data from the verify response.
 */
public class NewGoogleEntity {

    private String publishableKey;
    private String totalPrice;
    private String currencyCode;
    private String merchantName;

    public String getPublishableKey() {
        return publishableKey;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getMerchantName() {
        return merchantName;
    }
}
