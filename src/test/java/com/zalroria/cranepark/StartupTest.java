/*
 * Robolectric tests of start-up against the stub backend and push servers. start() builds
 * MainActivity and waits for two things: the kept token must match a customer the backend knows,
 * and Home must have its version and have sent its international and check_customer_order
 * requests. Tests count requests in BackendStub.log and seed local orders through
 * Constant.mDbController. After changing the stub's state, they rebuild Home so it sends its
 * start-up requests again. The back-key test traps System.exit with a temporary SecurityManager.
 */
package com.zalroria.cranepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.lifecycle.ViewModelProvider;

import com.zalroria.cranepark.activity.MainActivity;
import com.zalroria.cranepark.fragment.HomeFragment;
import com.zalroria.cranepark.entity.OrderRecord;
import com.zalroria.cranepark.model.HomeViewModel;
import com.zalroria.cranepark.utils.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;

import stubserver.BackendStub;
import stubserver.PushStub;

/** J1 (start: register, log in, Home's start-up requests, 008/012 recovery) and J2 (back twice exits). */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Before
    public void servers() {
        AppDriver.startServers();
    }

    private static long count(String name) {
        // Counts logged backend requests whose path ends with /name, as in count("login").
        return BackendStub.log.stream().filter(l -> l.path.endsWith("/" + name)).count();
    }

    /** The token the app keeps is one the backend gave to the customer the app keeps. */
    private static boolean loggedIn() {
        synchronized (BackendStub.class) {
            // Read under the BackendStub class lock; a token the backend no longer knows gives
            // null and so false.
            Integer id = BackendStub.tokens.get(Constant.getToken());
            return id != null && id == Constant.getCustomerId()
                    && BackendStub.customers.get(id).account.equals(Constant.getUserAccount());
        }
    }

    private static HomeViewModel home(MainActivity activity) {
        // Scoped to the fragment in ft_fragment, the provider returns the HomeViewModel already
        // stored for that fragment.
        return new ViewModelProvider((HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ft_fragment)).get(HomeViewModel.class);
    }

    /** Starts the app and waits until it is logged in and Home's version check is answered. */
    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // A versionCode other than 0 means the version check was answered.
        AppDriver.waitFor("login and the version check", 20, () -> loggedIn() && home(c.get()).versionCode.get() != 0
                && AppDriver.received("international") && AppDriver.received("check_customer_order"));
        return c;
    }

    /** Builds Home again (as the other screens' home buttons do), which sends its start-up requests again. */
    private static void rebuildHome(MainActivity activity) {
        // commitNow runs the replacement at once instead of leaving it for a later main-looper
        // pass.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.ft_fragment, new HomeFragment()).commitNow();
    }

    @Test
    public void firstStartRegistersThenLogsInAndLaterStartsOnlyLogIn() {
        ActivityController<MainActivity> first = start();
        // Only register and login are kept from the log, in order, so the first start must
        // register before it logs in.
        assertEquals(Arrays.asList("register", "login"), BackendStub.log.stream().map(l -> l.path.substring(l.path.lastIndexOf('/') + 1))
                .filter(n -> n.equals("register") || n.equals("login")).collect(java.util.stream.Collectors.toList()));
        assertTrue(Constant.getRegisterStatus());
        assertEquals(BackendStub.customers.get(Constant.getCustomerId()).uuid, Constant.getAppUUID());
        String account = Constant.getUserAccount();
        String token = Constant.getToken();
        // Destroying the first activity must leave the saved account and registration in place for
        // the second start.
        first.pause().stop().destroy();

        // Cleared so the counts below cover only the second start, which must log in once with the
        // same account and get a new token.
        BackendStub.log.clear();
        start();
        assertEquals(0, count("register"));
        assertEquals(1, count("login"));
        assertEquals(account, Constant.getUserAccount());
        assertFalse(token.equals(Constant.getToken()));
    }

    @Test
    public void paidAndStartedOrdersAreFinishedAndTextsFrameTheCallMessage() {
        // CP1 is paid and started, CP2 is paid only and CP3 is neither; only CP1 is expected in
        // check_customer_order's list_order and to become finish, while the others keep their
        // status.
        order("CP1", true, true, "paid");
        order("CP2", true, false, "paid");
        order("CP3", false, false, "create");
        MainActivity activity = start().get();
        AppDriver.waitFor("the finished-order check", 10, () -> "finish".equals(Constant.mDbController.searchByWhere("CP1").getOrder_status()));
        List<?> sent = (List<?>) BackendStub.log.stream().filter(l -> l.path.endsWith("/check_customer_order")).findFirst().get().params.get("list_order");
        assertTrue(sent.contains("CP1"));
        assertFalse(sent.contains("CP2") || sent.contains("CP3"));
        assertEquals("paid", Constant.mDbController.searchByWhere("CP2").getOrder_status());
        assertEquals("create", Constant.mDbController.searchByWhere("CP3").getOrder_status());

        // Calling staff after a scan: the message is international's item 30 + the management code + item 31.
        Constant.setReportFault(true);
        // Calls onActivityResult directly with a QR_CODE extra, as a scan result would arrive,
        // with request code 99 and result code 100.
        activity.getSupportFragmentManager().findFragmentById(R.id.ft_fragment)
                .onActivityResult(99, 100, new Intent().putExtra("QR_CODE", "https://cp.example/QRC?QRC0001"));
        AppDriver.waitFor("the staff dialog", 10, () -> ShadowDialog.getLatestDialog() != null);
        // Confirming the staff dialog is what sends the call push.
        ShadowDialog.getLatestDialog().findViewById(R.id.rlt_dialog_ok).performClick();
        AppDriver.waitFor("the call push", 10, () -> !PushStub.pushes.isEmpty());
        assertTrue(PushStub.pushes.get(0).body.contains("管理番号A-01の機械でスタッフの呼び出しがありました。"));
    }

    private static void order(String code, boolean paid, boolean started, String status) {
        Constant.mDbController.insertOrReplace(new OrderRecord(null, code, "CP00001001", 193, 100, "stripe", false, started, paid, status,
                "20240101000000", "20240101000000"));
    }

    @Test
    public void aNewerServerVersionOpensTheStoreUpdateDialogAndAnEqualOneNothing() {
        MainActivity activity = start().get();
        // The stub answers 7 by default; no dialog shows, so 7 counts as not newer than the app.
        assertEquals(7, (int) home(activity).versionCode.get());
        assertNull(ShadowDialog.getLatestDialog());

        BackendStub.versionCode = 8;
        rebuildHome(activity);
        AppDriver.waitFor("the update dialog", 10, () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rlt_dialog_ok).performClick();
        // The intent opens the app's page in the Play Store package, and the dialog stays up after
        // the click.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=com.zalroria.cranepark", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void code008LogsInAgainAnd012RegistersAgain() {
        MainActivity activity = start().get();
        String account = Constant.getUserAccount();
        // With tokens expired the backend answers 008, so the app logs in again with the same
        // account and registers no more.
        BackendStub.expireTokens();
        rebuildHome(activity);
        AppDriver.waitFor("a login after 008", 10, () -> count("login") > 1 && loggedIn());
        assertEquals(1, count("register"));
        assertEquals(account, Constant.getUserAccount());

        // With customers forgotten the backend answers 012, so the app registers again and gets a
        // new account.
        BackendStub.forgetCustomers();
        rebuildHome(activity);
        AppDriver.waitFor("a register and login after 012", 10, () -> count("register") > 1 && loggedIn());
        assertFalse(account.equals(Constant.getUserAccount()));
    }

    @Test
    public void backOnceToastsAndTwiceWithinTwoSecondsFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(back);
        assertEquals("もう一度クリックして終了します", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // The second press calls System.exit(0) after finish(); the JVM must survive it, so exit is refused here.
        SecurityManager saved = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
                // Exit permissions are named exitVM.<status>, so this refuses System.exit; every
                // other check passes because super is not called.
                if (perm.getName().startsWith("exitVM")) {
                    throw new SecurityException("System.exit");
                }
            }
        });
        try {
            activity.dispatchKeyEvent(back);
            // Reaching here means dispatchKeyEvent returned without calling System.exit.
            fail("no System.exit");
        } catch (SecurityException expected) {
        } finally {
            // The old manager is put back whether or not the exit was caught.
            System.setSecurityManager(saved);
        }
        assertTrue(activity.isFinishing());
    }
}
