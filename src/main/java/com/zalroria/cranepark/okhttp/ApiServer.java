package com.zalroria.cranepark.okhttp;

import com.zalroria.cranepark.entity.BaseEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * @ProjectName: Crane_park_two
 * @Description: 目标服务器
 */
public interface ApiServer {

    /**
     * 语言类型
     *
     * @param body
     * @return
     */
    @POST("app/customer/language")
    Observable<BaseEntity> onLanguage(@Body RequestBody body);

    /**
     * 版本更新
     *
     * @param body
     * @return
     */
    @POST("app/customer/app_version")
    Observable<BaseEntity> onAppVersion(@Body RequestBody body);

    /**
     * 适应文本
     *
     * @param body
     * @return
     */
    @POST("app/customer/international")
    Observable<String> getAdaptText(@Body RequestBody body);

    /**
     * 支付类型
     *
     * @param body
     * @return
     */
    @POST("app/customer/payment_type")
    Observable<String> onPaymentType(@Body RequestBody body);

    /**
     * 注册
     *
     * @param body
     * @return
     */
    @POST("app/customer/register")
    Observable<BaseEntity> onRegister(@Body RequestBody body);

    /**
     * 登录
     *
     * @param body
     * @return
     */
    @POST("app/customer/login")
    Observable<BaseEntity> onLogin(@Body RequestBody body);

    /**
     * 扫一扫绑定机器
     *
     * @param body
     * @return
     */
    @POST("app/customer/scan_qr_code")
    Observable<BaseEntity> onScanQRCode(@Body RequestBody body);

    /**
     * 支付后服务器信息
     *
     * @param body
     * @return
     */
    @POST("app/customer/pay_result")
    Observable<BaseEntity> onPayResult(@Body RequestBody body);

    /**
     * 发送驱动板连接失败信息
     *
     * @param body
     * @return
     */
    @POST("app/customer/sensor_failed_connect")
    Observable<BaseEntity> onSendDriveCode(@Body RequestBody body);

    /**
     * 退币后服务器信息
     *
     * @param body
     * @return
     */
    @POST("app/customer/refund")
    Observable<BaseEntity> onRefund(@Body RequestBody body);

    /**
     * 订单支付相关数据获取
     *
     * @param body
     * @return
     */
    @POST("app/customer/create_order")
    Observable<BaseEntity> onOrderPaymentData(@Body RequestBody body);

    /**
     * 订单完成接口
     *
     * @param body
     * @return
     */
    @POST("app/customer/complete_order")
    Observable<BaseEntity> onCompleteOrder(@Body RequestBody body);

    /**
     * 更新drive_counter的值和计数
     *
     * @param body
     * @return
     */
    @POST("app/customer/update_drive_counter")
    Observable<BaseEntity> onUpdateDriveCounter(@Body RequestBody body);

    /**
     * 订单倒计时
     *
     * @param body
     * @return
     */
    @POST("app/customer/remaining_time")
    Observable<BaseEntity> onRemainingTime(@Body RequestBody body);

    /**
     * 客户充值
     *
     * @param body
     * @return
     */
    @POST("app/customer/recharge")
    Observable<BaseEntity> onRecharge(@Body RequestBody body);

    /**
     * 订单历史记录
     *
     * @param body
     * @return
     */
    @POST("app/customer/order_history")
    Observable<BaseEntity> onOrderHistory(@Body RequestBody body);

    /**
     * 处理备注
     *
     * @param body
     * @return
     */
    @POST("app/customer/notice_remark")
    Observable<BaseEntity> onNoticeRemark(@Body RequestBody body);

    /**
     * 系统通知
     *
     * @param body
     * @return
     */
    @POST("app/customer/notice_list")
    Observable<BaseEntity> onNoticeList(@Body RequestBody body);

    /**
     * 通知详情
     *
     * @param body
     * @return
     */
    @POST("app/customer/notice_detail")
    Observable<BaseEntity> onNoticeDetail(@Body RequestBody body);

    /**
     * 微信支付
     *
     * @param body
     * @return
     */
    @POST("app/customer/ksher_wechat_pay")
    Observable<BaseEntity> onWechatPay(@Body RequestBody body);

    /**
     * 订单状态检查
     *
     * @param body
     * @return
     */
    @POST("app/customer/check_customer_order")
    Observable<BaseEntity> onCheckOrder(@Body RequestBody body);

    /**
     * 呼叫管理员
     *
     * @param body
     * @return
     */
    @POST("app/customer/calling_staff_push_information")
    Observable<BaseEntity> onCallManager(@Body RequestBody body);

    /**
     * 记录销售额
     *
     * @param body
     * @return
     */
    @POST("app/customer/update_sensor_counter")
    Observable<BaseEntity> onSendSalesNumber(@Body RequestBody body);

    /**
     * 支付宝支付
     *
     * @param body
     * @return
     */
    @POST("app/customer/ksher_ali_pay")
    Observable<BaseEntity> onAliPay(@Body RequestBody body);

    /**
     * LINE Pay
     *
     * @param body
     * @return
     */
    @POST("app/customer/line_pay")
    Observable<BaseEntity> onLinePay(@Body RequestBody body);

    /**
     * PayPay Pay
     *
     * @param body
     * @return
     */
    @POST("app/customer/paypay_pay")
    Observable<BaseEntity> onPayPay(@Body RequestBody body);

    /**
     * 获取map列表
     * @param body
     * @return
     */
    @POST("app/customer/store_list_on_map")
    Observable<BaseEntity> getMapList(@Body RequestBody body);
    
    /**
     * 记录硬件状态
     *
     * @param body
     * @return
     */
    @POST("app/customer/change_machine_status")
    Observable<BaseEntity> onUpdateMachineStatus(@Body RequestBody body);
}
