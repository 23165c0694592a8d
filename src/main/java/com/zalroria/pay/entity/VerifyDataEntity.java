package com.zalroria.pay.entity;

/**
 * Decrypted server envelope as read by the command tasks: code ("0000" = ok) and data.
 */
public class VerifyDataEntity {

    private String code;
    private Object data;

    public String getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
