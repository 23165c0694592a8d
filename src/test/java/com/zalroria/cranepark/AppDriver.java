package com.zalroria.cranepark;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalroria.cranepark.activity.MainActivity;
import com.zalroria.cranepark.fragment.PaymentListFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendStub;
import stubserver.StubServers;

/** Test helper: starts the stand-ins and runs the main looper while the app's threads (HTTP, BLE) work. */
public final class AppDriver {

    private AppDriver() {
    }

    /** Starts the server stand-ins with fresh data. */
    public static void startServers() {
        StubServers.start();
        StubServers.reset();
    }

    /** Idles the main looper until the condition holds; fails after the given real-time seconds. */
    public static void waitFor(String what, double seconds, BooleanSupplier condition) {
        poll(what, seconds, Duration.ZERO, condition);
    }

    /** Like waitFor, but lets the app's clock run too (BLE steps post with delays). */
    public static void run(String what, double seconds, BooleanSupplier condition) {
        poll(what, seconds, Duration.ofMillis(100), condition);
    }

    private static void poll(String what, double seconds, Duration step, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Whether the backend stand-in received a request to app/customer/NAME. */
    public static boolean received(String name) {
        return BackendStub.log.stream().anyMatch(l -> l.path.endsWith("/" + name));
    }

    /** The texts of the shown TextViews under the view, in document order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
    /** The fragment shown in the main activity's screen container. */
    public static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.ft_fragment);
    }

    /**
     * Starts the app with the scan checks passing and scans the machine's QR code, as a user does, up to the
     * shown payment list.
     */
    public static ActivityController<MainActivity> scanToList(String qrCode) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        waitFor("login", 20, () -> received("login"));
        activity.findViewById(R.id.rlt_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(scan.intent, 100, new Intent().putExtra("QR_CODE", "https://qr.example/QRC?" + qrCode));
        run("the payment list", 30, () -> screen(activity) instanceof PaymentListFragment
                && !visibleTexts(activity.findViewById(R.id.rv_pay_methods_list)).isEmpty());
        return controller;
    }

    /** The TextView under the view that shows exactly the text, or null. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
