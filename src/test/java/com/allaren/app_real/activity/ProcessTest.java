/*
 * Starts the new-user guide under Robolectric with both pay URLs stored and the fake ad SDK reset,
 * then checks three ways of leaving it: three next taps, a left swipe on the last page, and skip.
 * Each way opens the pay page with the expected URL and finishes the guide.
 */
package com.allaren.app_real.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.*;
import android.view.MotionEvent;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.allaren.app_real.R;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import config.KvStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ProcessTest {
    @Before
    public void urls() {
        GMMediationAdSdk.reset();
        KvStore.get().putString("isPayUrlA", "https://a");
        KvStore.get().putString("isPayUrlB", "https://b");
    }

    private static RealProcessActivity start() {
        return Robolectric.buildActivity(RealProcessActivity.class).setup().get();
    }

    private static void paysAt(RealProcessActivity a, String url) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PayWebViewActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(url, i.getStringExtra("url"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void nextThroughThreePagesOpensPayPage() {
        RealProcessActivity a = start();
        // Starting the guide sends one preload request to the ad SDK.
        assertEquals(1, GMMediationAdSdk.getLastPreloadRequests().size());
        TextView text = a.findViewById(R.id.next_text);
        a.findViewById(R.id.next_button).performClick();
        // The label reads process_next after the first tap and process_done on the last page; only
        // the tap on the last page opens the pay page.
        assertEquals(a.getString(R.string.process_next), text.getText().toString());
        a.findViewById(R.id.next_button).performClick();
        assertEquals(a.getString(R.string.process_done), text.getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        a.findViewById(R.id.next_button).performClick();
        // With isStrategyA never stored, URL B is chosen.
        paysAt(a, "https://b");
        // The third page's view is logged as a page_view line under the greenplum tag.
        assertTrue(ShadowLog.getLogsForTag("greenplum").stream().anyMatch(l -> l.msg.equals("page_view 新人引导页第三页")));
    }

    @Test
    public void leftSwipeOnLastPageOpensPayPage() {
        RealProcessActivity a = start();
        ViewPager2 pager = a.findViewById(R.id.view_pager);
        pager.setCurrentItem(2, false);
        // A rightward swipe on the last page does nothing; only a leftward one opens the pay page.
        swipe(a, 100, 200);
        assertNull(shadowOf(a).getNextStartedActivity());
        swipe(a, 200, 100);
        paysAt(a, "https://b");
    }

    /**
     * Sends a down, four evenly spaced moves and an up over 50 ms at a fixed height, all to the
     * activity itself: from 200 to 100 the moves land at 175, 150, 125 and 100.
     */
    private static void swipe(RealProcessActivity a, float from, float to) {
        long t = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 300, 0));
        for (int i = 1; i <= 4; i++) {
            a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 4, 300, 0));
        }
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, to, 300, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void skipPicksUrlAByKeyPresence() {
        // Storing isStrategyA, even as false, makes the guide choose URL A, unlike the tests above
        // where the key is absent.
        KvStore.get().putBoolean("isStrategyA", false);
        RealProcessActivity a = start();
        a.findViewById(R.id.skip_button).performClick();
        paysAt(a, "https://a");
    }
}
