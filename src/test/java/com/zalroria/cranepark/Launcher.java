/*
 * Runs the app once from a cold start and saves a picture of what it shows. AppDriver first starts
 * the local servers, then MainActivity is built and the main looper's clock is moved on. The run
 * then waits until the splash view is gone, the four start-up requests have reached the servers
 * and a login token is held. The decor view is then printed as text, laid out and drawn into a PNG
 * under target/screens. NATIVE graphics mode is what lets the draw call produce real pixels.
 */
package com.zalroria.cranepark;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.zalroria.cranepark.activity.MainActivity;
import com.zalroria.cranepark.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): runs the app under Robolectric as its host, with the server stand-ins running, and
 * clicks nothing. Run with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        AppDriver.startServers();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View splash = activity.findViewById(R.id.rlt_state_view);
        // Robolectric's main looper is paused, so this moves its clock three seconds on and runs
        // every task delayed within that span before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppDriver.waitFor("the start-up requests", 20, () -> splash.getVisibility() == View.GONE
                && AppDriver.received("login") && AppDriver.received("international")
                && AppDriver.received("check_customer_order") && AppDriver.received("app_version")
                && !Constant.getToken().isEmpty());

        View root = activity.getWindow().getDecorView();
        System.out.println("Shown texts: " + AppDriver.visibleTexts(root));
        // The decor view is measured at exactly the bitmap's size, so the whole window fills the
        // 1080×1920 picture with no clipping or empty border.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/start.png");
        // The folder does not exist on a first run, so it is created before the stream opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
