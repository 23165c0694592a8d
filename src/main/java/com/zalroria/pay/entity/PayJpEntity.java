package com.zalroria.pay.entity;

/**
 * PAY.JP channel data from the verify response.
 */
public class PayJpEntity {

    private String pub_key;
    private String merchant_account;

    public String getPub_key() {
        return pub_key;
    }

    public String getMerchant_account() {
        return merchant_account;
    }
}
