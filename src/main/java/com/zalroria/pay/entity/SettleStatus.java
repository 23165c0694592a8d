package com.zalroria.pay.entity;

public interface SettleStatus {
    // 其他
    int SETTLE_OTHER = 0;
    // 成功
    int SETTLE_OK = 1;
    // 失败
    int SETTLE_NG = 2;
    // 取消
    int SETTLE_CANCEL =3;

}
