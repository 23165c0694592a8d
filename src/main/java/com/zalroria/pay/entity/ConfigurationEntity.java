/*
 * Holds three configuration strings, board_type, crane_type and count_type, behind plain getters
 * and setters. None has a default, so each reads null until its setter runs.
 */
package com.zalroria.pay.entity;

public class ConfigurationEntity {

    private String board_type;
    private String crane_type;
    private String count_type;

    public String getBoard_type() {
        return board_type;
    }

    public void setBoard_type(String board_type) {
        this.board_type = board_type;
    }

    public String getCrane_type() {
        return crane_type;
    }

    public void setCrane_type(String crane_type) {
        this.crane_type = crane_type;
    }

    public String getCount_type() {
        return count_type;
    }

    public void setCount_type(String count_type) {
        this.count_type = count_type;
    }
}
