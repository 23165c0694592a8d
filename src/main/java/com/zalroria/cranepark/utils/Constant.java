/*
 * Shared static helper for the app: it holds UI handles and session values, and wraps a
 * SharedPreferencesUtil instance as typed getters and setters keyed by fixed string names.
 * getSharedUtil must run before any of those getters or setters, and setLayoutVisible, showDialog
 * and the toast helpers act on views, dialogs and language settings that other code assigns first.
 * Request maps are serialized to JSON, RSA-encrypted with an embedded public key and
 * Base64-encoded before sending. Bluetooth replies arrive as byte arrays; they are checked against
 * a one-byte checksum, turned into hex strings and trimmed by command prefix, while BLE callbacks
 * and child threads pass results to a caller's Handler as Message objects. Conversion helpers
 * cover hex text, byte order, durations, dates and great-circle distance.
 */
package com.zalroria.cranepark.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalroria.cranepark.R;
import com.zalroria.cranepark.bean.AppUpdateBean;
import com.zalroria.cranepark.bean.ErrorCodeBean;
import com.zalroria.cranepark.ble.BleUtil;
import com.zalroria.cranepark.dialog.DownLoadDialog;
import com.zalroria.cranepark.greendao.controller.OrderRecordController;
import com.zalroria.cranepark.interfaces.OnUpdateListener;
import com.next.easynavigation.view.EasyNavigationBar;

import java.io.File;
import java.io.FileInputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import app.pay.state.CardCipher;
import me.goldze.mvvmhabit.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Constant {

    /**
     * Only one loading dialog is referenced at a time; showDialog dismisses the previous one
     * before replacing it, and dissMissDialog clears the field to null.
     */
    public static PageLoadDialog pageLoadDialog;
    /**
     * Null until getSharedUtil runs; every preference getter and setter below dereferences it, so
     * calling them earlier throws a NullPointerException.
     */
    public static SharedPreferencesUtil sharedUtil;
    /**
     * Assigned by UI code; setLayoutVisible and setLayoutGone do nothing while it is null.
     */
    public static RelativeLayout gifLayout;
    public static RelativeLayout basicLayout;
    public static TextView mTxtGifMsg;
    public static EasyNavigationBar navigationBar;
    /**
     * Replaced wholesale by getPackageList; the list starts empty, so isExisted answers false
     * until that method has run.
     */
    public static List<ApplicationInfo> mApplicationInfo = new ArrayList<>();
    public static List<String> mPackageNames = new ArrayList<>();
    public static final int RESULT_CODE = 100;
    public static final int REQUEST_CODE = 99;

    /**
     * Message code that onUpdateApkDialog passes to the caller's Handler when the user accepts the
     * update.
     */
    public static final int DOWNLOAD_APK = 9999;
    public static final int UPDATE_APK = 9998;

    public static final int ANDROID_SYSTEM = 1;
    /**
     * bleCallBack stores this value in the message Bundle under the key "what"; the Message's own
     * what field is not set.
     */
    public static final int BLE_CALL_BACK = 2;
    public static final int CONNECT_BLE = 1;
    public static final int CONNECT_FAIL = 4;
    public static final int UNLOAD_BACKGROUND = 3;
    public static final int BLE_EXCEPTION = 5;
    public static final int REQUEST_PERMISSIONS = 0;
    public static final String ENABLE_PERMISSIONS = "最初にこのアプリのBluetooth、カメラへのアクセス、位置情報の取得を有効にしてください。";
    public static final String ENABLE_CAMERA_PERMISSIONS = "このアプリのカメラ許可を有効にしてください!";
    public static final String ENABLE_LOCATION_PERMISSIONS = "このアプリケーションのロケーション許可を有効にしてください!";
    public static final String ENABLE_RW_PERMISSIONS = "アプリの読み取りおよび書き込み権限を有効にしてください!";
    public static final String PLEASE_WAIT = "しばらくお待ちください";
    public static final int WASHING_MODEL = 1;      //洗濯モデル
    public static final int DRYING_MODEL = 2;       //乾燥モデル
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVES = 5;
    public static final int TEN = 10;
    public static final int FIFTY = 50;
    public static final int HUNDRED = 100;
    public static final int REQUEST_FAILED = 0;
    public static final int REQUEST_SUCCEEDED = 1;
    public static final int ZERO = 0;
    public static final int SEVEN = 7;
    /**
     * onServiceError shows no toast for this code or for 7001.
     */
    public static final int TOKEN_INVALID = 7000;
    public static final int TWENTY = 20;
    public static final int LOGIN_METHOD = 1;       // 登録・ログイン方法
    public static final int PAYMENT_ABNORMAL = 200;     // 決済例外
    public static final int PAYMENT_FAILED = 201;       // 決済失敗
    public static final int PAYMENT_PAYJP = 202;       // ペイジェイピー
    public static final int PAY_CALLBACK = 203;       // 決済コールバック
    public static final int PAYMENT_MSG = 204;       // メッセージ通達
    public static final int WRITE_SUCCESS = 88;

    public static final String ALI_PACKAGE = "com.eg.android.AlipayGphone";
    public static final String WX_PACKAGE = "com.tencent.mm";
    public static final String LINE_PACKAGE = "jp.naver.line.android";
    public static final String PAY_PACKAGE = "jp.ne.paypay.android.app";
    public static final String SERVICE_ERROR = "只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。";
    public static final String WECHAT = "wechat";
    public static final String GOOGLE = "google";
    public static final String ALI_PAY = "alipay";
    public static final String STRIPE = "stripe";
    public static final String STRIPE_APPLE = "stripe_apple";
    public static final String PAY_JP = "payjp";
    public static final String LINE = "line";
    public static final String PAY_PAY = "paypay";
    public static final String APPLE = "apple";
    public static final String PAYMENT_CANCEL = "PAYMENT_CANCELLED";
    public static final String PAYMENT_EXCEPTION = "Payment exception!";
    /**
     * A single listener slot; setPayJpCallbackListener overwrites any previous callback rather
     * than adding one.
     */
    public static PayJpCallback payJpCallback;

    public static final String MEDIA_TYPE = "application/json; charset=utf-8";

    /**
     * Minimum gap in milliseconds between two toasts from the same helper; systemPromptMessage and
     * serverConnectAbnormal each keep their own last-shown time in the two fields below.
     */
    private static final long INTERVAL_TIME = 5000L;
    /**
     * Starts at zero, so the first prompt always passes the interval check, because the current
     * time in milliseconds is far above 5000.
     */
    private static long PROMPT_EXECUTE_TIME = 0;
    private static long CONNECT_EXECUTE_TIME = 0;
    /**
     * Filled by getDbController through OrderRecordController.getInstance; null until then.
     */
    public static OrderRecordController mDbController = null;

    public static final String BLE = "BLE";
    public static final String WR = "WR";
    public static final String LOCATION = "LOCATION";
    public static final String CAMERA = "CAMERA";

    public static StringBuffer strReply = new StringBuffer();

    public static void setPayJpCallbackListener(PayJpCallback payJpCallback){
        Constant.payJpCallback = payJpCallback;
    }

    public interface PayJpCallback{
        void dataInfo(Object data);
    }

    /**
     * Stores the controller in the static field instead of returning it, so callers read
     * mDbController afterwards.
     */
    public static void getDbController(Context mContext) {
        mDbController = OrderRecordController.getInstance(mContext);
    }

    /**
     * 显示gif
     */
    public static void setLayoutVisible(String msg) {
        if (gifLayout != null)
            gifLayout.setVisibility(View.VISIBLE);

        // A null or empty message falls back to PLEASE_WAIT; the text is set only when the text
        // view has been assigned.
        if (mTxtGifMsg != null)
            mTxtGifMsg.setText(StringUtils.isEmpty(msg) ? PLEASE_WAIT : msg);
    }

    /**
     * 隐藏gif
     */
    public static void setLayoutGone() {
        // Hides only the animation container; the message text keeps its last value until the next
        // setLayoutVisible call.
        if (gifLayout != null)
            gifLayout.setVisibility(View.GONE);
    }

    public static void getSharedUtil(Context mContext) {
        sharedUtil = SharedPreferencesUtil.getSharedInstance(mContext);
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 显示软键盘
     */
    public static void showInput(Activity context, View v) {
        // 显示软键盘
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flag value 1 is InputMethodManager.SHOW_IMPLICIT, so the keyboard is requested as an
        // implicit show for the given view.
        inputManager.showSoftInput(v, 1);
    }

    /**
     * 隐藏软键盘
     */
    public static void hideInput(Activity context) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // peekDecorView returns null before the window has a decor view, and the window token that
        // hideSoftInputFromWindow needs comes from that view, so nothing is hidden in that case.
        if (context.getWindow().peekDecorView() != null) {
            inputManager.hideSoftInputFromWindow(context.getWindow().peekDecorView().getWindowToken(), 0);
        }
    }

    /**
     * 倒计时加载显示
     */
    public static void showDialog(Context mContext, final String msg) {
        // Dismissing first keeps at most one dialog tracked; without this step a second call would
        // leave the earlier dialog on screen with no reference left to close it.
        dissMissDialog();
        pageLoadDialog = PageLoadDialog.showDialog(mContext, msg);
        pageLoadDialog.show();
    }

    /**
     * 取消加载动画
     */
    public static void dissMissDialog() {
        // Clearing the field after dismiss lets showDialog and later calls treat the dialog as
        // gone.
        if (pageLoadDialog != null) {
            pageLoadDialog.dismiss();
            pageLoadDialog = null;
        }
    }

    /**
     * Serializes the map to JSON with FastjsonUtils, encrypts the platform-default-charset bytes
     * with RSAUtils and the embedded public key, then Base64-encodes the result. The output is
     * wrapped as the single entry "data" in a new map; if any step throws, the stack trace is
     * printed and "data" holds an empty string.
     */
    public static Map<Object, Object> dataEncrypt(Map<Object, Object> map) {
        String data = "";
        try {
            String jsonString = FastjsonUtils.toJson(map);
            byte[] jsonBytes = jsonString.getBytes();
            byte[] encryptedData = RSAUtils.encryptByPublicKey(jsonBytes,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDMSCaBS994d1xZQObJ+n+s63J5KThS/zbrgmJXembXDv1ueM87DSBbT1eitG8QvQsdnaH8Ve6dLabwez/11C/6gAuqnf3/3FNB5E1rgVCySUOzojRmANoUaX6IXVvWQmQkDdWRP2+1eAiss7vmuKt5HwrjLcpWfOcJxjBwAjG67wIDAQAB");
            // NO_WRAP leaves out the line breaks that Base64.DEFAULT would insert every 76
            // characters, so the text stays on one line.
            data = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<Object, Object> param = new HashMap<>();
        param.put("data", data);
        return param;
    }

    /**
     * Same pipeline as dataEncrypt but with a different embedded public key, and it returns the
     * Base64 text directly; an empty string signals that serialization or encryption failed.
     */
    public static String onDataEncrypt(Map<Object, Object> map) {
        String data = "";
        try {
            String jsonString = FastjsonUtils.toJson(map);
            byte[] jsonBytes = jsonString.getBytes();
            byte[] encryptedData = RSAUtils.encryptByPublicKey(jsonBytes,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC99ny//oI66kYpz+XS+3fc3uJQ4DmIqM2voo2H4ied7pHnzj8uXD8kCqWnx2SrmIE+Ut2KmRyBJIQOUhVNBpNhAa6MLv1E2k+JK99azgH/6Hsf4Vbn0MhY+tzvsZRjxjWu4H06yiDqk8LecE2yK/YNvrCz/nZzhhuu/PUVEXExSQIDAQAB");
            data = Base64.encodeToString(encryptedData, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Turns each byte into two uppercase hex digits, padding values below 0x10 with a leading
     * zero; for example {0x0A, (byte) 0xFF} gives "0AFF". A null array yields an empty string.
     */
    public static final String bytesToHexString(byte[] bArray) {
        if (bArray == null) return "";
        StringBuffer sb = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF stops negative bytes from being sign-extended, so (byte) 0xFF
            // becomes "ff" instead of "ffffffff".
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2)
                sb.append(0);
            sb.append(sTemp.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Decodes pairs of hex digits into bytes and builds a String from them with the platform
     * default charset. Only the uppercase digits 0-9 and A-F appear in the lookup string. The byte
     * count is length / 2, so an odd trailing digit is ignored; for example "4142" yields the
     * bytes 0x41 and 0x42.
     */
    public static String hexStr2Str(String hexStr) {
        String str = "0123456789ABCDEF";
        char[] hexs = hexStr.toCharArray();
        byte[] bytes = new byte[hexStr.length() / 2];
        int n;
        for (int i = 0; i < bytes.length; i++) {
            // Each pair gives the high digit times 16 plus the low digit; for example "A5" gives
            // 10 * 16 + 5 = 165, stored as (byte) 0xA5.
            n = str.indexOf(hexs[2 * i]) * 16;
            n += str.indexOf(hexs[2 * i + 1]);
            bytes[i] = (byte) (n & 0xff);
        }
        return new String(bytes);
    }

    /**
     * Encodes the string's default-charset bytes as uppercase hex, two digits per byte, so a byte
     * 0x3A becomes "3A". The output contains no whitespace, so the final trim leaves it unchanged.
     */
    public static String str2HexStr(String str) {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = str.getBytes();
        int bit;
        for (int i = 0; i < bs.length; i++) {
            // Masking with 0xF0 before shifting keeps the nibble between 0 and 15 even for
            // negative bytes, so the array index stays in range.
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString().trim();
    }


    /**
     * 获取已经安装列表
     */
    public static void getPackageList(Context context) {
        // Queries every installed application with no flags and rebuilds mPackageNames from their
        // package names, so isExisted reflects the state at the time of the last call.
        try {
            PackageManager pManager = context.getPackageManager();
            mApplicationInfo = pManager.getInstalledApplications(0);// 查询出已经安装的应用程序
            // A fresh list is assigned before filling, so repeated calls do not pile up duplicate
            // names.
            mPackageNames = new ArrayList<>();// 保存所有包名
            if (mApplicationInfo != null && mApplicationInfo.size() > 0) {
                for (int i = 0; i < mApplicationInfo.size(); i++) {
                    String appInfo = mApplicationInfo.get(i).packageName;
                    mPackageNames.add(appInfo);
                }
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
    }


    /**
     * 检查是否安装指定包名的应用
     */
    public static boolean isExisted(String packageName) {
        // Searches the names cached by getPackageList one by one. A null packageName with a
        // non-empty list throws inside the loop; the exception is logged and the method returns
        // false.
        boolean isExist = false;
        try {
            for (String mPackageName : mPackageNames) {
                if (packageName.equals(mPackageName)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }
        return isExist;
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public static void setBackgroundAlpha(float bgAlpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // The window does not pick up the new alpha until setAttributes is called with the edited
        // params on the next line.
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Formats a count of seconds as HH:MM:SS, padding each field to two digits. Traces: 5 gives
     * "00:00:05", 75 gives "00:01:15", and 3725 gives "01:02:05". Exactly 60 skips the middle
     * branch and goes to the hour branch, which gives "00:01:00". Hours are not capped, so 360000
     * gives "100:00:00".
     */
    public static String formatLongToTimeStr(int second) {
        int hour = 0;
        int minute = 0;
        try {

            if (second < 60) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("00");
                stringBuilder.append(":");
                stringBuilder.append("00");
                stringBuilder.append(":");
                if (second < 10) {
                    stringBuilder.append("0");
                    stringBuilder.append(second);
                } else {
                    stringBuilder.append(second);
                }
                return stringBuilder.toString();
            } else if (second > 60 && second < 3600) {
                minute = second / 60;
                second = second % 60;

                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("00");
                stringBuilder.append(":");

                String seconds, minutes;// 秒和分
                if (second < 10) {
                    seconds = "0" + second;
                } else {
                    seconds = String.valueOf(second);
                }
                if (minute < 10) {
                    minutes = "0" + minute;
                } else {
                    minutes = String.valueOf(minute);
                }
                stringBuilder.append(minutes);
                stringBuilder.append(":");
                stringBuilder.append(seconds);
                return stringBuilder.toString();
            } else {
                // Hours come from whole multiples of 3600, and the remainder is split into minutes
                // and seconds; for example 3725 % 3600 = 125, which is 2 minutes and 5 seconds.
                hour = second / 3600;
                minute = second % 3600 / 60;
                second = second % 3600 % 60;

                String seconds, minutes, hours;// 秒、分和时
                if (second < 10) {
                    seconds = "0" + second;
                } else {
                    seconds = String.valueOf(second);
                }
                if (minute < 10) {
                    minutes = "0" + minute;
                } else {
                    minutes = String.valueOf(minute);
                }
                if (hour < 10) {
                    hours = "0" + hour;
                } else {
                    hours = String.valueOf(hour);
                }
                final StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(hours);
                stringBuilder.append(":");
                stringBuilder.append(minutes);
                stringBuilder.append(":");
                stringBuilder.append(seconds);
                return stringBuilder.toString();
            }

        } catch (Exception e) {
        }
        return "00:00:00";
    }

    /**
     * Copies the boxed bytes into a primitive array in iteration order. A null list returns null,
     * an empty list returns an empty array, and a null element throws when it is unboxed.
     */
    public static byte[] listTobyte(List<Byte> list) {
        if (list == null || list.size() < 0) {
            return null;
        }
        byte[] bytes = new byte[list.size()];
        int i = 0;
        Iterator<Byte> iterator = list.iterator();
        while (iterator.hasNext()) {
            bytes[i] = iterator.next();
            i++;
        }
        return bytes;
    }

    /**
     * Starts a short-lived thread whose only job is to post a Message with what set to handlerCode
     * and obj set to msg; the Handler then processes it on its own Looper thread. A null Handler
     * means nothing is sent.
     */
    public static void childThread(Context context, Handler myHandler, int handlerCode, String msg) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Message.obtain takes an instance from the global message pool instead of
                    // allocating a new one.
                    Message message = Message.obtain();
                    message.what = handlerCode;
                    message.obj = msg;
                    if (myHandler != null)
                        myHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("Exception", e.getMessage());
                }
            }
        }).start();
    }

    /**
     * 接收蓝牙响应数据
     */
    public static void bleCallBack(final Handler myHandler) {

        // Registers a listener with BleUtil; each reply it reports is passed to myHandler on a new
        // worker thread. myHandler must be non-null, or the worker thread throws when it sends.
        BleUtil.setBleCallbackListener(new BleUtil.BleCallback() {
            @Override
            public void bleDataInfo(final String msg, final int val) {
                // 创建一个线程

                class WorkThread extends Thread {
                    @Override
                    public void run() {
                        super.run();
                        Looper.prepare(); // 当前是子线程，需要先调用Looper.prepare()

                        // The Message's what field stays at its default value. The callback code
                        // travels in the Bundle under "what", and the value goes both as the int
                        // "arg" and as its decimal text "val", so the Handler must read the Bundle
                        // rather than message.what.
                        Message message = Message.obtain();

                        Bundle bundle = new Bundle();
                        bundle.putInt("what", BLE_CALL_BACK);
                        bundle.putInt("arg", val);
                        bundle.putString("msg", msg);
                        bundle.putString("val", String.valueOf(val));

                        message.setData(bundle);
                        myHandler.sendMessage(message);
                        Looper.myLooper().quit();  // 消息已发出，退出Looper，线程随之结束
                    }
                }
                // Each callback gets a new WorkThread. Looper.prepare may only be called once per
                // thread, so reusing one thread would throw.
                new WorkThread().start();
            }
        });
    }

    /**
     * 获取当前时间 格式：yyyyMMddHHmmss
     */
    public static String getCurrentDate() {
        // Returns the local time as 14 digits, year through seconds, with no separators; an
        // exception while formatting leaves the empty string.
        String currentDate = "";
        try {
            DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
            currentDate = df.format(new Date());// new Date()为获取当前系统时间
        } catch (Exception e) {

        }

        return currentDate;
    }

    /**
     * 当前时间 指定格式
     */
    public static String getCurrentDate(String format) {
        // The caller supplies the pattern. An invalid pattern makes SimpleDateFormat throw
        // IllegalArgumentException, which is swallowed, so the result is an empty string.
        String currentDate = "";
        try {
            DateFormat df = new SimpleDateFormat(format);
            currentDate = df.format(new Date());
        } catch (Exception e) {

        }
        return currentDate;
    }

    /**
     * 获取UUID
     */
    public static String getUUID() {
        // The random UUID text has 36 characters including four hyphens; removing them leaves 32
        // hex digits, which signData uses as nonce_str.
        String s = UUID.randomUUID().toString().trim();
        return s.replaceAll("-", "");
    }

    public static String signData(int payType, String appID, String merchantCode, String channelData) {

        // Builds the string to be signed as key=value pairs joined by "&", with the keys in
        // alphabetical order: channel, channel_data, merchant_order_code, nonce_str, time_stamp
        // and version. Each call adds a fresh nonce and the current 14-digit timestamp, so two
        // calls with the same inputs give different strings. A payType that getPaymentType does
        // not list leaves channel empty.
        String type = "channel=" + getPaymentType(payType) + "&channel_data=" + channelData +
                "&merchant_order_code=" + merchantCode + "&nonce_str=" + getUUID() +
                "&time_stamp=" + getCurrentDate() + "&version=2.0.0";

        return type;
    }


    /**
     * 从jsonString数据中获取对应的键值
     */
    public static String jsonData(String jsonData, String key) {
        // Reads the top-level JSON object, then its nested "response_data" object, and returns the
        // named entry cast to String. Malformed JSON, or a missing object or key, raises
        // JSONException, which is printed and gives the empty string.
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            JSONObject object = jsonObject.getJSONObject("response_data");
            value = (String) object.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 设置价格拆分位数
     */
    public static void setHundredTenNum(int price) {
        // Splits a price into a hundreds count and a flag for a trailing 50, stored through
        // setPriceHundred and setPriceTen. Traces: 250 gives 2 and 1; 300 gives 3 and 0; 320 gives
        // 3 and 0, because only a remainder of exactly 50 sets the flag; any price under 100, such
        // as 75, gives 0 and 1.
        if (price < 100) {
            setPriceHundred(0);
            setPriceTen(1);
        } else {
            setPriceHundred(price / 100);

            if (price % 100 == 50) {
                setPriceTen(1);
            } else {
                setPriceTen(0);
            }
        }
    }


    /**
     * 检测相机权限
     */
    public static boolean checkCameraPermission(Context context) {
        // Asks PackageManager whether this package currently holds the CAMERA permission, which
        // covers the runtime grant on systems that ask at run time.
        PackageManager pm = context.getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(Manifest.permission.CAMERA, context.getPackageName()));
        if (permission) {
            return true;
        }
        return false;
    }

    /**
     * 检测读写权限
     */
    public static boolean checkWRPermission(Context context) {
        PackageManager pm = context.getPackageManager();

        // Both storage permissions must be granted; either one alone returns false.
        boolean writePermission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getPackageName()));

        boolean readPermission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, context.getPackageName()));

        return writePermission && readPermission;
    }

    /**
     * 检测位置权限
     */
    public static boolean checkLocationPermission(Context context) {
        PackageManager pm = context.getPackageManager();

        // Both fine and coarse location are required, so a grant of approximate location only
        // leaves fine denied and the method returns false.
        boolean locationPermission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, context.getPackageName()));

        boolean coarsePermission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, context.getPackageName()));

        return locationPermission && coarsePermission;
    }

    /**
     * 设置App语言类型
     */
    public static void setLanguageId(int val) {
        // The toast helpers read this id: 1 selects the _jpn string resources, 2 the _en ones and
        // 3 the _cn ones; getLanguageId falls back to ONE.
        sharedUtil.setValue("LANGUAGE_ID", val);
    }

    public static int getLanguageId() {
        // The result is unboxed from the Object that getValue returns, so the key must hold an int
        // value or the cast throws.
        return (int) sharedUtil.getValue("LANGUAGE_ID", ONE);
    }

    /**
     * Token
     */
    public static void setToken(String val) {
        // Null or empty values are stored as the empty string, the same value the getter uses as
        // its default.
        sharedUtil.setValue("STR_TOKEN", TextUtils.isEmpty(val) ? "" : val);
    }

    public static String getToken() {
        return (String) sharedUtil.getValue("STR_TOKEN", "");
    }

    /**
     * App UUID
     */
    public static void setAppUUID(String val) {
        sharedUtil.setValue("APP_UUID", TextUtils.isEmpty(val) ? "" : val);
    }

    public static String getAppUUID() {
        return (String) sharedUtil.getValue("APP_UUID", "");
    }

    /**
     * 用户账号
     */
    public static void setUserAccount(String val) {
        sharedUtil.setValue("USER_ACCOUNT", TextUtils.isEmpty(val) ? "" : val);
    }

    public static String getUserAccount() {
        return (String) sharedUtil.getValue("USER_ACCOUNT", "");
    }

    /**
     * 用户类型
     */
    public static void setUserType(int val) {
        sharedUtil.setValue("USER_TYPE", val);
    }

    public static int getUserType() {
        return (int) sharedUtil.getValue("USER_TYPE", ZERO);
    }

    /**
     * 用户ID
     */
    public static void setCustomerId(int val) {
        sharedUtil.setValue("CUSTOMER_ID", val);
    }

    public static int getCustomerId() {
        return (int) sharedUtil.getValue("CUSTOMER_ID", ZERO);
    }

    /**
     * 店铺id
     */
    public static void setStoreId(int val) {
        sharedUtil.setValue("STORE_ID", val);
    }

    public static int getStoreId() {
        return (int) sharedUtil.getValue("STORE_ID", ZERO);
    }

    /**
     * 店铺名称
     */
    public static void setStoreName(String val) {
        // Stored as given, without the empty-string normalization that setToken applies.
        sharedUtil.setValue("STORE_NAME", val);
    }

    public static String getStoreName() {
        return (String) sharedUtil.getValue("STORE_NAME", "");
    }

    /**
     * 设备编号
     */
    public static void setManagementCode(String val) {
        sharedUtil.setValue("MANAGEMENT_CODE", val);
    }

    public static String getManagementCode() {
        return (String) sharedUtil.getValue("MANAGEMENT_CODE", "");
    }

    /**
     * 设备ID
     */
    public static void setMachineId(int val) {
        sharedUtil.setValue("MACHINE_ID", val);
    }

    public static int getMachineId() {
        return (int) sharedUtil.getValue("MACHINE_ID", ZERO);
    }

    /**
     * 设备名称
     */
    public static void setMachineName(String val) {
        sharedUtil.setValue("MACHINE_NAME", val);
    }

    public static String getMachineName() {
        return (String) sharedUtil.getValue("MACHINE_NAME", "");
    }

    /**
     * 商家号MerchantID
     */
    public static void setMerchantId(String val) {
        sharedUtil.setValue("MERCHANT_ID", TextUtils.isEmpty(val) ? "" : val);
    }

    public static String getMerchantId() {
        return (String) sharedUtil.getValue("MERCHANT_ID", "");
    }

    /**
     * 获取商品价格
     */
    public static void setGoodsPrice(int val) {
        sharedUtil.setValue("GASHAPON_PRICE", val);
    }

    public static int getGoodsPrice() {
        return (int) sharedUtil.getValue("GASHAPON_PRICE", ZERO);
    }

    /**
     * 获取实际支付金额
     */
    public static void setPayAmount(int val) {
        sharedUtil.setValue("PAY_AMOUNT", val);
    }

    public static int getPayAmount() {
        return (int) sharedUtil.getValue("PAY_AMOUNT", ZERO);
    }

    /**
     * 获取登陆,退出类型
     */
    public static void setOpeType(int val) {
        sharedUtil.setValue("OPE_TYPE", val);
    }

    public static int getOpeType() {
        return (int) sharedUtil.getValue("OPE_TYPE", ZERO);
    }

    /**
     * 二维码
     */
    public static void setQRCode(String val) {
        sharedUtil.setValue("QR_CODE", val);
    }

    public static String getQRCode() {
        return (String) sharedUtil.getValue("QR_CODE", "");
    }

    /**
     * Mac地址
     */
    public static void setMacAddress(String val) {
        sharedUtil.setValue("MacAddress", TextUtils.isEmpty(val) ? "" : val);
    }

    public static String getMacAddress() {
        return (String) sharedUtil.getValue("MacAddress", "");
    }

    /**
     * OrderCode
     */
    public static void setOrderCode(String val) {
        sharedUtil.setValue("ORDER_CODE", TextUtils.isEmpty(val) ? "" : val);
    }

    public static String getOrderCode() {
        return (String) sharedUtil.getValue("ORDER_CODE", "");
    }

    /**
     * 每秒计数
     */
    public static void setCountdown(int val) {
        sharedUtil.setValue("COUNTDOWN", val);
    }

    public static int getCountdown() {
        return (int) sharedUtil.getValue("COUNTDOWN", ZERO);
    }

    /**
     * 价格拆分(百)
     */
    public static void setPriceHundred(int val) {
        sharedUtil.setValue("PRICE_HUNDRED", val);
    }

    public static int getPriceHundred() {
        return (int) sharedUtil.getValue("PRICE_HUNDRED", ZERO);
    }

    /**
     * 价格拆分(十)
     */
    public static void setPriceTen(int val) {
        sharedUtil.setValue("PRICE_TEN", val);
    }

    public static int getPriceTen() {
        return (int) sharedUtil.getValue("PRICE_TEN", ZERO);
    }

    /**
     * 二维码类型
     */
    public static void setQRCodeType(int qrCodeType) {
        sharedUtil.setValue("QR_CODE_TYPE", qrCodeType);
    }

    public static int getQRCodeType() {
        return (int) sharedUtil.getValue("QR_CODE_TYPE", ZERO);
    }

    /**
     * 连接后台服务器异常信息
     */
    public static void setConnectAbnormalMessage(String val) {
        sharedUtil.setValue("CONNECT_ABNORMAL", TextUtils.isEmpty(val) ? "" : val);
    }

    public static String getConnectAbnormalMessage() {
        return (String) sharedUtil.getValue("CONNECT_ABNORMAL", "");
    }

    /**
     * 是否注册
     */
    public static void setRegisterStatus(boolean val) {
        sharedUtil.setValue("REGISTER", val);
    }

    public static boolean getRegisterStatus() {
        return (boolean) sharedUtil.getValue("REGISTER", false);
    }

    /**
     * 是否登陆
     */
    public static void setLoginStatus(boolean val) {
        sharedUtil.setValue("IS_LOGIN", val);
    }

    public static boolean getLoginStatus() {
        return (boolean) sharedUtil.getValue("IS_LOGIN", false);
    }

    /**
     * 页面id
     */
    public static void setPageId(int val) {
        sharedUtil.setValue("PAGE_ID", val);
    }

    public static int getPageId() {
        return (int) sharedUtil.getValue("PAGE_ID", ZERO);
    }

    /**
     * 验证码
     */
    public static void setVerifyCode(String val) {
        sharedUtil.setValue("VERIFY_CODE", val);
    }

    public static String getVerifyCode() {
        return (String) sharedUtil.getValue("VERIFY_CODE", "");
    }

    /**
     * 经度
     */
    public static void setLongitude(String val) {
        sharedUtil.setValue("LONGITUDE", val);
    }

    public static String getLongitude() {
        return (String) sharedUtil.getValue("LONGITUDE", "0");
    }

    /**
     * 纬度
     */
    public static void setLatitude(String val) {
        sharedUtil.setValue("LATITUDE", val);
    }

    public static String getLatitude() {
        return (String) sharedUtil.getValue("LATITUDE", "0");
    }

    /**
     * 距离
     */
    public static void setDistance(int val) {
        sharedUtil.setValue("DISTANCE", val);
    }

    public static int getDistance() {
        return (int) sharedUtil.getValue("DISTANCE", ZERO);
    }

    /**
     * 支付类型
     */
    public static void setPaymentType(String val) {
        sharedUtil.setValue("PAYMENT_TYPE", val);
    }

    public static String getPaymentType() {
        return (String) sharedUtil.getValue("PAYMENT_TYPE", "");
    }

    /**
     * 公告id
     */
    public static void setNoticeId(String val) {
        sharedUtil.setValue("NOTICE_ID", val);
    }

    public static String getNoticeId() {
        return (String) sharedUtil.getValue("NOTICE_ID", "");
    }

    /**
     * pay.jp卡号
     */
    public static void setPayJpCard(String val) {
        // The card number goes through CardCipher.seal before it is stored and through
        // CardCipher.open when read, so callers work with the opened value while the preference
        // holds whatever seal produced.
        sharedUtil.setValue("PAYJP_CARD", CardCipher.seal(val));
    }

    public static String getPayJpCard() {
        return CardCipher.open((String) sharedUtil.getValue("PAYJP_CARD", ""));
    }

    /**
     * pay.jp年限
     */
    public static void setPayJpYear(String val) {
        sharedUtil.setValue("PAYJP_YEAR", CardCipher.seal(val));
    }

    public static String getPayJpYear() {
        return CardCipher.open((String) sharedUtil.getValue("PAYJP_YEAR", ""));
    }

    /**
     * pay.jp月限
     */
    public static void setPayJpMonth(String val) {
        sharedUtil.setValue("PAYJP_MONTH", CardCipher.seal(val));
    }

    public static String getPayJpMonth() {
        return CardCipher.open((String) sharedUtil.getValue("PAYJP_MONTH", ""));
    }

    /**
     * pay.jp安全码: held for this run only, never written to storage
     */
    private static String payJpCvc = "";

    public static void setPayJpCvc(String val) {
        payJpCvc = val;
    }

    public static String getPayJpCvc() {
        return payJpCvc;
    }

    /**
     * pay.jp姓名
     */
    public static void setPayJpName(String val) {
        // Unlike the card number, year and month, the name is stored without passing through
        // CardCipher.
        sharedUtil.setValue("PAYJP_NAME", val);
    }

    public static String getPayJpName() {
        return (String) sharedUtil.getValue("PAYJP_NAME", "");
    }

    /**
     * 卡片信息录入状态
     */
    public static void setIsCardInfo(boolean val) {
        sharedUtil.setValue("CARD_INFO_STATUS", val);
    }

    public static boolean getIsCardInfo() {
        return (boolean) sharedUtil.getValue("CARD_INFO_STATUS", false);
    }

    /**
     * 计数
     */
    public static void setCountVal(int val) {
        sharedUtil.setValue("COUNT_VAL", val);
    }

    public static int getCountVal() {
        return (int) sharedUtil.getValue("COUNT_VAL", ZERO);
    }


    /**
     * 传感器通信ID
     */
    public static void setSensorId(String val) {
        sharedUtil.setValue("SENSOR_ID", TextUtils.isEmpty(val) ? "" : val);
    }

    public static String getSensorId() {
        return (String) sharedUtil.getValue("SENSOR_ID", "");
    }

    /**
     * 传感器状态
     */
    public static void setSensorLogId(int val) {
        sharedUtil.setValue("SENSOR_LOG_ID", val);
    }

    public static int getSensorLogId() {
        return (int) sharedUtil.getValue("SENSOR_LOG_ID", ZERO);
    }

    /**
     * 下载大小
     */
    public static void setApkTotal(String key, long val) {
        // The caller chooses the key; an empty key is ignored on write and reads back as 0.
        if (!TextUtils.isEmpty(key)) {
            sharedUtil.setValue(key, val);
        }
    }

    public static long getApkTotal(String key) {
        if (!TextUtils.isEmpty(key)) {
            // The default 0L is a long, so the unboxing cast to long matches it when the key is
            // absent.
            return (long) sharedUtil.getValue(key, 0L);
        }
        return 0;
    }


    /**
     * 最小金额
     */
    public static void setMinAmount(int val) {
        sharedUtil.setValue("MIN_AMOUNT", val);
    }

    public static int getMinAmount() {
        return (int) sharedUtil.getValue("MIN_AMOUNT", ZERO);
    }

    /**
     * 最大金额
     */
    public static void setMaxAmount(int val) {
        sharedUtil.setValue("MAX_AMOUNT", val);
    }

    public static int getMaxAmount() {
        return (int) sharedUtil.getValue("MAX_AMOUNT", ZERO);
    }

    /**
     * 开门钱
     */
    public static void setOffPrice(int val) {
        sharedUtil.setValue("OFF_PRICE", val);
    }

    public static int getOffPrice() {
        return (int) sharedUtil.getValue("OFF_PRICE", ZERO);
    }

    /**
     * 关门钱
     */
    public static void setOnPrice(int val) {
        sharedUtil.setValue("ON_PRICE", val);
    }

    public static int getOnPrice() {
        return (int) sharedUtil.getValue("ON_PRICE", ZERO);
    }

    /**
     * 转动一周的钱
     */
    public static void setDrivePrice(int val) {
        sharedUtil.setValue("DRIVE_PRICE", val);
    }

    public static int getDrivePrice() {
        return (int) sharedUtil.getValue("DRIVE_PRICE", ZERO);
    }

    /**
     * 默认支付金额
     */
    public static void setPayPrice(int val) {
        sharedUtil.setValue("PAY_PRICE", val);
    }

    public static int getPayPrice() {
        return (int) sharedUtil.getValue("PAY_PRICE", ZERO);
    }

    /**
     * 故障报修
     */
    public static void setReportFault(boolean val) {
        sharedUtil.setValue("REPORT_FAULT", val);
    }

    public static boolean getReportFault() {
        return (boolean) sharedUtil.getValue("REPORT_FAULT", false);
    }

    /**
     * toast提醒信息
     */
    public static void systemPromptMessage(Context context, String msg) {
        // Shows a short toast at most once per INTERVAL_TIME; calls within five seconds of the
        // last shown toast are dropped, not queued. A null context returns at once, and msg must
        // not be null because equals is called on it.
        if (context == null) {
            return;
        }
        if (System.currentTimeMillis() - PROMPT_EXECUTE_TIME > INTERVAL_TIME) {
            // The timestamp is updated before the toast is built, so the quiet period starts even
            // if showing the toast fails.
            PROMPT_EXECUTE_TIME = System.currentTimeMillis();
            // An empty message falls back to the localized unknown-error string chosen by
            // getLanguageId; ids other than 1, 2 and 3 use the _en resource.
            if (msg.equals("")) {
                if (getLanguageId() == 2) {
                    Toast.makeText(context.getApplicationContext(),
                            R.string.unknown_error_en, Toast.LENGTH_SHORT).show();
                } else if (getLanguageId() == 1) {
                    Toast.makeText(context.getApplicationContext(),
                            R.string.unknown_error_jpn, Toast.LENGTH_SHORT).show();
                } else if (getLanguageId() == 3) {
                    Toast.makeText(context.getApplicationContext(),
                            R.string.unknown_error_cn, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context.getApplicationContext(),
                            R.string.unknown_error_en, Toast.LENGTH_SHORT).show();
                }
            } else
                Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * toast提醒信息
     */
    public static void serverConnectAbnormal(Context context) {
        // Uses the same throttle pattern as systemPromptMessage but with its own timestamp field,
        // so a connection toast can appear right after a general prompt.
        if (context == null) {
            return;
        }
        if (System.currentTimeMillis() - CONNECT_EXECUTE_TIME > INTERVAL_TIME) {
            CONNECT_EXECUTE_TIME = System.currentTimeMillis();
            // A non-empty message stored through setConnectAbnormalMessage takes priority; only
            // when it is empty is the localized connect_abnormal resource used.
            if (TextUtils.isEmpty(getConnectAbnormalMessage())) {
                if (getLanguageId() == 2) {
                    Toast.makeText(context.getApplicationContext(),
                            R.string.connect_abnormal_en, Toast.LENGTH_SHORT).show();
                } else if (getLanguageId() == 1) {
                    Toast.makeText(context.getApplicationContext(),
                            R.string.connect_abnormal_jpn, Toast.LENGTH_SHORT).show();
                } else if (getLanguageId() == 3) {
                    Toast.makeText(context.getApplicationContext(),
                            R.string.connect_abnormal_cn, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context.getApplicationContext(),
                            R.string.connect_abnormal_en, Toast.LENGTH_SHORT).show();
                }
            } else
                Toast.makeText(context.getApplicationContext(),
                        getConnectAbnormalMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * For an existing file the size comes from FileInputStream.available, which for a regular file
     * opened at position zero is its full length as an int. A missing file is created empty,
     * logged and reported as 0; createNewFile can throw, and that exception propagates to the
     * caller.
     */
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            // try-with-resources closes the stream even if available throws.
            try (FileInputStream fis = new FileInputStream(f)) {
                size = fis.available();
            }
        } else {
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 错误消息推送
     */
    public static void onServiceError(Context context, String data) {
        // Parses the server reply into ErrorCodeBean and picks a toast by error_code, reading
        // messages from preferences keyed by the code's decimal text. Traces: 1 to 3999 all use
        // the entry under "3999"; 0 shows the generic unknown-error text; 7000 and 7001 show
        // nothing here; any other code, such as 4005, reads key "4005". A missing entry yields "",
        // which systemPromptMessage turns into the unknown-error text.
        if (context == null) {
            return;
        }
        // The freshly constructed bean is kept when parsing throws, so the code check below still
        // runs against it.
        ErrorCodeBean errorCodeBean = new ErrorCodeBean();
        try {
            errorCodeBean = FastjsonUtils.fromJson(data, ErrorCodeBean.class);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }

        if (errorCodeBean.getError_code() > 0 && errorCodeBean.getError_code() < 4000) {
            systemPromptMessage(context, (String) sharedUtil.getValue("3999", ""));
        } else {
            switch (errorCodeBean.getError_code()) {
                case 0:
                    systemPromptMessage(context, "");
                    break;
                case TOKEN_INVALID:
                case 7001:
                    break;
                default: 
                    systemPromptMessage(context, (String) sharedUtil.getValue("" + errorCodeBean.getError_code(), ""));
                    break;
            }
        }
    }


    /**
     * 版本跟新dialog
     */
    public static void onUpdateApkDialog(final Context mContext, final Handler myHandler) {
        // Shows the update prompt. OK dismisses it and passes DOWNLOAD_APK to myHandler through
        // MyHandlerUtils.onThread, leaving the download to the handler's owner; Cancel only
        // dismisses.
        final UpdateApkDialog myDialog = new UpdateApkDialog(mContext);
        myDialog.setSingle(false)//是否显示一个按钮
                .setMessage("新しいバージョンが見つかりました。更新してください")
                .setTitle("新しいバージョンの更新")
                .setPositive("OK")
                .setNegtive("キャンセル")
                .setSingle(true)
                .setOnClickBottomListener(new UpdateApkDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        if (myDialog != null && myDialog.isShowing()) {
                            myDialog.dismiss();
                        }
                        MyHandlerUtils.onThread(myHandler, DOWNLOAD_APK, ZERO, "", "");
                    }

                    @Override
                    public void onNegtiveClick() {
                        if (myDialog != null && myDialog.isShowing()) {
                            myDialog.dismiss();
                        }
                    }
                }).show();
    }

    /***
     * 返回存储文件路径
     * @return
     */
    public static File getParentFile(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, and in that case
        // the internal cache directory is used instead.
        File yourAppDir = context.getExternalCacheDir();
        if (yourAppDir == null)
            yourAppDir = context.getCacheDir();
        return yourAppDir;
    }

    /**
     * Shows a progress dialog, attaches the listener and only then starts downloadAPK, so the
     * listener is in place before the download begins. Failure dismisses the dialog and toasts the
     * message; success dismisses it and calls installAPK on the same DownloadUtils.
     */
    public static void downloadApk(AppUpdateBean appUpdate, final Context mContext) {
        final DownLoadDialog downLoadDialog = DownLoadDialog.showDialog(mContext, "");
        downLoadDialog.show();

        final DownloadUtils mDownloadUtils = new DownloadUtils(mContext, appUpdate);
        mDownloadUtils.setOnUpdateListener(new OnUpdateListener() {
            @Override
            public void onFailed(String message) {
                if (downLoadDialog != null) {
                    downLoadDialog.dismiss();
                }
                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSucceed(File file) {
                if (downLoadDialog != null) {
                    downLoadDialog.dismiss();
                }
                mDownloadUtils.installAPK();
            }

            @Override
            public void onProgress(int total, int current, float progress) {
                try {
                    // Progress is rounded to the nearest whole percent, so 42.6 shows as 43%; a
                    // failure while updating the dialog closes it and toasts the exception text.
                    int myProgress = Math.round(progress);
                    downLoadDialog.setMessage("進捗状況の更新\n" + myProgress + "%");
                } catch (Exception e) {
                    if (downLoadDialog != null) {
                        downLoadDialog.dismiss();
                    }
                    Toast.makeText(mContext, e.toString(), Toast.LENGTH_SHORT).show();
                }
                Log.i("onProgress", "total:" + total + "---current:"
                        + current + "---progress:" + progress);
            }
        });

        mDownloadUtils.downloadAPK();
    }


    /**
     * 距离计算
     */
    public static boolean onDistance(double startLng, double startLat, double endLng, double endLat) {
        // Converts both points to radians and applies the haversine formula, 2 *
        // asin(sqrt(sin²(Δlat/2) + cos(lat1) * cos(lat2) * sin²(Δlng/2))), which gives the central
        // angle in radians. Each point is passed as longitude first, then latitude.
        double startLongitude = radian(startLng);
        double startLatitude = radian(startLat);
        double endLongitude = radian(endLng);
        double endLatitude = radian(endLat);

        // 纬度
        double latitude = Math.abs(startLatitude - endLatitude);
        // 经度
        double longitude = Math.abs(startLongitude - endLongitude);

        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(latitude / 2), 2) + Math.cos(startLatitude) * Math.cos(endLatitude) * Math.pow(Math.sin(longitude / 2), 2)));
        // 地球半径
        s = s * EARTH_RADIUS;
        // 换算为米，保留三位小数点
        s = (double) Math.round(s * 1000000) / 1000;

        // After multiplying by EARTH_RADIUS, s is in kilometres; it is then rounded to metres with
        // three decimals. For example, points one degree of latitude apart give 0.0174533 rad *
        // 6371.004 ≈ 111.195 km, about 111195 m. getDistance falls back to ZERO, so with nothing
        // stored only identical points pass.
        return s <= getDistance();
    }

    // 角度转弧度
    private static double radian(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * Mean radius in kilometres. onDistance uses it even though it is declared later, which Java
     * allows for a static final constant.
     */
    private static final double EARTH_RADIUS = 6371.004;// 地球半径

    /**
     * 年列表
     */
    public static List<String> getYearList() {
        // Builds the current year and the nine years before it, newest first, each with the 年
        // suffix; for a current year Y the list runs Y, Y-1, down to Y-9.
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        List<String> yearList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            yearList.add((year - i) + "年");
        }
        return yearList;
    }

    /**
     * 合并两个byte数组
     */
    public static byte[] byteMerger(byte[] byte1, byte[] byte2) {
        // The result holds byte1 followed by byte2; a null argument throws.
        byte[] byte3 = new byte[byte1.length + byte2.length];
        System.arraycopy(byte1, 0, byte3, 0, byte1.length);
        System.arraycopy(byte2, 0, byte3, byte1.length, byte2.length);
        return byte3;
    }

    /*
     * byte数组转int 低位在前，高位在后
     * */
    public static int byteArrayToIntLH(byte num[]) {
        // Little-endian: byte i is shifted left by 8 * i, so {0x01, 0x02} gives 0x0201 = 513.
        // Masking with 0xFF keeps negative bytes from sign-extending into the higher bits.
        int Val = 0;
        for (int i = 0; i < num.length; i++) {
            Val += (num[i] & 0xFF) << (8 * i);  // &0xFF
        }
        return Val;
    }

    /*
     *byte数组转int 高位在前,低位在后
     * */
    public static int byteArrayToIntHL(byte[] num) {
        // Big-endian for four bytes: byte i goes to shift 8 * (3 - i), so {0x00, 0x00, 0x01, 0x02}
        // gives 258. A shorter array fills the high bytes first, so {0x01, 0x02} gives 0x01020000.
        int Val = 0;
        for (int i = 0; i < num.length; i++) {
            Val += (num[i] & 0xFF) << (8 * (3 - i));  // &0xFF
        }
        return Val;
    }

    /**
     * 反转byte数组
     *
     * @param bytes
     * @return
     */
    public static byte[] onReverse(byte[] bytes) {
        // Swaps in place and returns the same array; for an odd length the middle byte stays put,
        // so {1, 2, 3} becomes {3, 2, 1}.
        for (int i = 0; i < bytes.length / 2; i++) {
            byte temp = bytes[bytes.length - i - 1];
            bytes[bytes.length - i - 1] = bytes[i];
            bytes[i] = temp;
        }
        return bytes;
    }

    /**
     * 取到反馈结果
     *
     * @param bytes 数据
     * @return String
     */
    public static final String getBleReplyResult(
            byte[] bytes) {
        try {

            // The frame is verified with onCheckValue. On success the first four hex digits (two
            // bytes) are dropped; replies starting with 06A1 keep 6 digits, those starting with
            // 09A6 keep 12, and other prefixes keep the rest. A failed check gives "", and an
            // exception such as a too-short substring is logged and also gives "".
            String strOption = bytesToHexString(bytes);
            //返回的操作数据
            String returnDataHexString = "";
            if (bytes != null && onCheckValue(bytes)) {
                Log.i("PAY-SDK", "onWriteSuccess：" + strOption);
                returnDataHexString = strOption.substring(FOUR);

                if (returnDataHexString.startsWith("06A1")) {//设置成功返回
                    returnDataHexString = returnDataHexString.substring(0, 6);
                } else if (returnDataHexString.startsWith("09A6")) {//取出商品确认返回
                    returnDataHexString = returnDataHexString.substring(0, 12);
                }
            }
            return returnDataHexString;
        } catch (Exception e) {
            Log.i("Exception", e.getMessage());
        }
        return "";
    }

    /**
     * 数据校验
     *
     * @param strOption 操作指令
     */
    public static boolean onCheckValue(byte[] strOption) {

        // A frame must have more than four bytes. The checksum sums the bytes from index 3 up to,
        // but not including, the last byte, takes 0xFF minus that sum modulo 256, and compares the
        // result with the last byte. Example: {0xAA, 0xBB, 0xCC, 0x01, 0x02, 0xFC} sums 0x01 +
        // 0x02 = 3, and 255 - 3 = 252 = 0xFC matches the last byte, so the result is true.
        boolean lengthVale = false;

        if (strOption != null && strOption.length > 0) {
            if (strOption.length > 4) {
                //计算数据-校验码
                int sum = 0x00;
                for (int i = 0; i < strOption.length; i++) {
                    if (i > 2 && i < strOption.length - 1) {
                        sum += (strOption[i] & 0xFF);
                    }
                }

                int result = 0xFF - sum % 0x100;

                // Both sides are formatted as two hex digits and upper-cased before comparing, so
                // letter case never decides the result.
                String validateVal = String.format("%02x", result);

                if (validateVal.toUpperCase().equals(String.format("%02x", strOption[strOption.length - 1] & 0xFF).toUpperCase())) {//读取校验位值
                    lengthVale = true;
                }
            }
        }
        return lengthVale;
    }

    /**
     * 支付类型
     */
    public static String getPaymentType(int payType) {
        // Maps the numeric pay type to the channel string used in signData; codes not listed here,
        // such as 4 or 9, give the empty string.
        String type = "";
        switch (payType) {
            case 1:
                type = Constant.WECHAT;     //微信
                break;
            case 6:
                type = Constant.GOOGLE;     //谷歌
                break;
            case 2:
                type = Constant.STRIPE;     //国际信用卡
                break;
            case 7:
                type = Constant.PAY_PAY;    //PayPay
                break;
            case 8:
                type = Constant.PAY_JP;    //PayJp
                break;
            case 3:
                type = Constant.LINE;       //LINE Pay
                break;
            case 10:
                type = "aupay";       //au PAY
                break;
            case 5:
                type = "ali";           //支付宝
                break;
        }
        return type;
    }


    /**
     * 把一个整数转换成4位byte数组（高位在前，低位在后）
     */
    public static byte[] intToByteArray(int iSource) {
        // Big-endian: 0x12345678 becomes {0x12, 0x34, 0x56, 0x78}. The & 0xFF mask discards the
        // sign bits that the arithmetic shift carries in.
        byte[] bLocalArr = new byte[4];
        bLocalArr[0] = (byte) (iSource >> 24 & 0x000000FF);
        bLocalArr[1] = (byte) (iSource >> 16 & 0x000000FF);
        bLocalArr[2] = (byte) (iSource >> 8 & 0x000000FF);
        bLocalArr[3] = (byte) (iSource & 0x000000FF);
        return bLocalArr;
    }

    /**
     * 把一个整数转换成4位字节数组（低位在后，高位在前）
     */
    public static byte[] intToByteArrayHL(int iSource) {
        // Produces the same layout as intToByteArray, with the most significant byte at index 0,
        // but fills the array from the low end.
        byte[] bLocalArr = new byte[4];
        bLocalArr[3] = (byte) (iSource & 0xff);
        bLocalArr[2] = (byte) (iSource >> 8 & 0xff);
        bLocalArr[1] = (byte) (iSource >> 16 & 0xff);
        bLocalArr[0] = (byte) (iSource >> 24 & 0xff);
        return bLocalArr;
    }

    /**
     * 把一个整数转换成4位字节数组（低位在前，高位在后）
     */
    public static byte[] intToByteArrayLH(int iSource) {
        // Little-endian: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}, the layout that
        // byteArrayToIntLH reads back.
        byte[] bLocalArr = new byte[4];
        bLocalArr[0] = (byte) (iSource & 0xff);
        bLocalArr[1] = (byte) (iSource >> 8 & 0xff);
        bLocalArr[2] = (byte) (iSource >> 16 & 0xff);
        bLocalArr[3] = (byte) (iSource >> 24 & 0xff);
        return bLocalArr;
    }

}
