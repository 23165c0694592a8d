/*
 * Drives the payment part of the app from a scanned machine code through the method list, the
 * Stripe web page shown in a popup, and the success and failure screens. Each test reaches the
 * list through scanToList, which sets the activity field that screen, click and channelTexts rely
 * on. The page's script is imitated by calling the WebView's JavaScript bridge. The outcome is
 * then read from BackendStub, PayStub, SimulatedMachine and the local order database. Static state
 * is shared between tests: PayStub.paid, the simulated machine and the backend's order map. setUp
 * and tearDown reset the first two, so each test sets its own payment outcome before sending the
 * page result.
 */
package com.zalroria.cranepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zalroria.cranepark.AppDriver.findText;
import static com.zalroria.cranepark.AppDriver.run;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.clj.fastble.SimulatedMachine;
import com.zalroria.cranepark.activity.MainActivity;
import com.zalroria.cranepark.entity.OrderRecord;
import com.zalroria.cranepark.fragment.DriveFailFragment;
import com.zalroria.cranepark.fragment.HomeFragment;
import com.zalroria.cranepark.fragment.PayFailFragment;
import com.zalroria.cranepark.fragment.PaySuccessFragment;
import com.zalroria.cranepark.fragment.PaymentListFragment;
import com.zalroria.cranepark.utils.Constant;
import com.zalroria.pay.receiver.MyBroadcastReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import stubserver.BackendStub;
import stubserver.PayStub;

/** J8 payment list, J9 Stripe payment, J10 result screens. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Replaced on each scanToList call; it is null until a test scans, so the helpers must not be
     * used before that.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        AppDriver.startServers();
        // SimulatedMachine keeps static frames, counters and flags, so it is cleared here and
        // again after each test.
        SimulatedMachine.reset();
    }

    @After
    public void tearDown() {
        // Only the static paid flag is reset here, so a test that leaves it true cannot make the
        // next test's payment succeed.
        PayStub.paid = false;
        SimulatedMachine.reset();
    }

    @Test
    public void paymentListShowsTheUsableChannelsAndStepsTheAmountWithinTheMachineLimits() {
        PackageInfo line = new PackageInfo();
        line.packageName = "jp.naver.line.android";
        // Registers a package with this name in the shadow package manager; the expected channel
        // list below includes Line Pay, which is not seen without it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(line);
        BackendStub.Machine machine = BackendStub.machineBySensor("SENSOR0003");
        machine.min = 300;
        // These limits are changed on the backend's machine record before the scan, so the list
        // loads them when it opens.
        machine.max = 500;
        PaymentListFragment list = scanToList("QRC0003");

        assertEquals(List.of("Stripe Pay", "Credit Card", "Google Pay", "Line Pay", "Au Pay"), channelTexts());
        TextView price = activity.findViewById(R.id.txt_price);
        assertEquals("¥300", price.getText().toString());
        // The trace with min 300 and max 500: minus at ¥300 stays put with a toast, two pluses
        // reach ¥500, so each step is 100, and a third plus stays at ¥500 with a toast.
        click(R.id.rlt_less);
        assertEquals("¥300", price.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("最低課金額は300円です。"));
        click(R.id.rlt_add);
        click(R.id.rlt_add);
        assertEquals("¥500", price.getText().toString());
        click(R.id.rlt_add);
        assertEquals("¥500", price.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("最高課金額は500円です。"));
        click(R.id.rlt_less);
        assertEquals("¥400", price.getText().toString());

        // The back control stays hidden; its bound command still leads home.
        View back = list.getView().findViewById(R.id.rlt_back);
        // The view is hidden but still has its click listener, so performClick still runs that
        // listener.
        assertEquals(View.GONE, back.getVisibility());
        back.performClick();
        run("home", 5, () -> screen() instanceof HomeFragment);
    }

    @Test
    public void stripePaidDrivesTheMachineAndShowsPaySuccess() {
        scanToList("QRC0003");
        WebView page = openStripePage();
        String order = Constant.getOrderCode();
        // The page loads the billing address followed by the current order code, and the backend
        // has recorded that order against machine 202.
        assertEquals("https://billing.example:20005/stripe/" + order, shadowOf(page).getLastLoadedUrl());
        assertEquals(202, BackendStub.orders.get(order).machineId);

        // The page result below is the same "0000" in every test; this flag is what PayStub
        // reports, and it decides between success and refund.
        PayStub.paid = true;
        pageResult(page, "{\"code\":\"0000\"}");
        run("PaySuccess", 20, () -> screen() instanceof PaySuccessFragment);

        // At least one frame sent to the machine has 0xA2 as its fourth byte; the drive-fail test
        // checks that no such frame was sent.
        assertTrue(SimulatedMachine.received.stream().anyMatch(f -> (f[3] & 0xFF) == 0xA2));
        OrderRecord record = Constant.mDbController.searchByWhere(order);
        assertEquals("paid", record.getOrder_status());
        assertTrue(record.getIs_machine_start());
        assertTrue(AppDriver.received("pay_result") && PayStub.isPaid(order));
        assertFalse(BackendStub.orders.get(order).refunded);
    }

    @Test
    public void stripeClosedReportsTheCancelAndNotPaidRefundsToPayFailWhoseButtonsWork() {
        scanToList("QRC0001");
        openStripePage();
        ((View) popup().getContentView().findViewById(com.zalroria.pay.R.id.rlt_stripe_back)).performClick();
        run("the cancel", 10, () -> Constant.gifLayout.getVisibility() == View.GONE);
        assertFalse(popup().isShowing());
        assertTrue(screen() instanceof PaymentListFragment);
        assertFalse(AppDriver.received("refund"));

        // Each payNotPaid call opens a new order with PayStub.paid still false, so it ends on
        // PayFail with a refund. The three rounds each test a different PayFail button.
        payNotPaid();
        assertTrue(BackendStub.orders.get(Constant.getOrderCode()).refunded);
        assertEquals("refunded", Constant.mDbController.searchByWhere(Constant.getOrderCode()).getOrder_status());
        click(R.id.rlt_back);
        run("the list", 10, this::listShown);
        payNotPaid();
        ((View) findText(screen().getView(), "リトライ").getParent()).performClick();
        run("the list", 10, this::listShown);
        payNotPaid();
        click(R.id.rlt_home);
        run("home", 5, () -> screen() instanceof HomeFragment);
    }

    @Test
    public void machineThatDoesNotStartRefundsToDriveFailWhoseButtonsWork() {
        scanToList("QRC0001");
        // The machine refuses the connection even though the payment is marked paid, so the app
        // must report the failure and refund.
        SimulatedMachine.refuseConnect = true;
        PayStub.paid = true;
        payDriveFail();
        assertTrue(AppDriver.received("sensor_failed_connect"));
        assertTrue(BackendStub.orders.get(Constant.getOrderCode()).refunded);
        // No frame with 0xA2 as its fourth byte reached the machine, because it never connected.
        assertFalse(SimulatedMachine.received.stream().anyMatch(f -> (f[3] & 0xFF) == 0xA2));
        click(R.id.rlt_back);
        run("the list", 10, this::listShown);
        payDriveFail();
        click(R.id.rlt_home);
        run("home", 5, () -> screen() instanceof HomeFragment);
    }

    @Test
    public void paySuccessCompletesTheOrderReportsTheCountersAfterItsCountdownAndGoesHome() {
        scanToList("QRC0001");
        click(R.id.rlt_add);
        click(R.id.rlt_add);
        // Slot 3 is the counter that is reported as sensor_counter_five_hundred, as the assertion
        // below reads it.
        SimulatedMachine.counters[3] = 7;
        WebView page = openStripePage();
        PayStub.paid = true;
        pageResult(page, "{\"code\":\"0000\"}");
        run("PaySuccess", 20, () -> screen() instanceof PaySuccessFragment);
        // The frame count is noted here so the next check can show that the machine is not asked
        // for anything before the delay ends.
        int frames = SimulatedMachine.received.size();
        run("complete_order", 10, () -> AppDriver.received("complete_order"));
        assertTrue(BackendStub.orders.get(Constant.getOrderCode()).started);

        // ¥300 waits 3 s before the machine is asked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(frames, SimulatedMachine.received.size());
        run("the counters report", 20, () -> BackendStub.lastCounters != null
                && ((Number) BackendStub.lastCounters.get("sensor_counter_five_hundred")).intValue() == 7);

        // The button with this id on the success screen leads back to Home.
        click(R.id.rlt_drive);
        run("home", 5, () -> screen() instanceof HomeFragment);
    }

    @Test
    public void eachReturnFromTheAuPayAppReplacesItsReceiverAndLeavingTheListUnregistersIt() {
        // The controller is kept so the test can drive the activity's lifecycle by hand.
        ActivityController<MainActivity> controller = AppDriver.scanToList("QRC0001");
        activity = controller.get();
        ((View) findText(activity.findViewById(R.id.rv_pay_methods_list), "Au Pay").getParent()).performClick();
        run("the au PAY app", 20, () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        // The pause, stop, restart and resume calls look like a return from the other app, and the
        // final pause and resume look like a second return. After PayFail shows, no
        // MyBroadcastReceiver may still be registered.
        controller.pause().stop().restart().resume().pause().resume();
        run("PayFail", 20, () -> screen() instanceof PayFailFragment);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.getBroadcastReceiver() instanceof MyBroadcastReceiver));
    }

    @Test
    public void updateDataSavesTheNewFieldsOfARecordWithAStoredOrderCode() {
        // Both records share order code "T16", and the update differs in two boolean fields and in
        // its status. It should overwrite the stored row found by that code.
        OrderRecord stored = new OrderRecord(null, "T16", "u1", 193, 100, "stripe", false, false, false, "create", "20260101000000", "");
        Constant.mDbController.insertOrReplace(stored);
        Constant.mDbController.updateData(new OrderRecord(null, "T16", "u1", 193, 100, "stripe", false, true, true, "paid", "20260101000000", ""));
        OrderRecord saved = Constant.mDbController.searchByWhere("T16");
        assertEquals("paid", saved.getOrder_status());
        assertTrue(saved.getPayment_status() && saved.getIs_machine_start());
    }

    // --- helpers ---

    private Fragment screen() {
        return AppDriver.screen(activity);
    }

    private void click(int id) {
        screen().getView().findViewById(id).performClick();
        // The main looper is idled so that work posted by the click, such as fragment changes,
        // runs before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean listShown() {
        // The list counts as shown only once its RecyclerView shows at least one channel, not just
        // once the fragment is attached.
        return screen() instanceof PaymentListFragment && !channelTexts().isEmpty();
    }

    private List<String> channelTexts() {
        ViewGroup rv = activity.findViewById(R.id.rv_pay_methods_list);
        return AppDriver.visibleTexts(rv);
    }

    /** Starts the app and scans the machine's QR code, as a user does, up to the payment list. */
    private PaymentListFragment scanToList(String qrCode) {
        activity = AppDriver.scanToList(qrCode).get();
        // The cast holds because AppDriver.scanToList returns only once the list is on screen.
        return (PaymentListFragment) screen();
    }

    private PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps Stripe and returns the WebView of the Stripe window once it shows. */
    private WebView openStripePage() {
        // The previous popup is kept because repeated rounds leave older Stripe windows. Waiting
        // only for a non-null popup could pick up an old one.
        PopupWindow before = popup();
        ((View) findText(activity.findViewById(R.id.rv_pay_methods_list), "Stripe Pay").getParent()).performClick();
        run("the Stripe window", 20, () -> popup() != null && popup() != before && popup().isShowing());
        WebView page = popup().getContentView().findViewById(com.zalroria.pay.R.id.web_view);
        // The WebView's URL is set after the popup shows, so the test waits for a load before the
        // caller reads it.
        run("the page", 5, () -> shadowOf(page).getLastLoadedUrl() != null);
        return page;
    }

    /** What the Stripe page's script does: window.Paypon.JstoAndroid(json). */
    private static void pageResult(WebView page, String json) {
        // The bridge is looked up under the name the page script calls, and its method is called
        // by reflection because its type is not referenced here.
        Object bridge = shadowOf(page).getJavascriptInterface("Paypon");
        assertNotNull(bridge);
        try {
            bridge.getClass().getMethod("JstoAndroid", String.class).invoke(bridge, json);
        } catch (ReflectiveOperationException e) {
            // Reflection errors become an AssertionError, so the test fails instead of having to
            // declare checked exceptions.
            throw new AssertionError(e);
        }
    }

    private void payNotPaid() {
        pageResult(openStripePage(), "{\"code\":\"0000\"}");
        run("PayFail", 20, () -> screen() instanceof PayFailFragment);
        assertTrue(AppDriver.received("refund"));
    }

    private void payDriveFail() {
        pageResult(openStripePage(), "{\"code\":\"0000\"}");
        // This limit is longer than the PayFail wait, since the app must first fail the machine
        // connection before refunding.
        run("DriveFail", 30, () -> screen() instanceof DriveFailFragment);
    }
}
