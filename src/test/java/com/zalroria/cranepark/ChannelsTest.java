/*
 * Takes each payment channel from a scanned machine's payment list through to PaySuccess or
 * PayFail. Outcomes are switched through static flags: PayStub.paid decides whether the pay server
 * reports an order paid, Wallet.readyToPay whether Google Pay is available, and Payjp.acceptCards
 * whether card tokens are issued. tearDown clears these flags because, being static, they would
 * otherwise carry into the next test. A paid outcome is checked on the pay server, the local order
 * database and the backend's refund flag. An unpaid one must leave a refund and the local status
 * refunded.
 */
package com.zalroria.cranepark;

import static com.zalroria.cranepark.AppDriver.findText;
import static com.zalroria.cranepark.AppDriver.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wallet.AutoResolveHelper;
import com.google.android.gms.wallet.Wallet;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zalroria.cranepark.activity.MainActivity;
import com.zalroria.cranepark.fragment.PayFailFragment;
import com.zalroria.cranepark.fragment.PaySuccessFragment;
import com.zalroria.cranepark.fragment.PaymentListFragment;
import com.zalroria.cranepark.utils.Constant;
import com.zalroria.cranepark.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import app.pay.AlipayPayment;
import app.pay.state.PaymentHelper;
import jp.pay.android.Payjp;
import stubserver.BackendStub;
import stubserver.PayStub;
import stubserver.StubServers;

/** J9 for the channels besides Stripe: PAY.JP, Alipay, WeChat, Google Pay, LINE Pay, PayPay and au PAY. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        AppDriver.startServers();
        // Installed before any activity starts, so that key store lookups naming AndroidKeyStore
        // find a provider.
        AndroidKeyStoreStandIn.install();
    }

    @After
    public void tearDown() {
        PayStub.paid = false;
        Wallet.readyToPay = false;
        Payjp.acceptCards = false;
    }

    @Test
    public void payjpFormClosedCancelsDeclinedCardStaysUnpaidRefusedPaymentRefundsAndTheRememberedCardPays() {
        toList("QRC0001");
        PopupWindow form = openPayJp();
        view(form, com.zalroria.pay.R.id.rlt_back).performClick();
        run("the cancel", 10, () -> "お支払いをキャンセルしました。".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isShowing());
        assertTrue(AppDriver.screen(activity) instanceof PaymentListFragment);

        form = openPayJp();
        text(form, com.zalroria.pay.R.id.edt_card).setText("4242424242424242");
        text(form, com.zalroria.pay.R.id.edt_month).setText("4");
        text(form, com.zalroria.pay.R.id.edt_year).setText("29");
        text(form, com.zalroria.pay.R.id.edt_cvc).setText("123");
        text(form, com.zalroria.pay.R.id.edt_name).setText("TARO YAMADA");
        view(form, com.zalroria.pay.R.id.rlt_card).performClick();
        view(form, com.zalroria.pay.R.id.rlt_pay).performClick();
        // With acceptCards off the card is declined: the form stays open and no refund request
        // reaches the backend.
        run("the decline", 10, () -> "カード情報に誤りがあります。".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isShowing());
        assertFalse(AppDriver.received("refund"));

        Payjp.acceptCards = true;
        // Lets delayed work from the decline run out before the next pay tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view(form, com.zalroria.pay.R.id.rlt_pay).performClick();
        // Tokens are now issued but PayStub.paid is still false, so the order goes to refund and
        // PayFail.
        notPaidToPayFail();
        assertFalse(form.isShowing());
        form = openPayJp();
        // The reopened form shows the remembered card masked to its last four digits, and the
        // month 4 padded to 04.
        assertEquals("************4242", text(form, com.zalroria.pay.R.id.edt_card).getText().toString());
        assertEquals("04", text(form, com.zalroria.pay.R.id.edt_month).getText().toString());
        // The security code is asked again; neither it nor the card number lies in preferences as plain text.
        assertEquals("", text(form, com.zalroria.pay.R.id.edt_cvc).getText().toString());
        String kept = activity.getSharedPreferences("SHARED_DATA", 0).getAll().toString();
        // The message argument prints the whole preference map on failure; "=123" looks for the
        // security code stored as a value.
        assertFalse(kept, kept.contains("4242424242424242") || kept.contains("=123"));
        text(form, com.zalroria.pay.R.id.edt_cvc).setText("123");
        PayStub.paid = true;
        view(form, com.zalroria.pay.R.id.rlt_pay).performClick();
        paidToSuccess();
        // The token confirmed to the pay server is recognised as a card token by its tok_ prefix.
        assertTrue(confirmed("payjp_pay_confirm").get("token").toString().startsWith("tok_"));
        // Each message posted to the form went through a thread of its own; none of them stays behind.
        assertTrue(Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey().getName().matches("Thread-\\d+")
                && Arrays.stream(t.getValue()).anyMatch(f -> f.toString().startsWith("android.os.Looper.loop("))));
    }

    @Test
    public void cardFormAndStripePageShowFromANewMainActivityAfterTheFirstIsDestroyed() {
        // Both popups are opened and closed once, so the first activity has created them before it
        // is destroyed.
        toList("QRC0003");
        view(openPayJp(), com.zalroria.pay.R.id.rlt_back).performClick();
        view(openStripe(), com.zalroria.pay.R.id.rlt_stripe_back).performClick();
        // The second scan builds a new MainActivity, and both popups must show from it after the
        // first one is gone.
        controller.pause().stop().destroy();

        toList("QRC0003");
        assertTrue(openPayJp().isShowing());
        // Closing the card form first makes the Stripe page the next popup that openStripe
        // compares against.
        view(popup(), com.zalroria.pay.R.id.rlt_back).performClick();
        assertTrue(openStripe().isShowing());
    }

    @Test
    public void alipayServedSdkStatusIsNotPaidAndStatus9000ThroughItsHandlerIsConfirmed() {
        install("com.eg.android.AlipayGphone");
        toList("QRC0001");
        tap("Ali Pay");
        // Under Robolectric the served PayTask.payV2 answers a non-9000 status (5000 or 4000) at once.
        run("the Alipay answer", 20, () -> !PayStub.log.isEmpty() && Constant.gifLayout.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(AppDriver.screen(activity) instanceof PaymentListFragment);
        // For the non-9000 status the test expects neither a confirm request nor a refund.
        assertTrue(PayStub.log.stream().noneMatch(l -> l.path.endsWith("/confirm")));
        assertFalse(AppDriver.received("refund"));

        // The served SDK cannot be made to answer 9000 here (Robolectric cannot instrument PayTask for a shadow), so
        // the paid status goes through AlipayPayment's handler as AlipayPayTask posts payV2's resultStatus.
        PayStub.paid = true;
        // Posts straight to AlipayPayment.handler without going through the SDK, so PayStub.paid
        // has to be set first.
        PaymentHelper.postMessage(AlipayPayment.handler, 5, 0, "9000");
        paidToSuccess();
        assertEquals("alipay", confirmed("confirm").get("channel"));
    }

    @Test
    public void wechatHiddenUntilInstalledThenItsPayReqAndErrOkAnswerConfirmNotPaidAsRefundAndPaidAsSuccess() {
        toList("QRC0001");
        // Before the WeChat package is installed, its row is not among the shown labels.
        assertFalse(AppDriver.visibleTexts(activity.findViewById(R.id.rv_pay_methods_list)).contains("Wechat Pay"));

        install("com.tencent.mm");
        // Scanned again after installing, so the list is rebuilt with the package present.
        toList("QRC0001");
        // Unpaid first, then paid: PayFail's back button returns to the same list for the second
        // round.
        for (boolean paid : new boolean[] {false, true}) {
            PayStub.paid = paid;
            tap("Wechat Pay");
            // prepayid is expected as wx followed by the order code, which ties the request to
            // this order.
            Intent request = nextStarted("WeChat");
            assertEquals("com.tencent.mm/.PayEntryActivity", request.getComponent().flattenToShortString());
            assertEquals("wx" + Constant.getOrderCode(), request.getStringExtra("_wxapi_payreq_prepayid"));
            assertEquals("1900000001", request.getStringExtra("_wxapi_payreq_partnerid"));
            assertEquals("Sign=WXPay", request.getStringExtra("_wxapi_payreq_packagevalue"));
            // ERR_OK is sent in both rounds; the outcome comes from the pay server through
            // PayStub.paid.
            weChatAnswers(BaseResp.ErrCode.ERR_OK);
            if (paid) {
                paidToSuccess();
            } else {
                notPaidToPayFail();
            }
        }
        assertEquals("wechat", confirmed("confirm").get("channel"));
    }

    @Test
    public void googlePayWalletNotReadyFailsAndReadyWalletTokenIsConfirmedThroughRequest99() {
        toList("QRC0001");
        tap("Google Pay");
        // With the wallet not ready, PayFail shows with an error toast and the pay server gets no
        // request.
        run("PayFail", 20, () -> AppDriver.screen(activity) instanceof PayFailFragment);
        assertEquals("支払いエラー", ShadowToast.getTextOfLatestToast());
        assertTrue(PayStub.log.isEmpty());

        click(R.id.rlt_back);
        // A sheet closed unpaid comes back as request 99 with no data: nothing is confirmed.
        AutoResolveHelper.resolveTask(Tasks.forCanceled(), activity, 99);
        // Idling delivers the cancelled result before the screen is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppDriver.screen(activity) instanceof PaymentListFragment);
        assertTrue(PayStub.log.isEmpty());
        Wallet.readyToPay = true;
        PayStub.paid = true;
        tap("Google Pay");
        // With the wallet ready and the order paid, verify is sent with channel google and then
        // google_apple_pay_confirm with a tok_ token.
        paidToSuccess();
        assertEquals("google", confirmed("verify").get("channel"));
        assertTrue(confirmed("google_apple_pay_confirm").get("token").toString().startsWith("tok_"));
    }

    @Test
    public void urlChannelsOpenTheirAppAndOnReturnAskPayResultNotPaidRefundsPaidSucceeds() {
        install("jp.naver.line.android");
        install("jp.ne.paypay.android.app");
        // Each pair holds the list label and the URI prefix the opened intent must carry before
        // the order code.
        String[][] channels = {{"Line Pay", "line://pay/payment/"}, {"PayPay", "paypay://payment?link_key="},
                {"Au Pay", "aupay://payment?order="}};
        for (String[] channel : channels) {
            // A fresh scan per channel, so that each channel's pay_result count covers only its
            // own orders.
            toList("QRC0001");
            for (boolean paid : new boolean[] {false, true}) {
                PayStub.paid = paid;
                tap(channel[0]);
                Intent open = nextStarted(channel[0]);
                assertEquals(Intent.ACTION_VIEW, open.getAction());
                assertEquals(Uri.parse(channel[1] + Constant.getOrderCode()), open.getData());
                // Pausing and then resuming the activity acts as the return from the other app,
                // after which the pay result is expected to be asked.
                controller.pause().stop().restart().resume();
                if (paid) {
                    paidToSuccess();
                } else {
                    notPaidToPayFail();
                }
            }
            // A count of one for the latest order code means the two rounds used different orders,
            // and that the paid round asked once.
            assertEquals(1, PayStub.log.stream().filter(l -> l.path.endsWith("/pay_result")
                    && Constant.getOrderCode().equals(l.params.get("merchant_order_code"))).count());
        }
    }

    // --- helpers ---

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // What the WeChat app declares for the SDK: the activity that takes pay requests.
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntryActivity");
        // Registers the package with Robolectric's package manager; every package installed here
        // gets the same metadata.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static Intent nextStarted(String what) {
        Intent[] started = new Intent[1];
        // Polls the application-wide queue of started activities; the assignment inside the
        // condition keeps the intent that was found.
        run(what, 20, () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** What WeChat does after paying: it sends its pay response to the app's WXPayEntryActivity through its SDK. */
    private static void weChatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // The response is built and sent from a context that reports the WeChat package as its
        // own.
        MMessageActV2.send(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        // send only records an intent for WXPayEntryActivity; building the activity from that
        // intent delivers the response.
        Robolectric.buildActivity(WXPayEntryActivity.class, nextStarted("the WeChat answer")).setup();
    }

    private void toList(String qrCode) {
        controller = AppDriver.scanToList(qrCode);
        activity = controller.get();
    }

    private void tap(String channel) {
        // Cleared first, so that nextStarted sees only intents started by this tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        run(channel, 10, () -> AppDriver.screen(activity) instanceof PaymentListFragment
                && findText(activity.findViewById(R.id.rv_pay_methods_list), channel) != null);
        ((View) findText(activity.findViewById(R.id.rv_pay_methods_list), channel).getParent()).performClick();
    }

    private void click(int id) {
        AppDriver.screen(activity).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View view(PopupWindow window, int id) {
        return window.getContentView().findViewById(id);
    }

    private static EditText text(PopupWindow window, int id) {
        return (EditText) view(window, id);
    }

    /** Taps Credit Card and returns the PAY.JP card form once it shows. */
    private PopupWindow openPayJp() {
        PopupWindow before = popup();
        tap("Credit Card");
        // Compared with the popup seen before the tap, so an older form is not mistaken for the
        // new one; edt_card marks the card form.
        run("the card form", 20, () -> popup() != null && popup() != before && popup().isShowing()
                && view(popup(), com.zalroria.pay.R.id.edt_card) != null);
        return popup();
    }

    private PopupWindow openStripe() {
        PopupWindow before = popup();
        tap("Stripe Pay");
        run("the Stripe page", 20, () -> popup() != null && popup() != before && popup().isShowing());
        return popup();
    }

    /** The paid order drives the machine and shows PaySuccess, with nothing refunded. */
    private void paidToSuccess() {
        run("PaySuccess", 20, () -> AppDriver.screen(activity) instanceof PaySuccessFragment);
        String order = Constant.getOrderCode();
        assertTrue(PayStub.isPaid(order));
        // The local order database must hold paid for the current order code.
        assertEquals("paid", Constant.mDbController.searchByWhere(order).getOrder_status());
        assertFalse(BackendStub.orders.get(order).refunded);
    }

    /** The pay server says not paid: the order is refunded, PayFail shows, and its back button returns to the list. */
    private void notPaidToPayFail() {
        run("PayFail", 20, () -> AppDriver.screen(activity) instanceof PayFailFragment);
        assertTrue(BackendStub.orders.get(Constant.getOrderCode()).refunded);
        assertEquals("refunded", Constant.mDbController.searchByWhere(Constant.getOrderCode()).getOrder_status());
        click(R.id.rlt_back);
    }

    /** The parameters of the last request to the pay server's endpoint. */
    private static Map<String, ?> confirmed(String endpoint) {
        // Keeps the last match while scanning the whole log, so repeated calls give the newest
        // parameters; on failure assertNotNull names the endpoint.
        StubServers.Logged last = null;
        for (StubServers.Logged l : PayStub.log) {
            if (l.path.endsWith("/" + endpoint)) {
                last = l;
            }
        }
        assertNotNull(endpoint, last);
        return last.params;
    }
}
