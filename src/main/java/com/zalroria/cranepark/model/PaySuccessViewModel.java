/*
 * Runs the steps that follow a successful payment: it reports the order as complete, waits a delay
 * based on the pay price, then talks to the machine over BLE. SDK callbacks from initBleCallback
 * are posted to MyHandler through MyHandlerUtils.onThread, and onHandleMessage runs each step on
 * the handler's looper while the fragment is still alive. Write replies form a chain: a connect
 * success sends a status query, a status reply sends a number query, a count reply stores the
 * count and sends an all-sales query, and that reply's fields are uploaded through
 * sendSalesNumber. Any other reply or error hides the loading layout and disconnects. initHandler
 * must run before the timer or callbacks fire, because the guarded posts skip a null handler.
 */
package com.zalroria.cranepark.model;

import android.app.Activity;
import android.app.Application;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.zalroria.cranepark.fragment.PaySuccessFragment;
import com.zalroria.cranepark.utils.Constant;
import com.zalroria.cranepark.utils.MyHandlerUtils;
import com.zalroria.cranepark.utils.RequestDataCom;
import com.zalroria.pay.SdkManager;
import com.zalroria.pay.interfaces.BleCallback;

import java.lang.ref.WeakReference;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class PaySuccessViewModel extends BaseViewModel {
    /**
     * Activity passed to RequestDataCom; it must be set before onCompleteOrder is called.
     */
    public Activity mContext;
    /**
     * Null until initHandler runs.
     */
    public MyHandler myHandler;
    /**
     * Gates BLE write replies. It only turns true in the CONNECT_BLE case of onHandleMessage, so
     * replies that arrive before the countdown ends are dropped.
     */
    public boolean isBleCallback = false;
    /**
     * Holds the timer started by onCountDownTimer; it stays null until then.
     */
    public CountDownTimer countDownTimer = null;

    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> mTxtStatus = new ObservableField<>("");
    public ObservableField<String> mTxtInfo = new ObservableField<>("");
    public ObservableField<String> mTxtDrive = new ObservableField<>("");
    public ObservableInt backBtnVisibility = new ObservableInt();
    public SingleLiveEvent<Boolean> homeObservable = new SingleLiveEvent<>();

    /**
     * Replies are compared with the hex string from Constant.getBleReplyResult: CONNECT_SUCCESS
     * and CONNECT_FAIL must match exactly, while the other codes are matched as prefixes.
     */
    public final String CONNECT_SUCCESS = "06A100";//连接成功
    public final String CONNECT_FAIL = "06A101";//连接失败

    public final String QUERY_COUNT = "09A6";//查询数量

    public final String QUERY_ALL_COUNT = "35A4";//查询销售数

    public final String MACHINE_STATUS_QUERY = "06A501";//查询机台
    public final String MACHINE_STATUS_FAULT = "06A502";//机台故障
    public final String MACHINE_STATUS_BUSY = "06A503";//机台使用中
    public final String MACHINE_STATUS_ERROR = "06A8";//主动查询异常

    public BindingCommand homeOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (homeObservable != null) {
                homeObservable.call();
            }
        }
    });

    public PaySuccessViewModel(@NonNull Application application) {
        super(application);

        backBtnVisibility.set(View.INVISIBLE);

        title.set("支払い結果");
        mTxtStatus.set("支払い成功しました");
        mTxtInfo.set("設定金額分の課金が完了しているか確認し、必要に応じて機械のスタートボタンを押してください。");
        mTxtDrive.set("ホームへ");
    }

    /**
     * 支付订单完成
     */
    public void onCompleteOrder() {
        Constant.setLayoutVisible("");
        // The loading layout is hidden whether the request succeeds or fails; the toast appears
        // only on success.
        RequestDataCom.onCompleteOrder(mContext, (isSuccess, msg) -> {
            Constant.setLayoutGone();
            if (isSuccess) {
                ToastUtils.showLong("支払い成功しました！");
            }
        });
    }


    /**
     * 发送销售数据
     */
    public void sendSalesNumber(int sensor_counter_five_hundred, int sensor_counter_one_hundred, int sensor_counter_fifty, int online_sales_amount, int online_test_amount) {
        // Fire-and-forget upload; the result is ignored.
        RequestDataCom.onSendSalesNumber(sensor_counter_five_hundred, sensor_counter_one_hundred, sensor_counter_fifty, online_sales_amount, online_test_amount, (isSuccess, msg) -> {
        });
    }

    /**
     * 倒计时结束后连接蓝牙
     */
    public void onCountDownTimer() {
        // The delay in milliseconds is price × 1000 / 100; for example, a price of 500 gives 5000
        // ms, a 5 s wait before connecting.
        long countDown = Constant.getPayPrice() * 1000 / 100;

        countDownTimer = new CountDownTimer(countDown, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (myHandler != null) {
                    // The connect is not started from the timer thread; it is posted as
                    // CONNECT_BLE so that onHandleMessage starts it on the handler's looper.
                    MyHandlerUtils.onThread(myHandler, Constant.CONNECT_BLE, 0, "", "");
                }
            }
        }.start();
    }

    /**
     * 初始化蓝牙回调
     */
    public void initBleCallback() {
        SdkManager.onBleCallback(new BleCallback() {
            @Override
            public void onConnectState(boolean isConnected) {
                // Only a lost connection is forwarded. CONNECT_FAIL then reaches the default
                // branch of onHandleMessage, which disconnects.
                if (!isConnected) {
                    if (myHandler != null) {
                        MyHandlerUtils.onThread(myHandler, Constant.CONNECT_FAIL, 0, "", "");
                    }
                }
            }

            @Override
            public void onWriteSuccess(byte[] value, int code) {
                if (isBleCallback) {
                    if (value != null) {
                        // Turns the raw bytes into the code string that onHandleMessage matches
                        // against the reply constants.
                        String result = Constant.getBleReplyResult(value);
                        if (myHandler != null) {
                            MyHandlerUtils.onThread(myHandler, Constant.WRITE_SUCCESS, 0, result, "");
                        }
                    }
                }
            }

            @Override
            public void onWriteStatus(boolean status, String msg) {
                if (!status) {
                    MyHandlerUtils.onThread(myHandler, Constant.BLE_EXCEPTION, 0, "write fail", "");
                }
            }

            @Override
            public void onDisconnect() {
                MyHandlerUtils.onThread(myHandler, Constant.BLE_EXCEPTION, 0, "onDisconnect", "");
            }

            @Override
            public void onException(String msg) {
                Log.i("BLE-SDK", "BLE onException");
                if (myHandler != null) {
                    MyHandlerUtils.onThread(myHandler, Constant.CONNECT_FAIL, 0, "", "");
                }
            }
        });
    }


    public void initHandler(PaySuccessFragment fragment) {
        // Binds the handler to the calling thread's looper, so this must be called on a thread
        // that has one, such as the main thread.
        myHandler = new MyHandler(Looper.myLooper(), fragment);
    }

    class MyHandler extends Handler {
        WeakReference<PaySuccessFragment> reference;

        public MyHandler(Looper looper, PaySuccessFragment fragment) {
            super(looper);
            // A weak reference, so queued messages do not keep the fragment alive; once it is
            // collected, handleMessage drops messages.
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PaySuccessFragment fragment = reference.get();
            if (fragment != null) {
                onHandleMessage(fragment, msg);
            }
        }
    }

    private void onHandleMessage(PaySuccessFragment fragment, Message msg) {

        // The values are read from the message's Bundle, not from Message.what. The reply string
        // is stored under the key "msg".
        int what = msg.getData().getInt("what");
        int arg = msg.getData().getInt("arg");
        String val = msg.getData().getString("msg");
        String valMsg = msg.getData().getString("val");

        switch (what) {
            case Constant.CONNECT_BLE:

                // The gate opens before connecting so that the connect reply is not dropped by
                // onWriteSuccess.
                isBleCallback = true;
                SdkManager.onBleConnect(Constant.getSensorId(), "connect", 0);

                break;
            case Constant.WRITE_SUCCESS:

                switch (val) {
                    case CONNECT_SUCCESS:
                        // A successful connect starts the query chain with a machine status query.
                        SdkManager.onBleWrite(Constant.getSensorId(), "machine_status_query", "0000");
                        break;
                    case CONNECT_FAIL:
                        SdkManager.onBleDisconnect();
                        break;
                    default:
                        if (val.startsWith(QUERY_COUNT)) {

                            // Drops the 4-character prefix and reads the rest as hex; for example,
                            // "09A6000A" gives "000A", which parses to 10.
                            String countHex = val.substring(4);
                            int count = Integer.parseInt(countHex, 16);
                            Constant.setCountVal(count);
                            //查询我们的销售台数
                            SdkManager.onBleWrite(Constant.getSensorId(), "all_query", "0000");

                        } else if (val.startsWith(MACHINE_STATUS_QUERY)) {
                            SdkManager.onBleWrite(Constant.getSensorId(), "number_query", "0000");
                        } else if (val.startsWith(QUERY_ALL_COUNT)) {
                            // After the prefix, the reply must carry at least 96 hex characters,
                            // read as twelve 8-digit fields; a shorter reply throws
                            // StringIndexOutOfBoundsException. A field above 7FFFFFFF throws
                            // NumberFormatException; "0000001E" parses to 30.
                            String dataVal = val.substring(4);
                            String cmdNum1=dataVal.substring(0,8);
                            String cmdNum2=dataVal.substring(8,16);
                            String cmdNum3=dataVal.substring(16,24);
                            String cmdNum4=dataVal.substring(24,32);
                            String cmdNum5=dataVal.substring(32,40);
                            String cmdNum6=dataVal.substring(40,48);
                            String cmdNum7=dataVal.substring(48,56);
                            String cmdNum8=dataVal.substring(56,64);
                            String cmdNum9=dataVal.substring(64,72);
                            String cmdNum10=dataVal.substring(72,80);
                            String cmdNum11=dataVal.substring(80,88);
                            String cmdNum12=dataVal.substring(88,96);
                            int total = Integer.parseInt(cmdNum1, 16);
                            int a4 = Integer.parseInt(cmdNum2, 16);
                            int a1 = Integer.parseInt(cmdNum3, 16);
                            int d = Integer.parseInt(cmdNum4, 16);
                            int total2 = Integer.parseInt(cmdNum5, 16);
                            int a4_2 = Integer.parseInt(cmdNum6, 16);
                            int a1_2  = Integer.parseInt(cmdNum7, 16);
                            int d_2 = Integer.parseInt(cmdNum8, 16);
                            Integer.parseInt(cmdNum9, 16);
                            Integer.parseInt(cmdNum10, 16);
                            Integer.parseInt(cmdNum11, 16);
                            int num12 = Integer.parseInt(cmdNum12, 16);
                            // Fields 4, 3, 2, 8 and 12, in that order, become the five upload
                            // arguments.
                            sendSalesNumber(d,a1,a4,d_2,num12);
                        } else if (val.startsWith(MACHINE_STATUS_FAULT)) {
                            // A fault, a busy machine and any unrecognised reply all end the
                            // session the same way: the loading layout is hidden and BLE is
                            // disconnected.
                            Constant.setLayoutGone();
                            SdkManager.onBleDisconnect();
                        } else if (val.startsWith(MACHINE_STATUS_BUSY)) {
                            Constant.setLayoutGone();
                            SdkManager.onBleDisconnect();
                        } else {
                            Constant.setLayoutGone();
                            SdkManager.onBleDisconnect();
                        }
                        break;
                }
                break;
            default:
                // CONNECT_FAIL, BLE_EXCEPTION and any other message kind also hide the loading
                // layout and disconnect.
                Constant.setLayoutGone();
                SdkManager.onBleDisconnect();
                break;
        }
    }
}
