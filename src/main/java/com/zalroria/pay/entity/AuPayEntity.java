/*
 * Carries a single string, invoke_info, through a plain getter and setter, with no checks on its
 * value.
 */
package com.zalroria.pay.entity;

public class AuPayEntity {

    private String invoke_info;

    public String getInvoke_info() {
        return invoke_info;
    }

    public void setInvoke_info(String invoke_info) {
        this.invoke_info = invoke_info;
    }
}
