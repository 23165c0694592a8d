/*
 * Static entry points of a payment and BLE SDK, working through shared static state in
 * PaymentHelper, SdkState, BleHelper and the channel classes. init stores the application and a
 * PrefsStore, and optionally configures BleManager. The BLE methods check that state and their
 * arguments, set BleHelper.replyTimeout and start a task on a new thread. onPayment records the
 * order, then branches on the channel name to a channel object and a channel-specific callback
 * given to PaySignHelper.parsePayConfig. Call order matters: init first, then onBleCallback before
 * the BLE operations and onPaymentCallback before onPayment, because those methods return silently
 * while context or the callbacks are null.
 */
package com.zalroria.pay;

import app.pay.sdk.store.CommandStore;
import app.ble.BleHelper;
import app.config.PaySignHelper;
import app.payment.config.GooglePayRequests;
import app.pay.WechatVerifyCallback;
import app.pay.AlipayPayment;
import app.pay.AlipayVerifyCallback;
import app.pay.AuPayVerifyCallback;
import app.pay.AuPayment;
import app.pay.BleEventListener;
import app.pay.CallbackAdapter;
import app.pay.ConnectSensorTask;
import app.pay.DriveCommandTask;
import app.pay.GooglePayCompleteListener;
import app.pay.GooglePayManager;
import app.pay.LinePayCallback;
import app.pay.LinePayManager;
import app.pay.NfcCommandTask;
import app.pay.PayJpCallback;
import app.pay.PayJpCardDialog;
import app.pay.PayPayPayment;
import app.pay.PayPayVerifyCallback;
import app.pay.WechatPayManager;
import app.pay.PaymentManager;
import app.pay.SendCommandTask;
import app.pay.StripePayManager;
import app.pay.sdk.payment.StripeVerifyCallback;
import app.pay.TestDriveTask;
import app.pay.WriteStatusTask;
import app.pay.state.PaymentHelper;
import app.pay.state.PrefsStore;
import app.pay.state.SdkState;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.clj.fastble.BleManager;
import com.google.android.gms.wallet.IsReadyToPayRequest;
import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.zalroria.pay.interfaces.BleCallback;
import com.zalroria.pay.interfaces.PaymentCallBack;
import com.zalroria.pay.receiver.MyBroadcastReceiver;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager {

    /**
     * 广播通信
     *
     * @param activity
     * @param broadcastMsg
     * @param payType      支付类型
     */
    public static MyBroadcastReceiver broadcastReceiver(Activity activity, String broadcastMsg, int payType) {
        // Returns null without registering anything when activity is null or init has not yet set
        // PaymentHelper.context, so callers must null-check the result before unregistering it.
        if (activity == null || PaymentHelper.context == null) {
            return null;
        }
        //创建广播接收器：下面这行代码就是在注册用来接收某个广播的代码
        IntentFilter intentFilter = new IntentFilter();
        // 为IntentFilter装载自定义广播的Intent-filter
        intentFilter.addAction("cn.sdk.CUSTOM_INTENT");
        // 创建接收器Receiver
        MyBroadcastReceiver receiver = new MyBroadcastReceiver();
        // 将我们的自定义广播接收器绑定到此类上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On Android 13 (TIRAMISU) and later a runtime-registered receiver needs an export
            // flag. RECEIVER_NOT_EXPORTED keeps it from receiving broadcasts sent by other apps.
            activity.registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, intentFilter);
        }
        //发送广播：下面这两行代码就是用来发送广播的
        // 创建一个意图Intent
        Intent intent = new Intent();
        // 设置Intent的Action
        intent.setAction("cn.sdk.CUSTOM_INTENT");
        // setPackage limits delivery of the broadcast to this app's own package, matching the
        // non-exported receiver registered above.
        intent.setPackage(activity.getPackageName());
        // 设置Intent的用户自定义属性
        intent.putExtra("broadcastMsg", broadcastMsg);
        // 设置Intent的用户自定义属性
        intent.putExtra("payType", payType);
        // 使用sendBroadcast方法发送广播
        activity.sendBroadcast(intent);

        // The receiver stays registered on the activity and belongs to the caller, which must
        // unregister it. WXPayEntryActivity does this in onDestroy.
        return receiver;
    }

    /**
     * description
     * 获取连接状态
     */
    public static boolean checkConnectStatus(String sensorId) {
        // The address is looked up by sensorId through PaymentHelper.getStringPref. If Bluetooth
        // is off, the method returns false before the address is used.
        String connectMac = PaymentHelper.getStringPref(sensorId);
        // 1.检查本地蓝牙是否打开
        if (!BleManager.getInstance().isBlueEnable()) {
            return false;
        }
        // 2.如果蓝牙打开，则检查设备是否连接
        return BleManager.getInstance().isConnected(connectMac);
    }

    /**
     * 初始化SDK，可选初始化BLE
     *
     * @param application
     * @param machineType
     * @param isBle
     */
    public static void init(Application application, String machineType, boolean isBle) {
        if (application == null) {
            return;
        }
        PaymentHelper.machineType = machineType;
        PaymentHelper.context = application;
        // Double-checked lazy creation: a PrefsStore made by an earlier init call is reused, not
        // replaced, even when init runs again with another application.
        if (PrefsStore.instance == null) {
            synchronized (PrefsStore.class) {
                if (PrefsStore.instance == null && application != null) {
                    PrefsStore.instance = new PrefsStore(application);
                }
            }
        }
        // prefs must be set before any method that calls PaymentHelper.prefs.put, such as
        // onPayment, registerWxAppId and the String overload of onBleConnect.
        PaymentHelper.prefs = PrefsStore.instance;
        CommandStore.init(PaymentHelper.context);
        // 初始化蓝牙连接(初始化多个参数供修改)
        if (isBle) {
            // BleManager is initialised whenever isBle is true, but the options below are applied
            // only if the device reports BLE support.
            BleManager.getInstance().init(application);
            if (BleManager.getInstance().isSupportBle()) {
                // One reconnect attempt after 10000 ms, writes split into 20-byte packets, and
                // connect and operation timeouts of 10000 ms each.
                BleManager.getInstance()
                        .enableLog(true)
                        .setReConnectCount(1, 10000)
                        .setSplitWriteNum(20)
                        .setConnectOverTime(10000)
                        //蓝牙响应超时时长
                        .setOperateTimeout(10000);
            }
            // running is set only in this branch, so after init with isBle false every BLE entry
            // point below that checks SdkState.running returns early.
            SdkState.running = true;
        }
    }

    /**
     * check bluetooth状态
     */
    public static boolean isBlueEnable() {
        return BleManager.getInstance().isBlueEnable();
    }

    /**
     * 设置蓝牙回调
     *
     * @param callBack
     */
    public static void onBleCallback(BleCallback callBack) {
        if (Objects.isNull(callBack) || Objects.isNull(PaymentHelper.context)) {
            return;
        }
        if (!SdkState.running) {
            return;
        }
        // Sets the default 8000 ms reply wait, which the connect, NFC, status and write methods
        // also use. The drive methods replace it with calculateDriveFee().
        BleHelper.replyTimeout = 8000;
        PaymentHelper.setOrderPayState(false);
        PaymentHelper.bleCallback = callBack;
        PaySignHelper.reconnectCount = 0;
        // This must be called before the connect, write and drive methods, because they return
        // early while bleCallback is null. Each call resets the order pay state and the reconnect
        // count to 0.
        BleHelper.callback = new BleEventListener();
    }

    /**
     * 连接外设
     *
     * @param sensorId
     * @param machineNo
     * @param washType
     */
    public static void onBleConnect(String sensorId, String machineNo, int washType) {
        // Missing context or bleCallback ends the call with no callback at all. Later problems,
        // such as Bluetooth being off or empty arguments, are reported through
        // bleCallback.onException.
        if (Objects.isNull(PaymentHelper.context) || Objects.isNull(PaymentHelper.bleCallback)) {
            return;
        }
        if (!SdkState.running) {
            return;
        }
        if (!BleManager.getInstance().isBlueEnable()) {
            PaymentHelper.bleCallback.onException("Bluetooth is not enabled!");
            return;
        }
        if (TextUtils.isEmpty(sensorId) || TextUtils.isEmpty(machineNo)) {
            PaymentHelper.bleCallback.onException("Invalid parameter");
            return;
        }
        // washType picks the drive type: 1 gives "laundry_drive", 2 gives "drying_drive", and any
        // other value, such as the 0 passed by the String overload below, gives "drive".
        if (1 == washType) {
            PaymentHelper.setDriveType("laundry_drive");
        } else if (2 == washType) {
            PaymentHelper.setDriveType("drying_drive");
        } else {
            PaymentHelper.setDriveType("drive");
        }
        BleHelper.replyTimeout = 8000;
        ConnectSensorTask connectTask = new ConnectSensorTask(sensorId);
        // The method returns at once and the connection runs on a new thread. A new thread is
        // started for each call, with no check for a connection already in progress.
        new Thread(connectTask).start();
    }

    /**
     * 断开蓝牙连接
     */
    public static void onBleDisconnect() {
        if (Objects.isNull(PaymentHelper.context)) {
            return;
        }
        if (!SdkState.running) {
            return;
        }
        // Skipped when init has not run or BLE was never enabled through init.
        BleHelper.disconnect();
    }

    /**
     * 查看是否存在连接设备，如果返回false说明没有连接设备
     *
     * @param connectMachineId 连接上的机器ID
     * @return
     */
    public static boolean onConnectStatus(String connectMachineId) {
        // Unlike checkConnectStatus, this takes the address directly and does not check whether
        // Bluetooth is enabled first.
        return BleManager.getInstance().isConnected(connectMachineId);
    }

    /**
     * 写入NFC
     *
     * @param sensorId
     * @param nfcCardNo
     * @param orderCode
     */
    public static void onBleNfc(String sensorId, String nfcCardNo, String orderCode) {
        if (Objects.isNull(PaymentHelper.context) || Objects.isNull(PaymentHelper.bleCallback)) {
            return;
        }
        if (!SdkState.running) {
            return;
        }
        // All three values must be non-empty. A missing one is reported as "Invalid parameter" and
        // no task starts.
        if (TextUtils.isEmpty(sensorId) || TextUtils.isEmpty(nfcCardNo) || TextUtils.isEmpty(orderCode)) {
            PaymentHelper.bleCallback.onException("Invalid parameter");
            return;
        }
        BleHelper.replyTimeout = 8000;
        NfcCommandTask nfcTask = new NfcCommandTask(sensorId, nfcCardNo, orderCode);
        new Thread(nfcTask).start();
    }

    /**
     * 写入状态
     *
     * @param sensorId
     * @param status
     */
    public static void onBleWriteStatus(String sensorId, int status) {
        // Only sensorId is checked. status is passed to WriteStatusTask as given, with no range
        // check here.
        if (Objects.isNull(PaymentHelper.context) || Objects.isNull(PaymentHelper.bleCallback)) {
            return;
        }
        if (!SdkState.running) {
            return;
        }
        if (TextUtils.isEmpty(sensorId)) {
            PaymentHelper.bleCallback.onException("Invalid parameter");
            return;
        }
        BleHelper.replyTimeout = 8000;
        WriteStatusTask writeStatusTask = new WriteStatusTask(sensorId, status);
        new Thread(writeStatusTask).start();
    }

    /**
     * 向外设写入数据
     *
     * @param sensorId
     */
    public static void onBleWrite(String sensorId, String cmdValue, String sensorGuid) {
        if (Objects.isNull(PaymentHelper.context) || Objects.isNull(PaymentHelper.bleCallback)) {
            return;
        }
        if (!SdkState.running) {
            return;
        }
        // sensorId, cmdValue and sensorGuid must all be non-empty before the send task is started
        // on its own thread.
        if (TextUtils.isEmpty(sensorId) || TextUtils.isEmpty(cmdValue) || TextUtils.isEmpty(sensorGuid)) {
            PaymentHelper.bleCallback.onException("Invalid parameter");
            return;
        }
        BleHelper.replyTimeout = 8000;
        SendCommandTask sendTask = new SendCommandTask(sensorId, cmdValue, sensorGuid);
        new Thread(sendTask).start();
    }

    /**
     * 驱动机器
     *
     * @param sensorId
     * @param cmdValue
     */
    public static void onDriveMachine(String sensorId, String cmdValue) {
        if (Objects.isNull(PaymentHelper.context) || Objects.isNull(PaymentHelper.bleCallback)) {
            return;
        }
        if (!SdkState.running) {
            return;
        }
        if (TextUtils.isEmpty(sensorId) || TextUtils.isEmpty(cmdValue)) {
            PaymentHelper.bleCallback.onException("Invalid parameter");
            return;
        }
        // For drive commands, replyTimeout comes from calculateDriveFee() instead of the fixed
        // 8000.
        BleHelper.replyTimeout = PaymentHelper.calculateDriveFee();
        DriveCommandTask driveTask = new DriveCommandTask(sensorId, cmdValue);
        new Thread(driveTask).start();
    }

    /**
     * 测试驱动机器
     *
     * @param sensorId
     */
    public static void onTestDriveMachine(String sensorId) {
        if (Objects.isNull(PaymentHelper.context) || Objects.isNull(PaymentHelper.bleCallback)) {
            return;
        }
        if (!SdkState.running) {
            return;
        }
        if (TextUtils.isEmpty(sensorId)) {
            PaymentHelper.bleCallback.onException("Invalid parameter");
            return;
        }
        // As in onDriveMachine, the reply wait comes from calculateDriveFee() rather than the
        // fixed 8000 ms.
        BleHelper.replyTimeout = PaymentHelper.calculateDriveFee();
        TestDriveTask driveTask = new TestDriveTask(sensorId);
        new Thread(driveTask).start();
    }

    /**
     * 发起支付
     *
     * @param activity   当前Activity
     * @param orderCode  订单号
     * @param machineNo  机器编号
     * @param payType    支付方式
     * @param driveMoney 订单支付金额
     * @param guid
     * @param rootView   支付界面的父视图
     */
    public static void onPayment(Activity activity, final String orderCode, final String machineNo,
                                 final String payType, int driveMoney, String guid, View rootView) {
        // Without a registered paymentCallback there is nothing to report a failure to, so the
        // call returns silently. onPaymentCallback must be called first.
        if (Objects.isNull(PaymentHelper.context) || Objects.isNull(activity) || Objects.isNull(PaymentHelper.paymentCallback)) {
            return;
        }
        // Empty orderCode, machineNo or guid, or a null rootView, fail through paymentCallback
        // before any shared state is changed.
        if (TextUtils.isEmpty(orderCode) || null == rootView || TextUtils.isEmpty(machineNo) || TextUtils.isEmpty(guid)) {
            PaymentHelper.paymentCallback.failure("Invalid parameter");
            return;
        }
        // The order data below goes into shared static fields, so each onPayment call overwrites
        // what the previous call stored. For example, guid becomes channelData and machineNo
        // becomes merchantNo.
        PaymentHelper.setOrderPayState(false);
        PaymentHelper.setOrderCode(orderCode);
        PaymentHelper.prefs.put("DRIVE_AMOUNT", driveMoney);
        SdkState.receiving = true;
        SdkState.PayChannelConfig.orderCode = orderCode;
        SdkState.PayChannelConfig.merchantNo = machineNo;
        SdkState.PayChannelConfig.channelData = guid;
        SdkState.PayChannelConfig.channel = payType;
        // The drive reply timeout is set here, ahead of the payment itself, using the same
        // calculateDriveFee() call as the drive methods.
        BleHelper.replyTimeout = PaymentHelper.calculateDriveFee();
        boolean isRegister = false;
        // payType must not be null. A switch on a null String throws NullPointerException, and
        // payType is not checked above.
        switch (payType) {
            case "wechat":
                //注册微信app
                // An empty WeChat app ID fails the payment through paymentCallback instead of
                // attempting registration.
                if (!TextUtils.isEmpty(PaymentHelper.getWxAppId())) {
                    // The WeChat API object is created and registered only while
                    // PaymentManager.wxApi is null, so later payments reuse it, even when they
                    // come from another activity.
                    if (PaymentManager.wxApi == null) {
                        Log.i("PAY-SDK", "开始注册微信支付");
                        PaymentManager.wxApi = WXAPIFactory.createWXAPI(activity, PaymentHelper.getWxAppId(), false);
                        PaymentManager.wxApi.registerApp(PaymentHelper.getWxAppId());
                    }
                    Log.i("PAY-SDK", "微信支付注册成功的");
                    isRegister = true;
                } else {
                    isRegister = false;
                    Log.i("PAY-SDK", "未发现有效的WX_APP_ID");
                }
                //微信支付
                if (isRegister) {
                    // Every channel branch first resets its own result code to 0 before starting
                    // the new payment.
                    PaymentHelper.wechatCode = 0;
                    WechatPayManager manager = WechatPayManager.getInstance(activity);
                    // getSignedParams supplies the SIGN_RESULT and ENCODE_DATA values, which go to
                    // parsePayConfig together with a channel-specific callback. A null map fails
                    // the payment through notifyFailure instead.
                    Map<String, String> map = PaySignHelper.getSignedParams();
                    if (map != null) {
                        final String signResult = map.get("SIGN_RESULT");
                        final String encodeData = map.get("ENCODE_DATA");
                        Log.i("PAY-SDK", "开始请求支付系统验证支付数据---signResult:" + signResult + "---encodeData:" + encodeData);
                        PaySignHelper.parsePayConfig(signResult, encodeData, new WechatVerifyCallback(manager));
                    } else {
                        Log.i("PAY-SDK", "加密和编码的数据为---NULL");
                        PaySignHelper.notifyFailure("Payment exception!");
                    }
                } else {
                    PaymentHelper.paymentCallback.failure("Please register wechat APPID in application first");
                }
                break;
            case "alipay":
                //支付宝支付初始化
                PaymentHelper.alipayCode = 0;
                // A lazy singleton, made anew when a payment comes from another activity.
                if (AlipayPayment.instance == null || AlipayPayment.activity != activity) {
                    synchronized (AlipayPayment.class) {
                        if (AlipayPayment.instance == null || AlipayPayment.activity != activity) {
                            AlipayPayment.instance = new AlipayPayment(activity);
                        }
                    }
                }
                AlipayPayment alipayPayment = AlipayPayment.instance;
                Map<String, String> aliPayMap = PaySignHelper.getSignedParams();
                if (aliPayMap != null) {
                    final String signResult = aliPayMap.get("SIGN_RESULT");
                    final String encodeData = aliPayMap.get("ENCODE_DATA");
                    Log.i("PAY-SDK", "开始请求支付系统验证支付数据---signResult:" + signResult + "---encodeData:" + encodeData);
                    PaySignHelper.parsePayConfig(signResult, encodeData, new AlipayVerifyCallback(alipayPayment));
                } else {
                    Log.i("PAY-SDK", "加密和编码的数据为---NULL");
                    PaySignHelper.notifyFailure("Payment exception!");
                }
                break;
            case "stripe":
                //Stripe支付初始化
                PaymentHelper.stripeCode = 0;
                // StripePayManager keeps rootView in a static field, so the latest call's view
                // replaces any earlier one.
                StripePayManager stripePayManager = StripePayManager.getInstance(activity);
                StripePayManager.rootView = rootView;
                Map<String, String> stripeMap = PaySignHelper.getSignedParams();
                if (stripeMap != null) {
                    final String signResult = stripeMap.get("SIGN_RESULT");
                    final String encodeData = stripeMap.get("ENCODE_DATA");
                    Log.i("PAY-SDK", "开始请求支付系统验证支付数据---signResult:" + signResult + "---encodeData:" + encodeData);
                    PaySignHelper.parsePayConfig(signResult, encodeData, new StripeVerifyCallback(stripePayManager));
                } else {
                    Log.i("PAY-SDK", "加密和编码的数据为---NULL");
                    PaySignHelper.notifyFailure("Payment exception!");
                }
                break;
            // "nfc" is accepted but does nothing. No failure is reported and no channel starts,
            // though the order state above has already been recorded.
            case "nfc":
                break;
            case "google":
                //Google支付初始化
                PaymentHelper.googleCode = 0;
                // Same lazy pattern as Alipay: the manager is rebuilt whenever the payment comes
                // from a different activity than the stored one.
                if (GooglePayManager.instance == null || GooglePayManager.activity != activity) {
                    synchronized (GooglePayManager.class) {
                        if (GooglePayManager.instance == null || GooglePayManager.activity != activity) {
                            GooglePayManager.instance = new GooglePayManager(activity);
                        }
                    }
                }
                GooglePayManager googlePayManager = GooglePayManager.instance;
                try {
                    Optional<JSONObject> isReadyToPayJson;
                    try {
                        // Builds the readiness request for Google Pay API version 2.0, allowing
                        // the card payment method built by GooglePayRequests.
                        JSONObject requestJson = new JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0);
                        requestJson.put("allowedPaymentMethods", new JSONArray().put(GooglePayRequests.buildCardPaymentMethod()));
                        isReadyToPayJson = Optional.of(requestJson);
                    } catch (JSONException e) {
                        isReadyToPayJson = Optional.empty();
                    }
                    if (!isReadyToPayJson.isPresent()) {
                        PaySignHelper.notifyFailure("Failed to initialize payment environment");
                        // This break leaves the switch from inside the try block, so the readiness
                        // check below is skipped.
                        break;
                    }
                    IsReadyToPayRequest readyToPayRequest = IsReadyToPayRequest.fromJson(isReadyToPayJson.get().toString());
                    if (readyToPayRequest == null) {
                        PaySignHelper.notifyFailure("Failed to initialize payment data");
                        break;
                    }
                    // GooglePayManager.activity is used here. After the block above it is expected
                    // to match the calling activity.
                    PaymentsClient paymentsClient = Wallet.getPaymentsClient(GooglePayManager.activity,
                            new Wallet.WalletOptions.Builder().setEnvironment(GooglePayRequests.environment).build());
                    // The readiness check is asynchronous, and GooglePayCompleteListener continues
                    // the flow once it completes. Any exception thrown before that is reported as
                    // a generic payment failure.
                    paymentsClient.isReadyToPay(readyToPayRequest)
                            .addOnCompleteListener(new GooglePayCompleteListener(googlePayManager, paymentsClient));
                } catch (Exception e) {
                    PaySignHelper.notifyFailure("Payment exception!");
                }
                break;
            case "paypay":
                //paypay支付初始化
                PaymentHelper.paypayCode = 0;
                PayPayPayment payPayPayment = PayPayPayment.getInstance(activity);
                Map<String, String> payPayMap = PaySignHelper.getSignedParams();
                if (payPayMap != null) {
                    final String signResult = payPayMap.get("SIGN_RESULT");
                    final String encodeData = payPayMap.get("ENCODE_DATA");
                    Log.i("PAY-SDK", "开始请求支付系统验证支付数据---signResult:" + signResult + "---encodeData:" + encodeData);
                    PaySignHelper.parsePayConfig(signResult, encodeData, new PayPayVerifyCallback(payPayPayment));
                } else {
                    Log.i("PAY-SDK", "加密和编码的数据为---NULL");
                    PaySignHelper.notifyFailure("Payment exception!");
                }
                break;
            case "line":
                PaymentHelper.lineCode = 0;
                // Same lazy pattern as Alipay and Google Pay: LinePayManager is rebuilt when the
                // calling activity changes.
                if (LinePayManager.instance == null || LinePayManager.activity != activity) {
                    synchronized (LinePayManager.class) {
                        if (LinePayManager.instance == null || LinePayManager.activity != activity) {
                            LinePayManager.instance = new LinePayManager(activity);
                        }
                    }
                }
                LinePayManager lineInstance = LinePayManager.instance;
                Map<String, String> lineMap = PaySignHelper.getSignedParams();
                if (lineMap != null) {
                    final String signResult = lineMap.get("SIGN_RESULT");
                    final String encodeData = lineMap.get("ENCODE_DATA");
                    Log.i("PAY-SDK", "开始请求支付系统验证支付数据---signResult:" + signResult + "---encodeData:" + encodeData);
                    PaySignHelper.parsePayConfig(signResult, encodeData, new LinePayCallback(lineInstance));
                } else {
                    Log.i("PAY-SDK", "加密和编码的数据为---NULL");
                    PaySignHelper.notifyFailure("Payment exception!");
                }
                break;
            case "payjp":
                //payjp支付初始化
                PaymentHelper.payjpCode = 0;
                PayJpCardDialog payJpCardDialog = PayJpCardDialog.getInstance(activity);
                Map<String, String> payjpMap = PaySignHelper.getSignedParams();
                if (payjpMap != null) {
                    // parentView is set only when signed data exists, because the card dialog is
                    // only needed on that path.
                    PayJpCardDialog.parentView = rootView;
                    PaySignHelper.parsePayConfig(payjpMap.get("SIGN_RESULT"), payjpMap.get("ENCODE_DATA"), new PayJpCallback(payJpCardDialog));
                } else {
                    // Without signed data, message code 888 is posted to the dialog's handler
                    // before the failure is reported.
                    PaymentHelper.postMessage(PayJpCardDialog.handler, 888, 0, "");
                    PaySignHelper.notifyFailure("Payment exception!");
                }
                break;
            case "aupay":
                //AuPay支付初始化
                PaymentHelper.aupayCode = 0;
                // AuPayment follows the same rebuild-on-new-activity singleton pattern as the
                // other channels.
                if (AuPayment.instance == null || AuPayment.activity != activity) {
                    synchronized (AuPayment.class) {
                        if (AuPayment.instance == null || AuPayment.activity != activity) {
                            AuPayment.instance = new AuPayment(activity);
                        }
                    }
                }
                AuPayment auPayment = AuPayment.instance;
                Map<String, String> auPayMap = PaySignHelper.getSignedParams();
                if (auPayMap != null) {
                    final String signResult = auPayMap.get("SIGN_RESULT");
                    final String encodeData = auPayMap.get("ENCODE_DATA");
                    Log.i("PAY-SDK", "开始请求支付系统验证支付数据---signResult:" + signResult + "---encodeData:" + encodeData);
                    PaySignHelper.parsePayConfig(signResult, encodeData, new AuPayVerifyCallback(auPayment));
                } else {
                    Log.i("PAY-SDK", "加密和编码的数据为---NULL");
                    PaySignHelper.notifyFailure("Payment exception!");
                }
                break;
            default:
                // Any channel name not listed above fails through paymentCallback and starts no
                // payment.
                PaymentHelper.paymentCallback.failure("Invalid parameter");
                break;
        }
    }

    /**
     * 支付回调
     *
     * @param callback
     */
    public static void onPaymentCallback(PaymentCallBack callback) {
        if (Objects.isNull(PaymentHelper.context) || Objects.isNull(callback)) {
            return;
        }
        // The callback is stored directly and also wrapped in a CallbackAdapter for
        // PaymentManager. Calling this again replaces both.
        PaymentHelper.paymentCallback = callback;
        Log.i("PAY-SDK", "---设置支付回调---onPaymentCallback");
        PaymentManager.payCallback = new CallbackAdapter(callback);
    }

    /**
     * APP保存一份WXAPP-ID
     *
     * @param appId
     */
    public static void registerWxAppId(final String appId) {
        if (Objects.isNull(PaymentHelper.context) || TextUtils.isEmpty(appId)) {
            return;
        }
        // Stored under WX_APP_ID. Needs init to have run, since init assigns PaymentHelper.prefs.
        PaymentHelper.prefs.put("WX_APP_ID", appId);
    }

    /**
     * 正常结束，回归正常状态
     */
    public static void setBleState() {
        // Only clears the order pay state. The Bluetooth connection and any registered callbacks
        // are left as they are.
        PaymentHelper.setOrderPayState(false);
    }

    /**
     * @param sensorId
     * @param machineNo
     * @param subMachine
     */
    public static void onBleConnect(String sensorId, String machineNo, String subMachine) {
        // Writes to prefs before the checks in the int overload, so init must already have run.
        // The fixed washType 0 then selects "drive".
        PaymentHelper.prefs.put("SUB_MACHINE", subMachine);
        onBleConnect(sensorId, machineNo, 0);
    }

    /**
     * 测试驱动机器
     *
     * @param sensorId
     * @param macAddress
     */
    public static void onTestDriveMachine(String sensorId, String macAddress) {
        if (Objects.isNull(PaymentHelper.context) || Objects.isNull(PaymentHelper.bleCallback)) {
            return;
        }
        if (!SdkState.running) {
            return;
        }
        if (TextUtils.isEmpty(sensorId)) {
            PaymentHelper.bleCallback.onException("Invalid parameter");
            return;
        }
        // Same as the one-argument version, but it also records macAddress in
        // PaymentHelper.deviceMac before the task starts.
        BleHelper.replyTimeout = PaymentHelper.calculateDriveFee();
        PaymentHelper.deviceMac = macAddress;
        TestDriveTask driveTask = new TestDriveTask(sensorId);
        new Thread(driveTask).start();
    }


}
