package com.zalroria.cranepark.okhttp;

import com.zalroria.cranepark.entity.BaseEntity;
import com.zalroria.cranepark.utils.Constant;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * @ProjectName: Crane_park_two
 * @Description: 网络请求入口
 */
public class HttpRetrofit {

    private static ApiServer apiServer = RetrofitServiceManager.getInstance().getApiService();

    /**
     * 登录功能
     *
     * @param hashMap  请求参数
     * @param observer 观察者
     */
    public static void onLogin(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onLogin(onRequestBody(hashMap)), observer);
    }

    /**
     * 注册功能
     *
     * @param hashMap  请求参数
     * @param observer 观察者
     */
    public static void onRegister(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onRegister(onRequestBody(hashMap)), observer);
    }

    /**
     * 语言功能
     *
     * @param hashMap  请求参数
     * @param observer 观察者
     */
    public static void onLanguage(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onLanguage(onRequestBody(hashMap)), observer);
    }

    /**
     * 版本更新
     *
     * @param hashMap  请求参数
     * @param observer 观察者
     */
    public static void onAppVersion(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onAppVersion(onRequestBody(hashMap)), observer);
    }

    /**
     * 获取适应文本
     *
     * @param hashMap  请求参数
     * @param observer 观察者
     */
    public static void getAdaptText(HashMap hashMap, Observer<String> observer) {
        setSubscribe(apiServer.getAdaptText(onRequestBody(hashMap)), observer);
    }

    /**
     * 扫一扫功能
     *
     * @param hashMap  请求参数
     * @param observer 观察者
     */
    public static void onScanQRCode(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onScanQRCode(onRequestBody(hashMap)), observer);
    }

    /**
     * 支付结果
     *
     * @param hashMap
     * @param observer
     */
    public static void onPayResult(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onPayResult(onRequestBody(hashMap)), observer);
    }

    /**
     * 发送驱动板连接失败信息
     *
     * @param hashMap
     * @param observer
     */
    public static void onSendDriveCode(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onSendDriveCode(onRequestBody(hashMap)), observer);
    }

    /**
     * 退币
     *
     * @param hashMap
     * @param observer
     */
    public static void onRefund(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onRefund(onRequestBody(hashMap)), observer);
    }

    /**
     * 支付类型
     *
     * @param hashMap
     * @param observer
     */
    public static void onPaymentType(HashMap hashMap, Observer<String> observer) {
        setSubscribe(apiServer.onPaymentType(onRequestBody(hashMap)), observer);
    }

    /**
     * 订单支付相关数据获取
     *
     * @param hashMap
     * @param observer
     */
    public static void onOrderPaymentData(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onOrderPaymentData(onRequestBody(hashMap)), observer);
    }

    /**
     * 订单完成
     *
     * @param hashMap
     * @param observer
     */
    public static void onCompleteOrder(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onCompleteOrder(onRequestBody(hashMap)), observer);
    }

    /**
     * 更新drive_counter
     *
     * @param hashMap
     * @param observer
     */
    public static void onUpdateDriveCounter(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onUpdateDriveCounter(onRequestBody(hashMap)), observer);
    }

    /**
     * 订单倒计时
     *
     * @param hashMap
     * @param observer
     */
    public static void onRemainingTime(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onRemainingTime(onRequestBody(hashMap)), observer);
    }

    /**
     * 客户充值
     *
     * @param hashMap
     * @param observer
     */
    public static void onRecharge(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onRecharge(onRequestBody(hashMap)), observer);
    }

    /**
     * 订单历史记录
     *
     * @param hashMap  请求参数
     * @param observer 观察者
     */
    public static void onOrderHistory(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onOrderHistory(onRequestBody(hashMap)), observer);
    }

    /**
     * 处理备注
     *
     * @param hashMap  请求参数
     * @param observer 观察者
     */
    public static void onNoticeRemark(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onNoticeRemark(onRequestBody(hashMap)), observer);
    }

    /**
     * 系统通知
     *
     * @param hashMap  请求参数
     * @param observer 观察者
     */
    public static void onNoticeList(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onNoticeList(onRequestBody(hashMap)), observer);
    }

    /**
     * 通知详情
     *
     * @param hashMap  请求参数
     * @param observer 观察者
     */
    public static void onNoticeDetail(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onNoticeDetail(onRequestBody(hashMap)), observer);
    }

    /**
     * 订单状态检查
     *
     * @param hashMap
     * @param observer
     */
    public static void onCheckOrder(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onCheckOrder(onRequestBody(hashMap)), observer);
    }

    /**
     * 呼叫管理员
     *
     * @param hashMap
     * @param observer
     */
    public static void onCallManager(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onCallManager(onRequestBody(hashMap)), observer);
    }

    /**
     * 记录销售额
     *
     * @param hashMap
     * @param observer
     */
    public static void onSendSalesNumber(HashMap hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onSendSalesNumber(onRequestBody(hashMap)), observer);
    }

    /**
     * 获取map列表
     * @param hashMap
     * @param observer
     */
    public static void getMapList(HashMap<String, Object> hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.getMapList(onRequestBody(hashMap)), observer);
    }


    /**
     * 记录硬件状态
     *
     * @param hashMap
     * @param observer
     */
    public static void onUpdateMachineStatus(HashMap<String, Object> hashMap, Observer<BaseEntity> observer) {
        setSubscribe(apiServer.onUpdateMachineStatus(onRequestBody(hashMap)), observer);
    }

    /**
     * 加密参数
     *
     * @param hashMap
     * @return
     */
    private static RequestBody onRequestBody(HashMap hashMap) {
        String requestParams = Constant.onDataEncrypt(hashMap);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestParams);
    }

    /**
     * 处理线程
     *
     * @param observable           被观察者
     * @param observer             观察者
     */
    private static <T> void setSubscribe(Observable<T> observable, Observer<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
