/*
 * Mutable holder for a nullable flag and a nullable count. Both read null until their setters run.
 */
package com.zalroria.cranepark.entity;

public class CompleteEntity {

    private Boolean machine_set_start_datetime;
    private Integer remaining_seconds;

    /**
     * Returns the wrapper Boolean, so unboxing it in a condition throws NullPointerException while
     * it is unset.
     */
    public Boolean isMachine_set_start_datetime() {
        return machine_set_start_datetime;
    }

    public void setMachine_set_start_datetime(Boolean machine_set_start_datetime) {
        this.machine_set_start_datetime = machine_set_start_datetime;
    }

    public Integer getRemaining_seconds() {
        return remaining_seconds;
    }

    public void setRemaining_seconds(Integer remaining_seconds) {
        this.remaining_seconds = remaining_seconds;
    }
}
