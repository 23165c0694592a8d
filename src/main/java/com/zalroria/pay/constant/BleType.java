/*
 * Collects the Bluetooth command names as snake_case string constants, grouped into general
 * commands, sensor drive actions, sensor configuration and a test command. It also holds integer
 * codes for Bluetooth operation outcomes. Those int codes run from 0x1 to 0x8 with no gaps, so
 * each is distinct and none equals an unset int's 0.
 */
package com.zalroria.pay.constant;

/**
 * 蓝牙感应命令
 */
public class BleType {

    /**
     * 通用命令
     */
    public static final String CONNECT_OPE = "connect";//建立连接操作

    public static final String QUERY = "query";//查询操作

    /**
     * Same text as PaymentType.NFC, so a bare "nfc" string does not say which of the two constants
     * produced it.
     */
    public static final String NFC = "nfc";//NFC扫卡操作

    public static final String DRIVE = "drive";//传感器驱动操作

    public static final String CONFIGURATION = "configuration";//主控板信息配置

    public static final String TIME_STAMP_QUERY = "time_stamp_query";//获取数据时间戳

    public static final String FAULT_REPLY = "fault_reply";//故障信息回复

    public static final String AMOUNT_REPLY = "amount_reply";//金额回复

    public static final String CUP_REPLY = "cup_reply";//杯信息回复

    public static final String ALONE_QUERY = "alone_query";//单独查询

    public static final String ALL_QUERY = "all_query";//全部查询

    public static final String MACHINE_STATUS_QUERY = "machine_status_query";//机台状态查询

    public static final String VENDING_GOODS_INFO_QUERY = "vending_goods_info_query";//自动售货机-货道商品请求

    public static final String VENDING_WORK_STATUS_QUERY = "vending_work_status_query";//自动售货机-工作状态查询请求

    public static final String VENDING_DATA_QUERY = "vending_data_query";//自动售货机-获取数据请求

    public static final String VENDING_SALE_INFO_QUERY = "vending_sale_info_query";//自动售货机-销售信息请求

    public static final String NUMBER_QUERY = "number_query";//数量查询



    /**
     * 传感器驱动操作
     */
    public static final String LAUNDRY_DRIVE = "laundry_drive";//洗衣(传感器驱动)

    public static final String DRYING_DRIVE = "drying_drive";//烘干(传感器驱动)



    /**
     * 传感器信息配置
     */
    public static final String SENSOR_KWH_QUERY = "sensor_kwh_query";//传感器电量查询

    public static final String SENSOR_FAULT_STATUS_QUERY = "sensor_fault_status_query";//传感器故障状态查询

    public static final String SENSOR_ORDER_CODE_QUERY = "sensor_order_code_query";//查询传感器运营代码

    public static final String SEND_SENSOR_ORDER_CODE = "send_sensor_order_code";//传感器下发运营代码

    public static final String SEND_SENSOR_FINISH_STATUS = "send_sensor_finish_status";//传感器下发完成状态



    /**
     * 测试命令
     */
    public static final String TEST = "test";



    /**
     * 蓝牙操作结果
     */
    public final static int BLE_CONNECT_SUCCESS = 0x1;

    /**
     * Codes 0x1 to 0x3 are connection results and 0x4 to 0x6 are operation kinds. They are ints,
     * separate from the string commands above, so the two sets never share a field type.
     */
    public final static int BLE_CONNECT_FAIL = 0x2;

    public final static int BLE_DISCONNECTED = 0x3;

    public final static int BLE_CONNECT_OPE = 0x4;

    public final static int BLE_WRITE_OPE = 0x5;

    public final static int BLE_DRIVE_OPE = 0x6;

    public final static int BLE_TIME_OUT = 0x7;

    /**
     * This is the highest code, 0x8, so a new outcome would take 0x9 to stay distinct.
     */
    public final static int BLE_WRITE_FAIL = 0x8;


}
