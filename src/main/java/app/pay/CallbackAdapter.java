package app.pay;

import com.zalroria.pay.interfaces.PaymentCallBack;

/**
 * Wraps the app's payment callback for PaymentManager; results reach it through PaySignHelper.
 */
public class CallbackAdapter {
    public final PaymentCallBack listener;

    public CallbackAdapter(PaymentCallBack listener) {
        this.listener = listener;
    }
}
