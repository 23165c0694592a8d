/*
 * Starts MainActivity under Robolectric and checks three things: the app class is MyApplication,
 * HomeFragment fills ft_fragment with its Japanese title and pay-button texts, and the splash
 * overlay disappears after three seconds of main-looper time.
 */
package com.zalroria.cranepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalroria.cranepark.activity.MainActivity;
import com.zalroria.cranepark.application.MyApplication;
import com.zalroria.cranepark.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void homeStandsInFtFragmentAndSplashGoesAfterThreeSeconds() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted main-thread work so the fragment and its view exist before they are looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.ft_fragment);
        assertTrue(home instanceof HomeFragment);
        assertEquals("ホームページ", ((TextView) home.getView().findViewById(R.id.txt_title)).getText().toString());
        assertEquals("決済", ((TextView) home.getView().findViewById(R.id.txt_scan)).getText().toString());

        View splash = activity.findViewById(R.id.rlt_state_view);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Advances the paused main looper's clock three seconds, running whatever the splash was
        // waiting on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, splash.getVisibility());
    }
}
