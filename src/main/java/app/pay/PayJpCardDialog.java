/*
 * Shows and drives the PayJP card entry popup. getInstance keeps one instance per Activity, and
 * the constructor stores that Activity and a handler in static fields, so the static
 * showCardDialog and the handler act on the Activity registered last. The handler reads three
 * codes from the message Bundle: 999 shows the popup, 888 hides the loading overlay, and 777 turns
 * a returned token into a signed and encrypted confirmation submitted through confirmPayment.
 */
package app.pay;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zalroria.pay.R;
import com.zalroria.pay.constant.PaymentType;

import app.config.PaySignHelper;
import app.pay.state.CardCipher;
import app.pay.state.PaymentHelper;
import app.pay.state.SdkState;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;

/**
 * PayJP支付对话框（卡片信息：信用卡号、到期月、到期年、CVC号、只持名）
 */
public class PayJpCardDialog extends PaymentManager {

    /** 父布局 */
    public static View parentView;
    /** activity窗体 */
    public static Activity activity;
    /** 是否显示支付弹框 */
    public static boolean popupShowing;
    /** 支付加载状态 */
    public static RelativeLayout loadingLayout;
    /** 对话框消息处理Handler */
    public static CardDialogHandler handler;
    /** 单例模式对象 */
    public volatile static PayJpCardDialog instance;

    /**
     * A non-static inner class, so each handler is tied to the PayJpCardDialog that created it;
     * code 777 calls confirmPayment on that instance.
     */
    public class CardDialogHandler extends Handler {
        public final WeakReference<Activity> activityRef;

        public CardDialogHandler(Looper looper, Activity activity) {
            super(looper);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.getData().getInt("what");
            String obj = msg.getData().getString("msg");

            Activity activity = activityRef.get();
            // Same guard as the Alipay handler: if the Activity is closing or destroyed, this
            // message and every queued message are dropped.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                switch (what) {
                    case 999:
                        try {
                            PayJpCardDialog.showCardDialog(PayJpCardDialog.activity, obj);
                        } catch (Exception e) {
                            Log.i("PAY-SDK", "" + e.getMessage());
                        }
                        break;
                    case 888:
                        if (PayJpCardDialog.loadingLayout != null) {
                            PayJpCardDialog.loadingLayout.setVisibility(View.GONE);
                        }
                        break;
                    case 777:
                        // For code 777, obj carries the card token; the PayJP status is set to
                        // success before the confirmation payload is built.
                        PaymentHelper.payjpCode = PaymentType.STATUS_SUCCESS;
                        String orderCode = SdkState.PayChannelConfig.orderCode;
                        String merchantNo = SdkState.PayChannelConfig.merchantNo;
                        // 加密并签名支付数据后提交支付确认
                        try {
                            PaymentHelper.setOrderCode(orderCode);
                            // The query string is built from the token, the order code and version
                            // 2.0.0, then encoded as UTF-8 for both steps below.
                            String payData = PaymentHelper.buildTokenQuery(obj, orderCode, "2.0.0");
                            // The RSA signature over the payload, made with the private key, is
                            // stored in encryptedData. The payload encrypted with the public key,
                            // Base64-encoded without line wraps, is stored in signature. Both are
                            // kept in SdkState and passed to confirmPayment in that order, with 0
                            // as the last argument.
                            SdkState.PayChannelConfig.encryptedData = PaySignHelper.rsaSign(payData.getBytes(StandardCharsets.UTF_8), PaymentHelper.getRsaPrivateKey());
                            SdkState.PayChannelConfig.signature = Base64.encodeToString(PaySignHelper.rsaEncrypt(payData.getBytes(StandardCharsets.UTF_8),
                                    PaymentHelper.getRsaPublicKey()), Base64.NO_WRAP);
                            PayJpCardDialog.this.confirmPayment(SdkState.PayChannelConfig.encryptedData, SdkState.PayChannelConfig.signature, merchantNo, 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure in signing, encryption or submission reports result code
                            // 0 through PaymentManager.
                            PaymentManager.notifyPayResult(0);
                        }
                        break;
                }
            } else {
                // Activity 已经被销毁，停止更新 UI 和操作
                this.removeCallbacksAndMessages(null); // 清除所有未处理的消息
            }
        }

    }

    /**
     * 构造函数
     *
     * @param activity activity窗体
     */
    public PayJpCardDialog(Activity activity) {
        // The Activity and the handler are both static, so constructing a new instance sends every
        // later message and popup to this Activity; the handler delivers on the constructing
        // thread's looper.
        PayJpCardDialog.activity = activity;
        // 创建Handler对象
        handler = new PayJpCardDialog.CardDialogHandler(Looper.myLooper(), activity);
    }

    /**
     * 设置是否显示卡片信息对话框
     */
    public static boolean setPopupShowing(boolean showing) {
        PayJpCardDialog.popupShowing = showing;
        return showing;
    }

    /**
     * 获取PayJpCardDialog单例对象
     * 
     * @param activity activity窗体
     */
    public static PayJpCardDialog getInstance(Activity activity) {
        // Double-checked creation on the class lock makes a new instance on first use or when a
        // different Activity is passed; instance is volatile so that other threads see the
        // finished object.
        if (instance == null || PayJpCardDialog.activity != activity) {
            synchronized (PayJpCardDialog.class) {
                if (instance == null || PayJpCardDialog.activity != activity) {
                    instance = new PayJpCardDialog(activity);
                }
            }
        }
        return instance;
    }

    /**
     * 显示PayJP支付对话框
     * 
     * @param context 窗体
     * @param data    数据
     */
    public static void showCardDialog(Activity context, String data) {
        // The flag is set before the popup is built, so it reads true even if inflation or display
        // fails.
        popupShowing = true;
        View view = LayoutInflater.from(context).inflate(R.layout.pay_jp_window, null);
        PaymentHelper.cardPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable colorDrawable = new ColorDrawable(0xffffffff);
        PaymentHelper.cardPopup.setBackgroundDrawable(colorDrawable);
        PaymentHelper.cardPopup.setFocusable(true); // 禁止点击外围消失
        PaymentHelper.cardPopup.setOutsideTouchable(false); // 外围不可点击
        PaymentHelper.cardPopup.setTouchable(true);
        PaymentHelper.cardPopup.setAnimationStyle(R.style.PopupWindow_Style);
        // Anchors the popup to the static parentView, which must hold a view in an attached window
        // before this is called.
        PaymentHelper.cardPopup.showAtLocation(parentView, Gravity.CENTER, 0, 0);

        final EditText edtCard = view.findViewById(R.id.edt_card);
        final EditText edtMonth = view.findViewById(R.id.edt_month);
        final EditText edtYear = view.findViewById(R.id.edt_year);
        final EditText edtCvc = view.findViewById(R.id.edt_cvc);
        final EditText edtName = view.findViewById(R.id.edt_name);
        final CheckBox cbCard = view.findViewById(R.id.cb_card);

        // Prefill depends on the CARD_INFO_STATUS flag. The card number, year and month are stored
        // ciphered and read through CardCipher.open, while the name is read as stored.
        boolean cardState = (Boolean) PaymentHelper.prefs.get("CARD_INFO_STATUS", false);
        if (cardState) {
            String payJpCard = CardCipher.open((String) PaymentHelper.prefs.get("PAYJP_CARD", ""));
            String card = "";
            // Only the last four digits are shown: a 16-digit number such as 1234567890123456
            // becomes twelve asterisks followed by 3456. A number of four or fewer characters
            // leaves the field empty.
            if (payJpCard.length() > 4) {
                String lastFourDigits = payJpCard.substring(payJpCard.length() - 4);
                StringBuffer buf = new StringBuffer();
                for (int i = 0; i < payJpCard.length() - 4; i++) {
                    buf.append("*");
                }
                card = buf.append(lastFourDigits).toString();
            }
            edtCard.setText(card);
            edtYear.setText(CardCipher.open((String) PaymentHelper.prefs.get("PAYJP_YEAR", "")));
            edtMonth.setText(CardCipher.open((String) PaymentHelper.prefs.get("PAYJP_MONTH", "")));
            // The CVC is never prefilled, even when a saved card is shown.
            edtCvc.setText("");
            edtName.setText((String) PaymentHelper.prefs.get("PAYJP_NAME", ""));
            cbCard.setChecked(true);
        } else {
            edtCard.setText("");
            edtYear.setText("");
            edtMonth.setText("");
            edtCvc.setText("");
            edtName.setText("");
            cbCard.setChecked(false);
        }
        loadingLayout = view.findViewById(R.id.rlt_pjp_load);
        // Hides the loading overlay through the handler's code 888 path, which depends on
        // loadingLayout being assigned just above.
        PaymentHelper.postMessage(PayJpCardDialog.handler, 888, 0, "");

        // CheckBox 切换监听
        RelativeLayout cbLayout = view.findViewById(R.id.rlt_card);
        cbLayout.setOnClickListener(new CheckBoxToggleListener(cbCard));

        // 关闭按钮点击监听
        RelativeLayout backButton = view.findViewById(R.id.rlt_back);
        backButton.setOnClickListener(new CardPopupCloseListener());

        // 支付窗口关闭监听
        PaymentHelper.cardPopup.setOnDismissListener(new PopupCancelListener());

        // 支付按钮点击监听
        view.findViewById(R.id.rlt_pay).setOnClickListener(new PayJpFormSubmitListener(context, edtCard, edtMonth, edtYear, edtCvc, edtName, cbCard));
    }

}
