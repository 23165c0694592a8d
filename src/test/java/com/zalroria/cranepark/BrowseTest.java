/*
 * Drives MainActivity from Home into the store map, payment history and notices, and checks both
 * what each screen shows and the parameters the app sent to BackendStub. Every test starts with
 * home(), which resets the servers, so BackendStub data changed afterwards (removed stores or
 * notices) affects only that test. Row counts are read from the RecyclerView adapter. Rows are
 * read after a forced layout pass, so that view holders exist. Paging is driven by scrolling the
 * ScrollView that hosts the lists to its end, or by a slow touch drag on the pull view.
 */
package com.zalroria.cranepark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.zalroria.cranepark.activity.GoogleMapActivity;
import com.zalroria.cranepark.activity.MainActivity;
import com.zalroria.cranepark.fragment.HomeFragment;
import com.zalroria.cranepark.utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import stubserver.BackendStub;

/** J5 store map, J6 payment history, J7 notices, and where their paging ends. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    @Test
    public void mapShowsStoresAroundTheCurrentLocationAndBackReturns() {
        // Permission, an enabled provider and a last known fix are all set before the map opens,
        // and the camera check below expects exactly these coordinates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.68);
        here.setLongitude(139.76);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        MainActivity main = home();
        tap(main, R.id.rlt_location);
        // Robolectric records the started intent instead of launching it, so the test builds
        // GoogleMapActivity itself from that same intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(GoogleMapActivity.class.getName(), intent.getComponent().getClassName());
        GoogleMapActivity act = Robolectric.buildActivity(GoogleMapActivity.class, intent).setup().get();
        GoogleMap map = mapOf(act);
        // The markers come from an asynchronous store request, so the test waits for all three
        // before reading their titles.
        AppDriver.waitFor("the store markers", 20, () -> map.getMarkers().size() == 3);
        List<String> titles = map.getMarkers().stream().map(m -> m.getTitle()).collect(Collectors.toList());
        assertTrue(titles.contains("クレーンパーク新宿店") && titles.contains("クレーンパーク渋谷店"));
        // Centred on the device position at zoom 2.5, unlike the single-store case, which centres
        // on the store at zoom 10.
        assertEquals(new LatLng(35.68, 139.76), map.getCameraTarget());
        assertEquals(2.5f, map.getCameraZoom(), 0.01);

        act.findViewById(R.id.rlt_back).performClick();
        // Back is expected both to start MainActivity explicitly and to finish the map activity.
        assertEquals(MainActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void mapMarksAndCentresOnASingleStoreWithoutLocationPermission() {
        home();
        // This runs after home(), whose server reset would otherwise restore the list, and before
        // the map is built, so that its store request sees the change. The class lock is held
        // while the shared list is edited.
        synchronized (BackendStub.class) {
            BackendStub.stores.remove(2);
        }
        // This test grants no location permission, so the camera is expected on the marked store's
        // coordinates instead of a device position.
        GoogleMap map = mapOf(Robolectric.buildActivity(GoogleMapActivity.class).setup().get());
        AppDriver.waitFor("the store marker", 20, () -> map.getMarkers().size() == 1);
        assertEquals(new LatLng(35.6909, 139.7003), map.getCameraTarget());
        assertEquals(10f, map.getCameraZoom(), 0.01);
    }

    @Test
    public void historyShowsThisMonthPicksAnotherAndExpandsARefund() {
        MainActivity main = home();
        RecyclerView list = firstPage(main, R.id.rlt_cost, R.id.recy_history_list);
        LocalDate now = LocalDate.now();
        // %02d pads the month, so March shows as the year followed by .03, matched against the
        // real clock.
        assertEquals(String.format("%d.%02d", now.getYear(), now.getMonthValue()),
                ((TextView) main.findViewById(R.id.txt_date)).getText().toString());
        // last() picks the newest logged order_history request. Here that is the first page: the
        // current month with a page size of 10.
        Map<String, ?> asked = last("order_history");
        assertEquals(now.getMonthValue(), ((Number) asked.get("query_month")).intValue());
        assertEquals(10, ((Number) asked.get("limit_count")).intValue());

        // Row 2 is refunded: a click swaps the summary for the payment and refund lines.
        View row = row(list, 2);
        assertEquals(View.GONE, row.findViewById(R.id.rlt_refund_price).getVisibility());
        row.performClick();
        // The row is fetched again after the click because the adapter may rebind or replace its
        // holder, and row() lays the list out again.
        row = row(list, 2);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rlt_refund_price).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.rlt_data).getVisibility());
        // Only the leading yen sign is checked, so the amount's number format is not fixed by this
        // test.
        assertTrue(((TextView) row.findViewById(R.id.txt_refund_price)).getText().toString().startsWith("¥"));

        // The month picker: last month has 4 orders, asked for from index 0.
        main.findViewById(R.id.rlt_date).performClick();
        // Idling lets the dialog opened by the click show before ShadowDialog is asked for the
        // latest one.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        // Wheels come in view-tree order; the first is set as the year and the second as the
        // month.
        List<View> wheels = find(picker.getWindow().getDecorView(), NumberPicker.class);
        LocalDate prev = now.minusMonths(1);
        ((NumberPicker) wheels.get(0)).setValue(prev.getYear());
        ((NumberPicker) wheels.get(1)).setValue(prev.getMonthValue());
        // The confirm button is found by its exact text among the dialog's TextViews; get() fails
        // the test if it is missing.
        find(picker.getWindow().getDecorView(), TextView.class).stream()
                .filter(v -> "確認".contentEquals(((TextView) v).getText())).findFirst().get().performClick();
        // start_index 0 for the picked month shows that a new month pages from the beginning
        // instead of continuing the old list.
        AppDriver.waitFor("last month's orders", 20, () -> rows(list) == 4);
        asked = last("order_history");
        assertEquals(prev.getMonthValue(), ((Number) asked.get("query_month")).intValue());
        assertEquals(0, ((Number) asked.get("start_index")).intValue());

        main.findViewById(R.id.rlt_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Back from history returns to Home in the same fragment container.
        assertTrue(current(main) instanceof HomeFragment);
    }

    @Test
    public void loadMoreFetchesTheNextPagesAndStopsAtTheTotal() {
        MainActivity main = home();
        RecyclerView list = firstPage(main, R.id.rlt_cost, R.id.recy_history_list);
        scrollToEnd(main);
        // Pages hold 10 rows: the first load-more brings the count to 20, and the next brings the
        // last 6 of 26, asked from start_index 20.
        AppDriver.waitFor("the second page", 20, () -> rows(list) == 20);
        scrollToEnd(main);
        AppDriver.waitFor("the last page", 20, () -> rows(list) == 26);
        assertEquals(20, ((Number) last("order_history").get("start_index")).intValue());
        // A third scroll at the end must ask for nothing more. After a second of looper time the
        // log still holds three order_history calls (the first page and two load-mores) and 26
        // rows.
        scrollToEnd(main);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, BackendStub.log.stream().filter(l -> l.path.endsWith("/order_history")).count());
        assertEquals(26, rows(list));
    }

    @Test
    public void noticesPageByTenExpandMarkReadAndGoBack() {
        MainActivity main = home();
        // Set before the list opens, so that its first request carries store_id 1.
        Constant.setStoreId(1);
        RecyclerView list = firstPage(main, R.id.rlt_message, R.id.recy_notice_list);
        assertEquals(1, ((Number) last("notice_list").get("store_id")).intValue());

        // Opening the newest (unread) notice shows its content, drops its badge and tells the backend.
        View row = row(list, 0);
        // Row 0 starts with its new-badge shown. After the tap the badge is INVISIBLE, not GONE,
        // so it still keeps its space in the row.
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_new).getVisibility());
        row.performClick();
        row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_content).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.img_new).getVisibility());
        AppDriver.waitFor("notice_detail", 20, () -> AppDriver.received("notice_detail"));
        // Row 0 corresponds to BackendStub.notices entry 13, the last of its 14. The read counts
        // only once the backend has set that entry's informed flag.
        AppDriver.waitFor("the notice read", 20, () -> BackendStub.notices.get(13).informed);

        // The next page holds the last 4 of 14, each once, asked for as 10 from index 10.
        scrollToEnd(main);
        // Both checks are needed: the log count shows that the second request went out, and more
        // than 10 rows shows that its answer reached the adapter.
        AppDriver.waitFor("the next notices", 20,
                () -> BackendStub.log.stream().filter(l -> l.path.endsWith("/notice_list")).count() == 2 && rows(list) > 10);
        // One more idle lets any repeated load settle, so exactly 14 rows proves the second page
        // was added once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, rows(list));
        assertEquals(10, ((Number) last("notice_list").get("start_index")).intValue());
        assertEquals(10, ((Number) last("notice_list").get("limit_count")).intValue());

        main.findViewById(R.id.rlt_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current(main) instanceof HomeFragment);
    }

    /** Robolectric's text lines are about twice a phone's, so ten rows that fit 891 dp there need 1280 dp here. */
    @Test
    @Config(qualifiers = "w411dp-h1280dp")
    public void aPullUpLoadsMoreNoticesWhenTheFirstPageFitsATallScreen() {
        MainActivity main = home();
        synchronized (BackendStub.class) {
            // Removing ids 1 and 2 leaves ids 3 to 14, which is 12 notices. The first page of 10
            // then leaves 2 for the pull-up, and the last row is expected to be id 3.
            BackendStub.notices.removeIf(n -> n.id <= 2);
        }
        Constant.setStoreId(1);
        RecyclerView list = firstPage(main, R.id.rlt_message, R.id.recy_notice_list);
        layout(main.getWindow().getDecorView());
        // At this height the ScrollView cannot scroll down, so a scroll to the end cannot load
        // more and the drag below is the only way.
        assertFalse(main.findViewById(R.id.history_scrollview).canScrollVertically(1));

        // A finger drags up over the list slowly (no fling): down, two moves, up.
        View pull = main.findViewById(R.id.smart_refresh);
        int[] at = new int[2];
        pull.getLocationInWindow(at);
        // The drag starts at 80% of the pull view's height, so the moves upward stay inside the
        // view.
        float x = at[0] + pull.getWidth() / 2f, y = at[1] + pull.getHeight() * 0.8f;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            // Offsets are 0, 0.2, 0.4 and 0.4 of the height: Math.min caps the UP event at the
            // last move, and the 300 ms gaps keep the speed low enough that this is not a fling.
            MotionEvent e = MotionEvent.obtain(t, t + 300 * i, actions[i], x, y - Math.min(i, 2) * pull.getHeight() * 0.2f, 0);
            main.dispatchTouchEvent(e);
            // obtain takes events from a pool, so each one is returned after dispatch.
            e.recycle();
        }
        AppDriver.waitFor("the last notices", 20, () -> rows(list) == 12);
        // Every position must have a holder after layout, which shows that all 12 rows are laid
        // out on the tall screen.
        for (int i = 0; i < 12; i++) {
            assertNotNull(row(list, i));
        }
        assertEquals("お知らせ 3", ((TextView) row(list, 11).findViewById(R.id.txt_title)).getText().toString());
    }

    /** MainActivity on Home once the splash is gone and the start-up requests are answered. */
    private static MainActivity home() {
        AppDriver.startServers();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three seconds of looper time let delayed start-up work run. The check on a non-empty
        // token then shows that login's answer was stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppDriver.waitFor("the start-up requests", 20, () -> AppDriver.received("login") && AppDriver.received("international")
                && AppDriver.received("check_customer_order") && AppDriver.received("app_version") && !Constant.getToken().isEmpty());
        return main;
    }

    /** Opens a list screen from Home and waits for its first page of 10 rows. */
    private static RecyclerView firstPage(MainActivity main, int button, int listId) {
        tap(main, button);
        RecyclerView list = main.findViewById(listId);
        AppDriver.waitFor("the first page", 20, () -> rows(list) == 10);
        return list;
    }

    /** Clicks a Home button and lets the screen it opens come up. */
    private static void tap(MainActivity main, int id) {
        // The button is looked up in the fragment shown at that moment, so the caller must be on
        // Home.
        current(main).getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment current(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.ft_fragment);
    }

    private static GoogleMap mapOf(GoogleMapActivity act) {
        // The one-element array lets the callback lambda hand the map out. Idling runs the posted
        // callback; without it, this would return null.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) act.getSupportFragmentManager().findFragmentById(R.id.frg_google_map)).getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private static Map<String, ?> last(String name) {
        // reduce keeps the last match, giving the newest request; get() fails if no such request
        // was logged.
        return BackendStub.log.stream().filter(l -> l.path.endsWith("/" + name)).reduce((a, b) -> b).get().params;
    }

    private static int rows(RecyclerView list) {
        // Zero before an adapter is attached, so waits can poll before the list is set up.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row's view as now drawn. */
    private static View row(RecyclerView list, int position) {
        layout(list.getRootView());
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // layout pass above must come first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Runs what is due and a layout pass at the window's size. */
    private static void layout(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring EXACTLY at the root's current size makes the pass follow the configured screen
        // qualifiers.
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getWidth(), root.getHeight());
    }

    /** Scrolls the list's ScrollView up and then to its end, as a user's swipe would. */
    private static void scrollToEnd(Activity a) {
        layout(a.getWindow().getDecorView());
        View scroll = a.findViewById(R.id.history_scrollview);
        // Scrolling to 0 first makes the second call a real change of position even when the list
        // already sits at the end. ScrollView clamps the large target to its content end.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, Integer.MAX_VALUE / 2);
    }

    private static List<View> find(View v, Class<?> type) {
        List<View> found = new java.util.ArrayList<>();
        // The view itself is included and children are walked depth first, so matches come in tree
        // order.
        if (type.isInstance(v)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) v).getChildAt(i), type));
            }
        }
        return found;
    }
}
