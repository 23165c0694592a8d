package com.zalroria.cranepark;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
}
