/*
 * Mutable holder for payment-order details, all seven kept as plain strings that read null until
 * set.
 */
package com.zalroria.cranepark.entity;

public class OrderPayEntity {

    /**
     * Even codes and ids are Strings, so no number parsing or format check happens here. Callers
     * get back exactly what was stored.
     */
    private String channel;
    private String zalroria_token;
    private String merchant_id;
    private String merchant_order_code;
    /**
     * payment_kind has the same name and String type as in HistoryEntity.ListOrderHistoryBean, but
     * the two classes share no type.
     */
    private String payment_kind;
    /**
     * result is free text as far as this class is concerned. Nothing maps it to a status, unlike
     * PayResultEntity, which exposes a Boolean.
     */
    private String result;
    private String trade_code;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getZalroria_token() {
        return zalroria_token;
    }

    public void setZalroria_token(String zalroria_token) {
        this.zalroria_token = zalroria_token;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public String getMerchant_order_code() {
        return merchant_order_code;
    }

    public void setMerchant_order_code(String merchant_order_code) {
        this.merchant_order_code = merchant_order_code;
    }

    public String getPayment_kind() {
        return payment_kind;
    }

    public void setPayment_kind(String payment_kind) {
        this.payment_kind = payment_kind;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTrade_code() {
        return trade_code;
    }

    public void setTrade_code(String trade_code) {
        this.trade_code = trade_code;
    }
}
