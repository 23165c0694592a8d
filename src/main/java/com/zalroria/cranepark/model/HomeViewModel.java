/*
 * Drives the home screen: it exposes bound text and click events to the view, fetches version,
 * display text and machine settings from the server, and runs the Bluetooth session with a crane
 * machine. Setup begins in requestMacAddress, which stores the machine's settings in Constant and
 * then posts a CONNECT_BLE message through myHandler. SDK callbacks registered by initBleCallback
 * post the machine's replies back through the same handler. onHandleMessage then steps through
 * connect, status query, count query and total query before it reports sales and fires
 * goActObservable. The isBleCallback flag marks an active session and gates most callbacks.
 * mContext must be assigned and initHandler called before these flows run, because mContext is
 * dereferenced directly and replies are routed through myHandler.
 */
package com.zalroria.cranepark.model;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.zalroria.cranepark.R;
import com.zalroria.cranepark.bean.AdaptTextBean;
import com.zalroria.cranepark.dialog.DownLoadDialog;
import com.zalroria.cranepark.dialog.MyDialog;
import com.zalroria.cranepark.entity.CallEntity;
import com.zalroria.cranepark.entity.OrderRecord;
import com.zalroria.cranepark.entity.QRCodeEntity;
import com.zalroria.cranepark.entity.SensorLogEntity;
import com.zalroria.cranepark.entity.VersionEntity;
import com.zalroria.cranepark.fragment.HomeFragment;
import com.zalroria.cranepark.interfaces.ResultCallBack;
import com.zalroria.cranepark.okhttp.RetrofitServiceManager;
import com.zalroria.cranepark.utils.AppFileProvider;
import com.zalroria.cranepark.utils.AppUpdateUtils;
import com.zalroria.cranepark.utils.Constant;
import com.zalroria.cranepark.utils.FastjsonUtils;
import com.zalroria.cranepark.utils.LcPushUtil;
import com.zalroria.cranepark.utils.MyHandlerUtils;
import com.zalroria.cranepark.utils.RequestDataCom;
import com.zalroria.pay.SdkManager;
import com.zalroria.pay.interfaces.BleCallback;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.bus.event.SingleLiveEvent;
import me.goldze.mvvmhabit.http.DownLoadManager;
import me.goldze.mvvmhabit.http.download.ProgressCallBack;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import okhttp3.ResponseBody;

/**
 * home页面业务类
 */
public class HomeViewModel extends BaseViewModel {

    /**
     * Field initializers run before this body, so the observables already exist when the location
     * icon, title and payment button text are set here.
     */
    public HomeViewModel(Application application) {
        super(application);
        //初始部分ui
        locationVisibility.set(View.VISIBLE);
        title.set("ホームページ");
        scanText.set("決済");
    }
    //View上的响应
    public ObservableField<String> title = new ObservableField<>("");//标题名称
    public ObservableField<String> scanText = new ObservableField<>("");//开始游戏
    public ObservableField<String> downloadPath = new ObservableField<>("");//下载apk的链接
    public ObservableField<String> appName = new ObservableField<>("");//app名称
    public ObservableField<String> versionName = new ObservableField<>("");//app更新版本名称
    /**
     * Set to the server's version code in getVersion whether or not an update is offered.
     */
    public ObservableField<Integer> versionCode = new ObservableField<>(0);//app更新版本号
    public ObservableInt locationVisibility = new ObservableInt();//是否显示位置指示图标
    public String updatePath = "";//更新apk的路径地址
    public String versionData = "";//版本更新的返回数据

    //机器回复的数据前缀
    public final String CONNECT_SUCCESS = "06A100";//链接成功

    /**
     * These prefixes are compared with the string built from the machine's reply bytes in
     * onHandleMessage; CONNECT_SUCCESS and CONNECT_FAIL must equal the whole reply, the others
     * only its start.
     */
    public final String CONNECT_FAIL = "06A101";//链接失败

    public final String QUERY_COUNT = "09A6";//计数查询结果

    public final String QUERY_ALL_COUNT = "35A4";//总计数查询结果

    public final String MACHINE_STATUS_QUERY = "06A501";//机器状态查询结果
    public final String MACHINE_STATUS_FAULT = "06A502";//机器状态故障数据
    public final String MACHINE_STATUS_BUSY = "06A503";//机器状态繁忙数据
    public final String MACHINE_STATUS_ERROR = "06A8";//指令发送有误后通知的数据

    public final String QR_CODE = "QR_CODE";//二维码前缀

    public final String QRC = "QRC";//二维码前缀

    public final String HTTP = "http";//二维码中的http

    public final String QUESTION_MARK = "?";//二维码拼接?

    //点击事件
    public SingleLiveEvent<Boolean> scanObservable = new SingleLiveEvent<>();//开始游戏
    public SingleLiveEvent<Boolean> locationObservable = new SingleLiveEvent<>();//定位信息点击
    public SingleLiveEvent<Boolean> phoneObservable = new SingleLiveEvent<>();//打电话
    public SingleLiveEvent<Boolean> reportObservable = new SingleLiveEvent<>();//联网错误提示按钮
    public SingleLiveEvent<Boolean> costObservable = new SingleLiveEvent<>();//服务费
    public SingleLiveEvent<Boolean> messageObservable = new SingleLiveEvent<>();//消息
    public SingleLiveEvent<Boolean> goActObservable = new SingleLiveEvent<>();//开始动画

    /**
     * Both dialogs are kept so onPromptDialog and onPhoneDialog can refuse to open a second copy
     * while one is still showing.
     */
    public MyDialog myPromptDialog = null;//弹窗
    public MyDialog myPhoneDialog = null;
    /**
     * Raised when a connection starts and cleared on every failure path; connection-state, reply
     * and exception callbacks are dropped while it is false, but disconnects and failed writes are
     * forwarded regardless.
     */
    public boolean isBleCallback = false;//是否处于等待链接的状态中
    /**
     * Filled by getAdaptText from entries 30 and 31 of the server's text list and placed around
     * the management code in onCallManager; both stay empty if that request fails or returns 31 or
     * fewer entries.
     */
    private String mTxtUfo = "";//呼叫消息的前段文字
    private String mTxtDescribe = "";//呼叫消息的后段文字

    //处理机器回信的handler对象
    public MyHandler myHandler;

    /**
     * Holds the fragment only weakly, so queued machine replies do not keep a destroyed
     * HomeFragment alive; once the fragment is collected, its messages are dropped without
     * handling.
     */
    public class MyHandler extends Handler {
        WeakReference<HomeFragment> reference;

        public MyHandler(Looper looper, HomeFragment fragment) {
            super(looper);
            reference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeFragment fragment = reference.get();
            if (fragment != null) {
                onHandleMessage(fragment, msg);
            }
        }
    }
    /**
     * Used directly for dialogs, file paths and starting activities, so it must be assigned before
     * getVersion, the update dialogs or the reconnect prompt run.
     */
    public Activity mContext;
    //开始游戏
    public BindingCommand scanOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Each command only fires its SingleLiveEvent; the fragment that observes the event
            // does the actual work.
            scanObservable.call();
        }
    });
    //点击位置信息的按钮
    public BindingCommand locationOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            locationObservable.call();
        }
    });
    //拨打电话按钮
    public BindingCommand phoneOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            phoneObservable.call();
        }
    });
    //服务费按钮
    public BindingCommand costOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            costObservable.call();
        }
    });
    //消息按钮
    public BindingCommand messageOnClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            messageObservable.call();
        }
    });

    /**
     * 更新apk
     */
    public void getVersion() {
        // The response is parsed even when isSuccess is false; a body that does not parse throws
        // into the catch below, and the update check is skipped without notice.
        RequestDataCom.onVersion(new ResultCallBack() {
            @Override
            public void resultCallBack(boolean isSuccess, String response) {
                try {
                    VersionEntity entity = FastjsonUtils.fromJson(response, VersionEntity.class);
                    int getVersionCode = entity.getVersion_code();
                    versionCode.set(getVersionCode);
                    // This local shadows the versionCode field. A local value of 0 is treated as
                    // unknown and stops the check. Example: server 12 and installed 11 continue;
                    // server 11 and installed 11 stop.
                    int versionCode = AppUpdateUtils.getVersionCode(mContext);
                    if (versionCode != 0 && getVersionCode > versionCode) {
                        String app_name = entity.getApp_name();
                        String version_name = entity.getVersion_name();
                        String version_path = entity.getVersion_path();
                        // Both name and version are required because they form the APK file name
                        // in isInstall and onDownLoad.
                        if (!StringUtils.isEmpty(app_name) && !StringUtils.isEmpty(version_name)) {
                            // Builds flagged isGoogle are sent to the store listing instead of
                            // downloading the APK; other builds publish the details and look for
                            // an already downloaded file.
                            if (RetrofitServiceManager.isGoogle) {
                                onAppUpdateDialog();
                            } else {
                                appName.set(app_name);
                                versionName.set(version_name);
                                downloadPath.set(version_path);
                                isInstall(app_name, version_name, version_path);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 请求获取适配文字
     */
    public void getAdaptText() {
        RequestDataCom.getAdaptText(new ResultCallBack() {
            @Override
            public void resultCallBack(boolean isSuccess, String response) {
                if (isSuccess) {
                    try {
                        AdaptTextBean entity = FastjsonUtils.fromJson(response, AdaptTextBean.class);
                        // At least 32 entries are needed because indexes 30 and 31 are read; with
                        // 31 or fewer, the call-message parts keep their previous values.
                        if (entity.getResponse_data().size() > 31) {
                            AdaptTextBean.ResponseDataBean responseDataBean = entity.getResponse_data().get(30);
                            mTxtUfo = responseDataBean.getContent();
                            responseDataBean = entity.getResponse_data().get(31);
                            mTxtDescribe = responseDataBean.getContent();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 请求二维码并获取结果信息
     */
    public void requestMacAddress() {
        // The waiting layout is shown before the request. Every failure branch below hides it
        // again, while the success branch leaves it up for the connection step, which replaces its
        // text.
        Constant.setLayoutVisible("");
        RequestDataCom.onMacAddress(new ResultCallBack() {
            @Override
            public void resultCallBack(boolean isSuccess, String response) {
                try {
                    if (isSuccess) {
                        QRCodeEntity entity = FastjsonUtils.fromJson(response, QRCodeEntity.class);
                        // Status 1 means the machine is usable. Its ids, prices and charging
                        // limits are stored in Constant, where the later steps read them; for
                        // example, the sensor id is used for every Bluetooth call.
                        if (entity.getStatus() == 1) {
                            Constant.setMachineId(entity.getMachine_id());
                            Constant.setStoreId(entity.getStore_id());
                            Constant.setManagementCode(entity.getManagement_code());
                            Constant.setStoreName(entity.getStore_name());
                            Constant.setDrivePrice(entity.getDrive_price());
                            Constant.setOnPrice(entity.getOnline_price());
                            Constant.setOffPrice(entity.getOffline_price());
                            Constant.setSensorId(entity.getSensor_id());
                            Constant.setMinAmount(entity.getCharging_limit_min());
                            Constant.setMaxAmount(entity.getCharging_limit_max());
                            // When a fault report is pending, reportObservable is raised instead
                            // of connecting; otherwise the connection starts through a CONNECT_BLE
                            // message on the handler.
                            if (Constant.getReportFault()) {
                                reportObservable.call();
                            } else {
                                //进行链接
                                MyHandlerUtils.onThread(myHandler, Constant.CONNECT_BLE, 0, "", "");
                            }
                        } else {//机器故障
                            Constant.setLayoutGone();
                            ToastUtils.showLong("この機器は故障,他の機器をご使用ください");
                        }

                    } else {
                        Constant.setLayoutGone();
                        ToastUtils.showLong(response);
                    }
                } catch (Exception e) {
                    // A parse failure shows the raw response text as the toast.
                    Constant.setLayoutGone();
                    ToastUtils.showLong(response);
                }
            }
        });
    }

    /**
     * 上报已完成的订单，成功后将本地订单状态更新为finish
     */
    public void onCheckOrder() {
        // Local orders found as finished are collected by order code; an empty list is still sent
        // to the server.
        final List<OrderRecord> recordList = Constant.mDbController.onSearchFinishOrder();
        ArrayList<String> finish_order_code = new ArrayList<>();
        if (recordList != null && recordList.size() > 0) {
            for (OrderRecord orderRecord : recordList) {
                finish_order_code.add(orderRecord.getOrder_code());
            }
        }
        RequestDataCom.onCheckOrder(finish_order_code, new ResultCallBack() {
            @Override
            public void resultCallBack(boolean isSuccess, String response) {
                if (isSuccess) {
                    // Only after the server reports success is each order re-read by its code and
                    // saved back with status finish.
                    for (OrderRecord orderRecord : recordList) {
                        OrderRecord searchCode = Constant.mDbController.searchByWhere(orderRecord.getOrder_code());
                        searchCode.setOrder_status("finish");
                        Constant.mDbController.insertOrReplace(searchCode);//进行数据库更新
                    }
                }
            }
        });
    }

    /**
     * 发送销售值给平台，开启游戏,播放动画
     */
    public void sendSalesNumber(int sensor_counter_five_hundred, int sensor_counter_one_hundred, int sensor_counter_fifty, int online_sales_amount, int online_test_amount) {
        // The five arguments map in order to the five-hundred, one-hundred and fifty counters,
        // then the online sales and test amounts; onHandleMessage passes its decoded totals here.
        RequestDataCom.onSendSalesNumber(sensor_counter_five_hundred, sensor_counter_one_hundred, sensor_counter_fifty, online_sales_amount, online_test_amount, new ResultCallBack() {
            @Override
            public void resultCallBack(boolean isSuccess, String response) {
                // The log id is saved only on success, but the animation event below fires on both
                // outcomes, so play starts even when reporting fails.
                if (isSuccess) {//保存日志id
                    SensorLogEntity entity = FastjsonUtils.fromJson(response, SensorLogEntity.class);
                    Constant.setSensorLogId(entity.getLog_id());
                }
                if (goActObservable != null) {
                    goActObservable.call();
                }
            }
        });
    }

    /**
     * Sends the machine status to the server; onHandleMessage passes 0 after a normal status reply
     * and 1 after a fault reply. The result is only logged.
     */
    public void onUpdateMachineStatus(int status) {
        RequestDataCom.onUpdateMachineStatus(status, new ResultCallBack() {
            @Override
            public void resultCallBack(boolean isSuccess, String response) {
                Log.i("onResultCallBack", isSuccess + "---" + response);
            }
        });
    }

    /**
     * 拨打电话，发送消息呼叫机器旁边的人来协助解决
     */
    public void onCallManager() {
        Constant.setLayoutVisible("");
        // Channel and message are fixed before the request is made. Example: prefix "A",
        // management code "07" and suffix "B" give the message "A07B", sent on the store id's
        // channel.
        final String channel = String.valueOf(Constant.getStoreId());
        final String msg = mTxtUfo + Constant.getManagementCode() + mTxtDescribe;
        RequestDataCom.onCallManager(new ResultCallBack() {
            @Override
            public void resultCallBack(boolean isSuccess, String response) {
                try {
                    // The call log id from the server is sent with the push message; if the
                    // response cannot be parsed, the waiting layout is hidden and nothing is
                    // pushed.
                    CallEntity entity = FastjsonUtils.fromJson(response, CallEntity.class);
                    int calling_log_id = entity.getCalling_log_id();
                    //发送消息
                    LcPushUtil.onLCPushChannel(channel, msg, calling_log_id);
                } catch (Exception e) {
                    Constant.setLayoutGone();
                    Log.e("Exception", e.getMessage());
                }
            }
        });
    }

    /**
     * 判断安装包是否下载完成，完成则提示进行安装，没有完成则提示更新
     */
    private void isInstall(String appName, String versionName, String downloadUrl) {
        try {
            // The APK lives in the app's external Downloads directory as appName_versionName.apk,
            // e.g. app and 1.2 give app_1.2.apk; onDownLoad writes to the same place. If that
            // directory is unavailable, the exception is caught and nothing happens.
            String apkFilesDir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
            String destFileName = appName + "_" + versionName + ".apk";
            // A name that resolves outside the directory ends the check without any prompt.
            if (!isInsideDir(apkFilesDir, destFileName)) {
                return;
            }
            long fileSize = Constant.getFileSize(new File(apkFilesDir, destFileName));//文件下载的总长度
            // The expected size was recorded under the same appName_versionName key during
            // download, and a file of size 0 never counts as complete. Example: recorded 2048 and
            // file 2048 installs; file 1024 prompts for the update.
            long apkTotal = Constant.getApkTotal(appName + "_" + versionName);
            if (fileSize != 0 && fileSize >= apkTotal) {//已下载完毕
                AppFileProvider.installAPK(mContext, apkFilesDir, destFileName);
            } else {
                //提示版本更新
                onAppUpdateDialog(appName, versionName, downloadUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下载新的安装包
     */
    private void onDownLoad(String downloadUrl, String versionName, String appName) {
        String apkFilesDir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        String destFileName = appName + "_" + versionName + ".apk";
        // Unlike isInstall, a name that escapes the directory is reported to the user as a failed
        // update.
        if (!isInsideDir(apkFilesDir, destFileName)) {
            ToastUtils.showLong("更新失敗");
            return;
        }
        DownLoadDialog downLoadDialog = new DownLoadDialog(mContext, R.style.MyDialog).createDialog();
        // The request URL is the given path plus "/" plus the file name, e.g. base/app_1.2.apk,
        // and ProgressCallBack is given the same directory and name as its target.
        DownLoadManager.getInstance().load(downloadUrl + "/" + destFileName, new ProgressCallBack<ResponseBody>(apkFilesDir, destFileName) {
            @Override
            public void onStart() {
                Log.i("onDownLoad", "onStart");
                if (downLoadDialog != null) downLoadDialog.showDialog();
            }

            @Override
            public void onCompleted() {
                Log.i("onDownLoad", "onCompleted");
                if (downLoadDialog != null) downLoadDialog.dismissDialog();
                try {
                    // Installation starts as soon as the download completes; a failure here is
                    // only logged.
                    AppFileProvider.installAPK(mContext, apkFilesDir, destFileName);
                } catch (Exception e) {
                    Log.i("Exception", e.getMessage());
                }
            }

            @Override
            public void onSuccess(ResponseBody t) {
                Log.i("onDownLoad", t.toString());
            }

            @Override
            public void progress(long progress, long total) {
                Log.i("onDownLoad", progress + "-" + total);
                try {
                    // The total is stored on every progress tick, so a later isInstall can tell a
                    // complete file from a partial one.
                    Constant.setApkTotal(appName + "_" + versionName, total);
                    // Integer division truncates before rounding: 999 of 1000 bytes gives 99900 /
                    // 1000 = 99, shown as "99%". A total of 0 throws, and the catch closes the
                    // dialog.
                    int count = (int) (Math.round(progress * 100 / total));
                    downLoadDialog.setMessage(count + "%");
                } catch (Exception e) {
                    if (downLoadDialog != null) downLoadDialog.dismissDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (downLoadDialog != null) downLoadDialog.dismissDialog();
                ToastUtils.showLong("更新失敗");
            }
        });
    }

    /**
     * 判断文件名是否位于指定目录之内
     */
    private static boolean isInsideDir(String dir, String fileName) {
        try {
            // Both paths are made canonical so ".." segments and links resolve first. Example: dir
            // /d with name ../x.apk becomes /x.apk and fails the prefix test; name x.apk becomes
            // /d/x.apk and passes.
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            // The appended separator stops a sibling such as /d2/x.apk from passing for /d, and
            // the directory itself does not count as inside.
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            // Any failure to resolve a path counts as outside.
            return false;
        }
    }

    /**
     * 弹窗单选提示安装包的策略
     */
    public void onAppUpdateDialog() {
        View oneBtnDialog = LayoutInflater.from(mContext).inflate(R.layout.my_one_btn_dialog, null, false);
        // The dialog cannot be cancelled, its close icon is hidden, and its button does not
        // dismiss it, so the prompt stays on screen after the store is opened.
        final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(oneBtnDialog).create();
        TextView dialogMsg = oneBtnDialog.findViewById(R.id.txt_dialog_msg);
        dialogMsg.setText("新しいバージョンが見つかりました。更新してください。");
        TextView dialogMsgSecond = oneBtnDialog.findViewById(R.id.txt_dialog_msg_second);
        dialogMsgSecond.setText("");
        TextView txtOk = oneBtnDialog.findViewById(R.id.txt_ok);
        txtOk.setText("確   認");
        // 隐藏关闭图标
        ImageView imgClose = oneBtnDialog.findViewById(R.id.img_close);
        imgClose.setVisibility(View.INVISIBLE);
        RelativeLayout rltDialogOk = oneBtnDialog.findViewById(R.id.rlt_dialog_ok);
        rltDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.zalroria.cranepark"));
                intent.setPackage("com.android.vending");
                mContext.startActivity(intent);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 提示进入安装包下载，并点击确认后进入下载策略
     */
    public void onAppUpdateDialog(String appName, String versionName, String path) {
        // Uses the same layout and non-cancelable setup as the store prompt, but confirming closes
        // the dialog and starts onDownLoad; the user has no way to decline.
        View oneBtnDialog = LayoutInflater.from(mContext).inflate(R.layout.my_one_btn_dialog, null, false);
        final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(oneBtnDialog).create();
        TextView dialogMsg = oneBtnDialog.findViewById(R.id.txt_dialog_msg);
        dialogMsg.setText("新しいバージョンが見つかりました。更新してください");
        TextView dialogMsgSecond = oneBtnDialog.findViewById(R.id.txt_dialog_msg_second);
        dialogMsgSecond.setText("");
        TextView txtOk = oneBtnDialog.findViewById(R.id.txt_ok);
        txtOk.setText("確   認");
        // 隐藏关闭图标
        ImageView imgClose = oneBtnDialog.findViewById(R.id.img_close);
        imgClose.setVisibility(View.INVISIBLE);
        RelativeLayout rltDialogOk = oneBtnDialog.findViewById(R.id.rlt_dialog_ok);
        rltDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Arguments follow onDownLoad's order: URL first, then version, then app name.
                onDownLoad(path, versionName, appName);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 弹窗提示
     */
    public void onPromptDialog(Activity mContext) {
        // Returns early while a prompt is already showing, so repeated failures do not stack
        // dialogs.
        if (myPromptDialog != null && myPromptDialog.isShowing()) {
            return;
        }
        // The parameter shadows the mContext field; callers in this class pass the field.
        myPromptDialog = new MyDialog(mContext, R.style.MyDialog).createDialog();
        myPromptDialog.setTextMsg("機器の接続に失敗しました。", "", "キャンセル", "再接続");
        myPromptDialog.showMsgDetail(false);
        myPromptDialog.singleButton(false);
        myPromptDialog.showImage(true);
        myPromptDialog.setImage(R.mipmap.pic_ble_failed);
        myPromptDialog.show();
        myPromptDialog.setOnClickListener(new MyDialog.OnClickListener() {
            @Override
            public void onBtnClick(int which) {
                if (myPromptDialog != null) {
                    myPromptDialog.dismiss();
                }
                // Only which == 1 reconnects, by posting CONNECT_BLE again; any other button just
                // closes the prompt.
                if (which == 1) {
                    //再连接
                    MyHandlerUtils.onThread(myHandler, Constant.CONNECT_BLE, 0, "", "");
                }
            }
        });
        myPromptDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    /**
     * 电话正在通话中的页面
     */
    public void onPhoneDialog(Activity mContext) {
        if (myPhoneDialog != null && myPhoneDialog.isShowing()) {
            return;
        }
        myPhoneDialog = new MyDialog(mContext, R.style.MyDialog).createDialog();
        myPhoneDialog.setTextMsg("スタッフを呼んでいます\nしばらくお待ち下さい", "", "確   認", "確   認");
        myPhoneDialog.showMsgDetail(false);
        myPhoneDialog.singleButton(true);
        myPhoneDialog.showImage(false);
        myPhoneDialog.show();
        myPhoneDialog.setOnClickListener(new MyDialog.OnClickListener() {
            @Override
            public void onBtnClick(int which) {
                if (myPhoneDialog != null) {
                    myPhoneDialog.dismiss();
                }
                // Any button closes the dialog and places the staff call, so the request is sent
                // when the user acknowledges, not when the dialog opens.
                onCallManager();
            }
        });
        myPhoneDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 初始化回调监听
     */
    public void initBleCallback() {
        //链接机器后的回调结果
        SdkManager.onBleCallback(new BleCallback() {
            @Override
            public void onConnectState(boolean isConnected) {
                // A lost connection is reported only while a session is active.
                if (isBleCallback && !isConnected) {
                    //提示链接失败
                    MyHandlerUtils.onThread(myHandler, Constant.CONNECT_FAIL, 0, "機器の接続に失敗しました", "");
                }
            }

            @Override
            public void onWriteSuccess(byte[] value, int writeStatus) {
                try {
                    if (isBleCallback) {
                        if (value != null) {
                            // Constant.getBleReplyResult turns the reply bytes into the message
                            // text that onHandleMessage matches against the reply prefixes; a null
                            // value or a conversion error is treated as a device exception.
                            String result = Constant.getBleReplyResult(value);
                            MyHandlerUtils.onThread(myHandler, Constant.WRITE_SUCCESS, 0, result, "");
                        } else {
                            //进行用户提示返回设备
                            MyHandlerUtils.onThread(myHandler, Constant.BLE_EXCEPTION, 0, "", "");
                        }
                    }
                } catch (Exception e) {//进行用户提示返回设备
                    MyHandlerUtils.onThread(myHandler, Constant.BLE_EXCEPTION, 0, "", "");
                }
            }

            @Override
            public void onWriteStatus(boolean status, String result) {
                // Unlike the gated callbacks, a failed write is reported even outside a session.
                if (!status) {
                    //进行用户提示返回设备
                    MyHandlerUtils.onThread(myHandler, Constant.BLE_EXCEPTION, 0, "write fail", "");
                }
            }

            // Disconnects are forwarded without checking isBleCallback, so they reach the
            // BLE_EXCEPTION branch even after a session has ended.
            @Override
            public void onDisconnect() {
                //进行用户提示返回设备
                MyHandlerUtils.onThread(myHandler, Constant.BLE_EXCEPTION, 0, "onDisconnect", "");
            }

            @Override
            public void onException(String result) {
                if (isBleCallback) {
                    //进行用户提示返回设备
                    MyHandlerUtils.onThread(myHandler, Constant.BLE_EXCEPTION, 0, result, "");
                }
            }
        });
    }

    /**
     * 初始化handle消息
     */
    public void initHandler(HomeFragment fragment) {
        // Binds the handler to the calling thread's Looper, so this must run on a thread that has
        // one, normally the main thread; every reply and CONNECT_BLE request is then handled
        // there.
        myHandler = new MyHandler(Looper.myLooper(), fragment);
    }


    /**
     * handle处理机器回信
     */
    private void onHandleMessage(HomeFragment fragment, Message message) {
        try {
            // Values come from the message's data Bundle, not Message.what or obj, so posters must
            // use these keys. A missing msg is null, which makes the reply switch throw into the
            // catch and end the session.
            int what = message.getData().getInt("what");
            int arg = message.getData().getInt("arg");
            String msg = message.getData().getString("msg");
            String val = message.getData().getString("val");
            switch (what) {
                case Constant.CONNECT_BLE://发起连接
                    Constant.setLayoutVisible("機器と接続されています。\nしばらくお待ちください");
                    // The flag is raised before connecting so that the callbacks caused by this
                    // connect are forwarded.
                    isBleCallback = true;
                    SdkManager.onBleConnect(Constant.getSensorId(), "connect", 0);
                    break;
                case Constant.WRITE_SUCCESS://机器回复
                    // Replies form a chain: connect success sends the status query, a normal
                    // status sends the count query, the count reply sends the total query, and the
                    // total reply reports sales. Each step waits for the machine's next reply.
                    switch (msg) {
                        case CONNECT_SUCCESS:
                            //连接机器成功后，开始查询机器的状态
                            SdkManager.onBleWrite(Constant.getSensorId(), "machine_status_query", "0000");
                            break;
                        case CONNECT_FAIL://机器连接失败
                            // Each stop path clears isBleCallback, hides the waiting layout and
                            // disconnects, so gated callbacks from this connection are ignored
                            // afterwards.
                            isBleCallback = false;
                            Constant.setLayoutGone();
                            SdkManager.onBleDisconnect();
                            onPromptDialog(mContext);
                            break;
                        default:
                            // Status replies are matched by prefix; the three status prefixes
                            // differ in their last character, so each check matches only its own
                            // reply.
                            if (msg.startsWith(MACHINE_STATUS_QUERY)) {//查询返回结果
                                //更新机器的接口信息
                                onUpdateMachineStatus(0);
                                //开始查询计数
                                SdkManager.onBleWrite(Constant.getSensorId(), "number_query", "0000");
                            } else if (msg.startsWith(MACHINE_STATUS_FAULT)) {//机器故障
                                //关闭链接
                                isBleCallback = false;
                                Constant.setLayoutGone();
                                SdkManager.onBleDisconnect();
                                //更新机器的接口信息
                                onUpdateMachineStatus(1);
                                //进行提示
                                ToastUtils.showLong("機器に接続できません。\n再接続するか、別の機器を使用してください");
                            } else if (msg.startsWith(MACHINE_STATUS_BUSY)) {//繁忙
                                //关闭链接
                                isBleCallback = false;
                                Constant.setLayoutGone();
                                SdkManager.onBleDisconnect();
                                //进行提示
                                ToastUtils.showLong("機器に接続できません。\n再接続するか、別の機器を使用してください");
                            } else if (msg.startsWith(QUERY_COUNT)) {
                                // Both count prefixes are four characters long, so substring(4)
                                // leaves only the hex payload. Example: 09A6000A gives 000A,
                                // parsed as 10.
                                String result = msg.substring(4);
                                int countVal = Integer.parseInt(result, 16);//把16进制转成10进制
                                Constant.setCountVal(countVal);
                                //开始查询总计数
                                SdkManager.onBleWrite(Constant.getSensorId(), "all_query", "0000");
                            } else if (msg.startsWith(QUERY_ALL_COUNT)) {//获取总计数后发送给平台
                                // The payload must hold 96 hex characters, twelve 8-character
                                // fields; a shorter reply throws in substring, and the catch ends
                                // the session.
                                String dataVal = msg.substring(4);
                                //每8位十六进制为一个计数值
                                String slot_rank_xxxxxxxx = dataVal.substring(0, 8);
                                String slot_rank_yyyyyyyy = dataVal.substring(8, 16);
                                String slot_rank_zzzzzzzz = dataVal.substring(16, 24);
                                String slot_rank_1111111 = dataVal.substring(24, 32);
                                String out_of_position_count_oooo = dataVal.substring(32, 40);
                                String over_current_count_xxxx = dataVal.substring(40, 48);
                                String enter_error_count_cccc = dataVal.substring(48, 56);
                                String door_open_and_close_count_dddddddd = dataVal.substring(56, 64);
                                String machine_on_off_count_mmmm = dataVal.substring(64, 72);
                                String time1_count_1111 = dataVal.substring(72, 80);
                                String time2_count_2222 = dataVal.substring(80, 88);
                                String more_time_count_3333 = dataVal.substring(88, 96);

                                //16进制转换为10进制
                                int TrailA = Integer.parseInt(slot_rank_xxxxxxxx, 16);
                                // Each field is parsed as a signed int, so a field above 7FFFFFFF
                                // throws NumberFormatException and ends the session through the
                                // catch.
                                int TrailB = Integer.parseInt(slot_rank_yyyyyyyy, 16);
                                int TrailC = Integer.parseInt(slot_rank_zzzzzzzz, 16);
                                int Trail1 = Integer.parseInt(slot_rank_1111111, 16);
                                int over_current_out = Integer.parseInt(out_of_position_count_oooo, 16);
                                int lose_current = Integer.parseInt(over_current_count_xxxx, 16);
                                int enter_error = Integer.parseInt(enter_error_count_cccc, 16);
                                int out_of_position = Integer.parseInt(door_open_and_close_count_dddddddd, 16);
                                int lose_position = Integer.parseInt(machine_on_off_count_mmmm, 16);
                                int lose_time_count = Integer.parseInt(time1_count_1111, 16);
                                int over_time = Integer.parseInt(time2_count_2222, 16);
                                int more_time = Integer.parseInt(more_time_count_3333, 16);

                                //发送销售值给平台，开启游戏
                                sendSalesNumber(Trail1, TrailC, TrailB, out_of_position, more_time);
                            } else {
                                // Any other reply, including one starting with
                                // MACHINE_STATUS_ERROR, ends the session but still fires
                                // goActObservable.
                                isBleCallback = false;
                                SdkManager.onBleDisconnect();
                                if (goActObservable != null) {
                                    goActObservable.call();
                                }
                            }
                            break;
                    }
                    break;
                // Connection failures and device exceptions are handled alike: the session is
                // stopped and the reconnect prompt is shown.
                case Constant.CONNECT_FAIL://连接过程中出现异常，断开并提示
                    Constant.setLayoutGone();
                    SdkManager.onBleDisconnect();
                    isBleCallback = false;
                    onPromptDialog(mContext);
                    break;
                case Constant.BLE_EXCEPTION://未连接，直接提示用户断开连接
                    Constant.setLayoutGone();
                    SdkManager.onBleDisconnect();
                    isBleCallback = false;
                    onPromptDialog(mContext);
                    break;
                // Unknown request types stop the session without a prompt.
                default:
                    isBleCallback = false;
                    Constant.setLayoutGone();
                    SdkManager.onBleDisconnect();
                    break;
            }
        } catch (Exception e) {
            // Any exception during handling also stops the session, with no prompt or toast.
            isBleCallback = false;
            Constant.setLayoutGone();
            SdkManager.onBleDisconnect();
        }

    }
}
