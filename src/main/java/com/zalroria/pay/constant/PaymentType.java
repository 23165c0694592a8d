/*
 * Names each payment channel twice, as a lowercase string and as an int id, and adds three int
 * status codes. The int ids skip 4, running 1 to 3 and then 5 to 10, so they are not array
 * indexes. MyBroadcastReceiver switches on them from an Intent extra that defaults to 0.
 */
package com.zalroria.pay.constant;

/**
 * 支付渠道
 */
public class PaymentType {

    public static final String WECHAT = "wechat";//微信渠道

    public static final String STRIPE = "stripe";//stripe渠道

    public static final String LINE = "line";//line渠道

    public static final String ALI = "alipay";//支付宝渠道

    public static final String GOOGLE = "google";//google渠道

    public static final String PAYPAY = "paypay";//paypay渠道

    public static final String PAYJP = "payjp";//payjp渠道

    public static final String NFC = "nfc";//nfc渠道

    public static final String AUPAY = "aupay";//aupay渠道

    public static final int WECHAT_PAY = 1;//微信支付

    public static final int STRIPE_PAY = 2;//stripe支付

    public static final int LINE_PAY = 3;//line支付

    public static final int ALI_PAY = 5;//支付宝支付

    public static final int GOOGLE_PAY = 6;//google支付

    public static final int PAY_PAY = 7;//paypay支付

    public static final int PAY_JP = 8;//payjp支付

    public static final int PAY_NFC = 9;//nfc支付

    public static final int AU_PAY = 10;//au pay支付

    public static final int STATUS_FAILURE = 0;//状态码

    /**
     * MyBroadcastReceiver writes this value into PaymentHelper's per-channel code fields when a
     * matching broadcast arrives.
     */
    public static final int STATUS_SUCCESS = 1;

    public static final int STATUS_REFUND = 2;

}
