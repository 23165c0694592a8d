/*
 * Carries an int amount plus three strings about finish number, finish status and repeat count,
 * all with plain accessors.
 */
package com.zalroria.pay.entity;

public class ProductInfoBean {

    /**
     * A primitive int, so an unset amount reads 0 rather than null.
     */
    private int amount;
    private String finish_number;
    private String finish_status;
    /**
     * Only this field has a default, "1", so an object built without setRepeat_count still reports
     * one repetition. Being a String, it must be parsed before use as a count.
     */
    private String repeat_count = "1";

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getFinish_number() {
        return finish_number;
    }

    public void setFinish_number(String finish_number) {
        this.finish_number = finish_number;
    }

    public String getFinish_status() {
        return finish_status;
    }

    public void setFinish_status(String finish_status) {
        this.finish_status = finish_status;
    }

    public String getRepeat_count() {
        return repeat_count;
    }

    public void setRepeat_count(String repeat_count) {
        this.repeat_count = repeat_count;
    }
}
