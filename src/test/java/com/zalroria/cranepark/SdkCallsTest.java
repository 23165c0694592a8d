/*
 * Robolectric tests that call the payment SDK's static SdkManager methods against SimulatedMachine
 * and the stub servers, plus one test that follows MainActivity's update download. setUp turns
 * every BLE and payment callback into a text line in events. Each test then starts an SDK call and
 * blocks in awaitEvent until a line with the expected prefix arrives. It checks the command
 * server's requests through request() and the machine's frames through SimulatedMachine.received.
 */
package com.zalroria.cranepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.clj.fastble.SimulatedMachine;
import com.zalroria.cranepark.activity.MainActivity;
import com.zalroria.cranepark.okhttp.RetrofitServiceManager;
import com.zalroria.pay.SdkManager;
import com.zalroria.pay.interfaces.BleCallback;
import com.zalroria.pay.interfaces.PaymentCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.BackendStub;
import stubserver.CommandStub;
import stubserver.StubServers;

/** The payment SDK's calls the app does not use (J12-J17), and the app update by download (J11). */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {

    private static final String SENSOR = "SENSOR0001";
    /**
     * Copy-on-write, so callbacks can append while awaitEvent streams the list without a
     * ConcurrentModificationException.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        AppDriver.startServers();
        // SdkManager is used through static calls, so a connection can outlive a test; resetting
        // the machine and disconnecting first keeps one test's link from reaching the next.
        SimulatedMachine.reset();
        SdkManager.onBleDisconnect();
        bluetooth(true);
        SdkManager.onBleCallback(new BleCallback() {
            public void onWriteSuccess(byte[] data, int what) {
                // The bytes AA AA 06 A1 00 become "write AAAA06A100 " followed by what, which is
                // why tests match only the hex part, as a prefix.
                events.add("write " + hex(data) + " " + what);
            }

            public void onWriteStatus(boolean status, String tag) {
                events.add("status " + status + " " + tag);
            }

            public void onConnectState(boolean state) {
                events.add("connected " + state);
            }

            public void onDisconnect() {
                events.add("disconnect");
            }

            public void onException(String message) {
                events.add("exception " + message);
            }
        });
        SdkManager.onPaymentCallback(new PaymentCallBack() {
            // Gives lines like "result 1 1 AAAA06B": result, type, then the message, which these
            // tests expect to hold the machine's reply in hex or an error text.
            public void resultStatus(int result, int type, String message) {
                events.add("result " + result + " " + type + " " + message);
            }

            public void failure(String message) {
                events.add("failure " + message);
            }
        });
    }

    @After
    public void tearDown() {
        // isGoogle is static, so the update test's false would otherwise carry into every later
        // test.
        RetrofitServiceManager.isGoogle = true;
    }

    @Test
    public void nfcAsksTheNfcCommandForTheCardAndReportsTheMachinesReply() {
        connect();
        SdkManager.onBleNfc(SENSOR, "CARD0001", "ORD0001");
        awaitEvent("result 1 1 AAAA06B");
        Map<String, ?> asked = request("nfc");
        assertEquals("nfc", asked.get("command_type"));
        assertEquals("CARD0001", asked.get("nfc_card_no"));
        assertEquals("ORD0001", asked.get("order_code"));
        assertTrue(events.contains("status true nfc"));

        // With the command server refusing, the SDK reports its ble_command_error text; only its
        // first three characters are matched, as a prefix of the reported message.
        CommandStub.refusing = true;
        SdkManager.onBleNfc(SENSOR, "CARD0002", "ORD0002");
        awaitEvent("result 1 1 " + RuntimeEnvironment.getApplication().getString(com.zalroria.pay.R.string.ble_command_error).substring(0, 3));
    }

    @Test
    public void writeStatusSendsTheCancelCommandAndReportsTheReply() {
        connect();
        SdkManager.onBleWriteStatus(SENSOR, 1);
        awaitEvent("write AAAA06A3");
        assertEquals("drive", request("get_cancel_command").get("command_type"));
        assertTrue(events.contains("status true drive"));
    }

    @Test
    public void driveMachineDrivesAndReportsThroughThePaymentCallback() {
        connect();
        SdkManager.onDriveMachine(SENSOR, "ORD0002");
        awaitEvent("result 1 1 AAAA06A201");
        assertEquals("ORD0002", request("get_drive_command").get("order_code"));
        // The last frame the machine received must have 0xA2 at index 3; & 0xFF turns the signed
        // byte (-94) into 162 so it compares equal to 0xA2.
        assertEquals(0xA2, SimulatedMachine.received.get(SimulatedMachine.received.size() - 1)[3] & 0xFF);
    }

    @Test
    public void aDriveWithNoReplyTimesOutAfterTwentyPercentOfTheAmountInMilliseconds() {
        Activity payer = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers an order with the 50000 passed here first, so the drive has an amount to time
        // out from: 20% of 50000 gives 10000 ms, ten seconds.
        SdkManager.onPayment(payer, "ORD0004", "202", "nfc", 50000, "drive", payer.getWindow().getDecorView());
        connect();
        SimulatedMachine.silent = true;
        SdkManager.onDriveMachine(SENSOR, "ORD0004");
        awaitEvent("status true drive");
        for (int second = 1; second <= 10; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Each pass moves the main looper one second; the result must be absent through second
            // 9 and present at second 10. contains matches whole lines, so the timeout result
            // carries an empty message.
            assertEquals(events.toString(), second == 10, events.contains("result 1 1 "));
        }
    }

    @Test
    public void testDriveSendsTheTestCommandConnectedAndAfterConnectingFirst() {
        connect();
        SdkManager.onTestDriveMachine(SENSOR);
        awaitEvent("write AAAA06A201");
        assertTrue(events.contains("status true test"));

        SdkManager.onBleDisconnect();
        SimulatedMachine.received.clear();
        SdkManager.onTestDriveMachine(SENSOR, SimulatedMachine.DEFAULT_MAC);
        awaitEvent("result 1 1 AAAA06A201");
        // Two frames, connect and then test drive, show that the SDK connected to DEFAULT_MAC
        // before sending the test command at index 1.
        assertEquals(2, SimulatedMachine.received.size());
        assertEquals(0xA2, SimulatedMachine.received.get(1)[3] & 0xFF);
    }

    @Test
    public void connectionStateFollowsBluetoothAndTheConnectedSensor() {
        assertTrue(SdkManager.isBlueEnable());
        assertFalse(SdkManager.checkConnectStatus(SENSOR));
        connect();
        assertTrue(SdkManager.checkConnectStatus(SENSOR));
        assertTrue(SdkManager.onConnectStatus(SimulatedMachine.DEFAULT_MAC));
        bluetooth(false);
        assertFalse(SdkManager.isBlueEnable());
        assertFalse(SdkManager.checkConnectStatus(SENSOR));
    }

    @Test
    public void setBleStateSendsLaterRepliesBackToTheBleCallback() {
        connect();
        SdkManager.onDriveMachine(SENSOR, "ORD0003");
        awaitEvent("result 1 1 AAAA06A201");
        SdkManager.setBleState();
        SdkManager.onBleWrite(SENSOR, "machine_status_query", "0000");
        awaitEvent("write AAAA06A501");
    }

    @Test
    public void newerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        // false sends the update down the download path; version 8 must be newer than the app's
        // own for the dialog to show.
        RetrofitServiceManager.isGoogle = false;
        BackendStub.versionCode = 8;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppDriver.waitFor("update dialog", 10, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rlt_dialog_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.rlt_dialog_ok).performClick();

        Intent[] install = new Intent[1];
        // The intent is kept in a one-element array because a lambda can only capture effectively
        // final locals; getNextStartedActivity removes each intent it returns, so other started
        // activities are passed over until an ACTION_VIEW one appears.
        AppDriver.waitFor("installer", 10, () -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("100%", ((TextView) progress.findViewById(R.id.txt_progress)).getText().toString());
        assertFalse(progress.isShowing());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content", install[0].getData().getScheme());
        assertEquals("com.zalroria.cranepark.fileprovider", install[0].getData().getAuthority());
        assertTrue(install[0].getData().getPath().endsWith("/cranepark_1.0.8.apk"));
        byte[] apk = Files.readAllBytes(new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "cranepark_1.0.8.apk").toPath());
        // An APK is a ZIP archive, so a complete download begins with the bytes PK.
        assertEquals("PK", new String(apk, 0, 2, StandardCharsets.US_ASCII));
    }

    /** Connects to SENSOR as the app does: the command server hands out its MAC and connect command. */
    private void connect() {
        SdkManager.onBleConnect(SENSOR, "connect", 0);
        awaitEvent("write AAAA06A100");
        // Clearing after the connect frame leaves only the test's own events for later waits and
        // contains checks.
        events.clear();
    }

    /** Runs the app (and its clock) until an event starting with the prefix arrives. */
    private void awaitEvent(String prefix) {
        AppDriver.run(prefix + " in " + events, 15, () -> events.stream().anyMatch(e -> e.startsWith(prefix)));
    }

    private static Map<String, ?> request(String endpoint) {
        // Returns the parameters of the first logged request whose path ends with /endpoint, so a
        // later request to the same endpoint is never seen; no match fails the test and shows the
        // whole log.
        for (StubServers.Logged l : CommandStub.log) {
            if (l.path.endsWith("/" + endpoint)) {
                return l.params;
            }
        }
        throw new AssertionError("no request to " + endpoint + " in " + CommandStub.log);
    }

    private static void bluetooth(boolean on) {
        BluetoothManager manager = RuntimeEnvironment.getApplication().getSystemService(BluetoothManager.class);
        shadowOf(manager.getAdapter()).setEnabled(on);
    }

    private static String hex(byte[] data) {
        // Two uppercase hex digits per byte, so {0xAA, 0x06} gives "AA06"; null gives an empty
        // string.
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (byte b : data) {
                sb.append(String.format("%02X", b));
            }
        }
        return sb.toString();
    }
}
