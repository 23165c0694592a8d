/*
 * Tests the Home screen's scan and staff-call flows, from permission checks through the camera
 * scan to the backend and machine traffic. Each test starts MainActivity, waits for login, refuses
 * the permission request made at start-up and then takes the HomeFragment. The scan helper builds
 * a QR image as an NV21 preview frame and feeds it to CaptureActivity's camera. It then returns
 * the capture result to Home, as the system would. Results are read from CommandStub's log,
 * BackendStub.lastCounters, PushStub, SimulatedMachine, toasts and dialogs, whose static state
 * AppDriver and SimulatedMachine.reset start fresh.
 */
package com.zalroria.cranepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.clj.fastble.SimulatedMachine;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.zalroria.cranepark.activity.CaptureActivity;
import com.zalroria.cranepark.activity.MainActivity;
import com.zalroria.cranepark.ble.BleUtil;
import com.zalroria.cranepark.fragment.HomeFragment;
import com.zalroria.cranepark.fragment.PaymentListFragment;
import com.zalroria.cranepark.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.BackendStub;
import stubserver.CommandStub;
import stubserver.PushStub;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * The Robolectric application, whose shadow is used to grant and deny permissions and set
     * system services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    /**
     * Taken once after start-up; the click helper uses it, so tests work from the fragment that
     * first held the container.
     */
    private HomeFragment home;

    @Before
    public void startApp() {
        AppDriver.startServers();
        SimulatedMachine.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each test waits for a login token and the international request before touching Home, so
        // start-up requests cannot mix with a test's own traffic.
        AppDriver.waitFor("log-in", 20, () -> !Constant.getToken().isEmpty() && AppDriver.received("international"));
        // The permission request made at start-up is answered first. Left pending, it would be the
        // next started activity the helpers read instead of the camera or settings screen.
        refusePermissions();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ft_fragment);
    }

    /** Answers the pending permission request as the system does when the user refuses; returns what was asked. */
    private String[] refusePermissions() {
        // Robolectric records requestPermissions as an activity started for a result, and its
        // intent carries the names asked for.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] denied = new int[names.length];
        // Every requested permission is answered as denied, in the same order as the names.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, denied));
        return names;
    }

    private void allowAll() {
        // These permissions are granted, and Bluetooth and GPS are turned on, so the scan checks
        // pass.
        for (String p : new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}) {
            shadowOf(app).grantPermissions(p);
        }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /** Clicks the Home button, shows the camera a QR code holding the text and hands the scan result back to Home. */
    private void scan(int button, String text) throws Exception {
        click(button);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // CaptureActivity is built from the very intent Home started, so any extras it relies on
        // are present.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
        // The activity's private camera field is read by reflection to learn the preview size and
        // to send it a frame.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The QR code is drawn at the preview's exact size, so each matrix cell maps to one luma
        // byte.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        // NV21 holds a full-size luma plane and then a half-size chroma plane. A 640×480 preview,
        // for example, needs 307200 + 153600 = 460800 bytes.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, and it also fills the luma plane before the loop overwrites it.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // Dark QR modules become luma 0 and light ones 255, giving the decoder
                // black-on-white contrast.
                nv21[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        // A decoded frame must finish the capture screen at once; if it is not finishing, the
        // image was not read.
        assertTrue(capture.isFinishing());
        // Home receives the capture's own result code and intent, as the system does after the
        // activity finishes.
        shadowOf(activity).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    /** Clicks a Home button a second after the last click (Home ignores faster repeats). */
    private void click(int button) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.getView().findViewById(button).performClick();
        // The looper is idled so that dialogs, toasts and requests posted by the click are in
        // place before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean showing(Class<?> screen) {
        // Checks whatever fragment now sits in the main container, not the stored home field.
        return screen.isInstance(activity.getSupportFragmentManager().findFragmentById(R.id.ft_fragment));
    }

    @Test
    public void scanConnectsReportsCountersAndOpensPaymentList() throws Exception {
        allowAll();
        // count ends up as drop_toy_count in the report below.
        SimulatedMachine.count = 7;
        for (int i = 0; i < 12; i++) {
            // Each of the twelve slots holds 10 plus its index, so every reported value shows
            // which slot it came from.
            SimulatedMachine.counters[i] = 10 + i;
        }
        scan(R.id.rlt_scan, "https://cranepark.example/QRC?QRC0001");
        AppDriver.waitFor("the payment list", 20, () -> showing(PaymentListFragment.class));

        // The commands must arrive in this order: connect, then the three queries, with one
        // machine frame each, four in all.
        assertEquals(Arrays.asList("connect", "machine_status_query", "number_query", "all_query"),
                CommandStub.log.stream().map(l -> l.params.get("command_type")).collect(Collectors.toList()));
        assertEquals(4, SimulatedMachine.received.size());
        assertTrue(AppDriver.received("change_machine_status"));
        Map<String, Object> c = BackendStub.lastCounters;
        // The report maps slot 3 to 13, slot 2 to 12, slot 1 to 11, slot 7 to 17 and slot 11 to
        // 21. The values compare as doubles because the report arrives as parsed JSON numbers.
        assertEquals(13.0, c.get("sensor_counter_five_hundred"));
        assertEquals(12.0, c.get("sensor_counter_one_hundred"));
        assertEquals(11.0, c.get("sensor_counter_fifty"));
        assertEquals(17.0, c.get("online_sales_amount"));
        assertEquals(21.0, c.get("online_test_amount"));
        assertEquals(7.0, c.get("drop_toy_count"));
        // 193 is the machine id the backend holds for QRC0001; the same id appears in the
        // order-record test in PaymentTest.
        assertEquals(193.0, c.get("machine_id"));
    }

    @Test
    public void wrongCodeAndFaultyMachineShowTheirToasts() throws Exception {
        allowAll();
        // A bare code without the expected address prefix is rejected at once, with no waiting,
        // before any request is sent.
        scan(R.id.rlt_scan, "QRC0001");
        assertEquals("正しいQRコードをスキャンしてください。", ShadowToast.getTextOfLatestToast());
        // These two codes pass the format check, so their toasts arrive only after a backend
        // reply, hence the waits.
        scan(R.id.rlt_scan, "https://cranepark.example/QRC?QRC9999");
        AppDriver.waitFor("the wrong-code toast", 10, () -> "デバイス情報の取得に失敗しました".equals(ShadowToast.getTextOfLatestToast()));
        scan(R.id.rlt_scan, "https://cranepark.example/QRC?QRC0002");
        AppDriver.waitFor("the faulty-machine toast", 10, () -> "この機器は故障,他の機器をご使用ください".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.rlt_bg_gif).getVisibility());
        // None of the three scans may send a command to the machine.
        assertTrue(CommandStub.log.isEmpty());
    }

    @Test
    public void eachFailingCheckOpensItsSettingsDialog() {
        allowAll();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        click(R.id.rlt_scan);
        // confirmDialog returns the action of the screen the dialog's OK opens; with Bluetooth off
        // that is the Bluetooth settings screen.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, confirmDialog("スマホのBluetooth機能をオンにしてください"));

        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Both GPS and network location are turned off for this check.
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        click(R.id.rlt_phone);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, confirmDialog("このアプリケーションのロケーション許可を有効にしてください"));

        // the package manager's shadow counts every permission the app declares as granted: withdraw the camera
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.requestedPermissions = Arrays.stream(info.requestedPermissions).filter(p -> !p.equals(Manifest.permission.CAMERA)).toArray(String[]::new);
        // Denying the camera on the application alone is not enough here, because of the
        // declared-permission rule noted above.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        click(R.id.rlt_scan);
        // Only the camera may be requested this time, since the other permissions are still
        // granted.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(refusePermissions()));
        assertEquals(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS, confirmDialog("このアプリのカメラ許可を有効にしてください!"));
        // After the camera dialog nothing else is started for a result, so the capture screen
        // never opens.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    /** Checks the shown settings dialog's text, clicks its OK and returns the action of the screen it opened. */
    private String confirmDialog(String text) {
        // The dialog is shown through a posted task, so the looper runs first.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(text, ((TextView) dialog.findViewById(R.id.txt_dialog_text)).getText().toString());
        dialog.findViewById(R.id.rlt_dialog_ok).performClick();
        assertFalse(dialog.isShowing());
        // The dialog's OK starts the settings screen, and that intent's action is what the test
        // checks.
        return shadowOf(activity).getNextStartedActivityForResult().intent.getAction();
    }

    @Test
    public void refusedConnectOpensReconnectDialogWhoseRetryConnects() throws Exception {
        allowAll();
        // The first connection attempt is refused, which should bring up the reconnect dialog
        // rather than the payment list.
        SimulatedMachine.refuseConnect = true;
        scan(R.id.rlt_scan, "https://cranepark.example/QRC?QRC0001");
        AppDriver.waitFor("the reconnect dialog", 20, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("機器の接続に失敗しました。", ((TextView) dialog.findViewById(R.id.txt_dialog_msg)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rlt_bg_gif).getVisibility());
        // The refusal is cleared before the dialog's OK, so the retry can connect.
        SimulatedMachine.refuseConnect = false;
        dialog.findViewById(R.id.rlt_dialog_ok).performClick();
        AppDriver.waitFor("the payment list", 20, () -> showing(PaymentListFragment.class));
        // Two connect commands in total show that the dialog's OK sent exactly one retry.
        assertEquals(2, CommandStub.log.stream().filter(l -> "connect".equals(l.params.get("command_type"))).count());
    }

    /** BleUtil's replies reach the handler given to Constant.bleCallBack, each posted from a thread that then ends. */
    @Test
    public void bleUtilRepliesReachTheHandlerAndLeaveNoThreadLooping() {
        allowAll();
        List<String> replies = new ArrayList<>();
        // A handler on the main looper that collects the string sent under the "msg" key of each
        // reply message.
        Constant.bleCallBack(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                replies.add(msg.getData().getString("msg"));
            }
        });
        // The scan is started directly with an empty first argument and the simulated machine's
        // address.
        BleUtil.scanBle("", SimulatedMachine.mac);
        AppDriver.run("the connect reply", 10, () -> !replies.isEmpty());
        BleUtil.setBleCallbackListener(null);
        // After the first reply the listener is removed and the GATT connection is cancelled, so
        // no further replies start new threads.
        BleUtil.cancelGatt();
        assertTrue(replies.get(0).startsWith("AAAA06A100"));
        // No live thread may belong to a class nested in Constant. Thread class names start with
        // the outer class name, so this matches every class declared inside it.
        AppDriver.waitFor("the reply threads to end", 5, () -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getName().startsWith(Constant.class.getName())));
    }

    @Test
    public void callStaffPushesTheCallToTheStoreChannel() throws Exception {
        allowAll();
        // The call-staff button goes through the same camera scan as the scan button, but it leads
        // to the staff dialog.
        scan(R.id.rlt_phone, "https://cranepark.example/QRC?QRC0001");
        AppDriver.waitFor("the staff dialog", 10, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("スタッフを呼んでいます\nしばらくお待ち下さい", ((TextView) dialog.findViewById(R.id.txt_dialog_msg)).getText().toString());
        dialog.findViewById(R.id.rlt_dialog_ok).performClick();
        // The loading layout shows from the OK click until the push completes, and the wait below
        // requires it to be hidden again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlt_bg_gif).getVisibility());
        AppDriver.waitFor("the push", 20, () -> !PushStub.pushes.isEmpty() && activity.findViewById(R.id.rlt_bg_gif).getVisibility() == View.GONE);
        assertTrue(AppDriver.received("calling_staff_push_information"));
        assertEquals("1", PushStub.pushes.get(0).channel);
        assertEquals("管理番号A-01の機械でスタッフの呼び出しがありました。", ((Map<?, ?>) PushStub.pushes.get(0).data).get("alert"));
        // Calling staff sends nothing to the machine.
        assertTrue(CommandStub.log.isEmpty());
    }
}
