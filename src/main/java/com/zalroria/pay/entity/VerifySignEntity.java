package com.zalroria.pay.entity;

/**
 * Decrypted pay-server envelope read by fastjson for the local signature check: sign over data.
 */
public class VerifySignEntity {

    private String sign;
    private Object data;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "VerifySignEntity{sign='" + sign + "', data=" + data + "}";
    }
}
