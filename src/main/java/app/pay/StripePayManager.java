/*
 * Shows a Stripe checkout page in a full-screen popup and feeds its result back into the payment
 * flow. A PayHandler bound to the creating thread's looper receives messages: code 0 opens the
 * popup and loads the page URL carried in the message, and code 2 parses the result the page
 * reports. The page reports through the JsBridge object exposed as Paypon, which forwards the text
 * to the handler as a code 2 message. The instance, activity, handler and root view are static, so
 * one manager serves the current activity at a time.
 */
package app.pay;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.zalroria.pay.R;
import com.zalroria.pay.constant.PaymentType;
import com.zalroria.pay.entity.StripeResultEntity;

import app.config.PaySignHelper;
import app.util.JsonHelper;
import app.pay.state.PaymentHelper;
import app.pay.state.SdkState;

import java.lang.ref.WeakReference;

public class StripePayManager extends PaymentManager {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile StripePayManager instance = null;
    public static PayHandler payHandler;
    public static Activity activity;
    /**
     * This is the parent passed to showAtLocation in case 0, so it has to be set before that
     * message is handled.
     */
    public static View rootView;

    public StripePayManager(Activity activity) {
        StripePayManager.activity = activity;
        // The handler binds to the calling thread's looper, so handleMessage and all popup work
        // run on that thread.
        payHandler = new PayHandler(Looper.myLooper(), activity);
    }

    public static StripePayManager getInstance(Activity activity) {
        // A new manager is also built when a different activity is passed, which replaces the
        // static activity and handler; calling again with the same activity returns the existing
        // instance.
        if (instance == null || StripePayManager.activity != activity) {
            // 双重检查锁定
            synchronized (StripePayManager.class) {
                if (instance == null || StripePayManager.activity != activity) {
                    instance = new StripePayManager(activity);
                }
            }
        }
        return instance;
    }

    public class PayHandler extends Handler {
        /**
         * The activity is held weakly so a pending message does not keep a finished activity
         * alive; handleMessage checks it before any UI work.
         */
        public final WeakReference<Activity> activityRef;

        public PayHandler(Looper looper, Activity activity) {
            super(looper);
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Both the case code and the payload are read from the message's data bundle under
            // what and msg, not from msg.what.
            int what = msg.getData().getInt("what");
            String payMsg = msg.getData().getString("msg");
            Activity activity = activityRef.get();
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                switch (what) {
                    case 0:
                        View popBottom = LayoutInflater.from(StripePayManager.activity).inflate(R.layout.stripe_window, null);
                        PaymentHelper.stripePopup = new PopupWindow(popBottom, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        ColorDrawable dw = new ColorDrawable(Color.WHITE);
                        PaymentHelper.stripePopup.setBackgroundDrawable(dw);
                        PaymentHelper.stripePopup.setFocusable(true);
                        PaymentHelper.stripePopup.setOutsideTouchable(false);
                        PaymentHelper.stripePopup.setTouchable(true);
                        PaymentHelper.stripePopup.setAnimationStyle(R.style.PopupWindow_Style);
                        // The popup ignores touches outside it, and PopupCancelListener runs on
                        // each dismiss, including the dismisses in the failure paths below.
                        PaymentHelper.stripePopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                        WebView webView = popBottom.findViewById(R.id.web_view);
                        RelativeLayout imgBack = popBottom.findViewById(R.id.rlt_stripe_back);
                        imgBack.setOnClickListener(new StripePopupCloseListener(StripePayManager.this));
                        PaymentHelper.stripePopup.setOnDismissListener(new PopupCancelListener());
                        try {
                            WebSettings settings = webView.getSettings();
                            settings.setJavaScriptEnabled(true);
                            settings.setUseWideViewPort(true);
                            settings.setLoadWithOverviewMode(true);
                            settings.setDomStorageEnabled(true);
                            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                            //缩放设置
                            settings.setSupportZoom(true);//用于设置是否支持缩放，true是支持，false是不支持
                            settings.setBuiltInZoomControls(true);//WebView内置的缩放机制
                            settings.setDisplayZoomControls(false);//不显示缩放按钮
                            settings.setUseWideViewPort(true);//设置此属性，将网页调整到适合webView大小
                            // 缩放至屏幕大小
                            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置页面排列格式，结合setUseWideViewPort使用
                            settings.setLoadWithOverviewMode(true);
                            //隐藏webview的水平和垂直滚动条
                            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//滚动条覆盖在内容上，不占用width
                            //去除滚动条不去除滚动功能
                            webView.setHorizontalScrollBarEnabled(false);//隐藏水平滚动条--  水平
                            webView.setVerticalScrollBarEnabled(false);//隐藏垂直滚动条---- 垂直
                            // Posting the load defers it until this message finishes, so the
                            // bridge and the WebViewClient set on the next line are both in place
                            // before the page loads.
                            webView.addJavascriptInterface(new JsBridge(), "Paypon");
                            webView.post(new LoadUrlTask(StripePayManager.this, webView, payMsg));
                            webView.setWebViewClient(new StripeWebViewClient(StripePayManager.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.i("PAY-SDK", "调起Stripe异常---" + e);
                            if (PaymentHelper.stripePopup != null)
                                PaymentHelper.stripePopup.dismiss();
                            PaySignHelper.notifyFailure("Payment exception!");
                        }
                        break;
                    case 2:
                        try {
                            // Case 2: payMsg is the JSON the page passed to JstoAndroid. Only code
                            // 0000 counts as success; it marks stripeCode successful and calls
                            // requestPayment with the stored order code, merchant number and
                            // channel. A null code makes equals throw, which lands in the catch
                            // and ends as a failure.
                            StripeResultEntity payResult = JsonHelper.gson.fromJson(payMsg, StripeResultEntity.class);
                            Log.i("PAY-SDK", "Stripe---支付结果状态:" + payMsg);
                            if (null != payResult && payResult.getCode().equals("0000")) {
                                PaymentHelper.stripeCode = PaymentType.STATUS_SUCCESS;
                                requestPayment(SdkState.PayChannelConfig.orderCode, SdkState.PayChannelConfig.merchantNo, SdkState.PayChannelConfig.channel, "2.0.0");
                            } else {
                                if (PaymentHelper.stripePopup != null)
                                    PaymentHelper.stripePopup.dismiss();
                                PaySignHelper.notifyFailure("Payment exception!");
                            }
                        } catch (Exception e) {
                            Log.i("PAY-SDK", "Stripe---支付结果异常状态:" + e);
                            if (PaymentHelper.stripePopup != null)
                                PaymentHelper.stripePopup.dismiss();
                            PaySignHelper.notifyFailure("Payment exception!");
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Removing with a null token clears every pending message and callback once the
                // activity is finishing or destroyed, so nothing later touches its views.
                removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * 获取Stripe支付信息回调
     */
    public class JsBridge {
        /**
         * WebView calls bridge methods on its own background thread; this thread only forwards the
         * text, and the handler then processes it on its looper.
         */
        @JavascriptInterface
        public void JstoAndroid(String msg) {
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    Log.i("PAY-SDK", "WebAppInterface：" + msg);
                    PaymentHelper.postMessage(payHandler, 2, 0, msg);
                }
            }.start();
        }
    }
}
