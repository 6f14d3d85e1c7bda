/*
 * Drives the home fragment inside MainActivity under Robolectric: its video tiles, the reward-ad
 * gate in front of each feature tile, the VIP shortcut and the pay button. Each test builds a
 * fresh activity through home(), clicks views on the fragment's binding, advances the main looper
 * with idle(), then reads what was started with next() or opened(). The ad switches and the photo
 * operation code are static, so reset() clears them before every test. KvStore values a test
 * writes before home() are what the fragment reads as it is created.
 */
package com.allaren.app_real.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import bgchange.PhotoOperationState;
import com.allaren.app_real.activity.*;
import com.allaren.common.ui.widgets.SelfNestedScrollView;
import com.allaren.greenplum.R;
import com.allaren.greenplum.activity.MainActivity;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import config.KvStore;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void reset() {
        // Clears the static failure switches, the config state and any registered config
        // callbacks, all of which would otherwise carry over from an earlier test.
        GMMediationAdSdk.reset();
        PhotoOperationState.setCurrentCode(0);
    }

    /**
     * setup() runs create, start and resume, so the fragment in the container is attached and its
     * binding filled when it is cast and returned.
     */
    private RealHomeFragment home() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (RealHomeFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    /**
     * Runs main-looper tasks due within s seconds of fake time, which is how posted ad callbacks
     * and delayed timeouts fire without real waiting.
     */
    private static void idle(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Compares class names so that nothing being started shows up as an expected-versus-null
     * mismatch rather than a NullPointerException.
     */
    private static void opened(Class<?> c) {
        Intent i = next();
        assertEquals(c.getName(), i == null ? null : i.getComponent().getClassName());
    }

    /**
     * The latest dialog stays recorded after it is dismissed, so isShowing is what tells whether
     * the loading dialog is still up.
     */
    private static boolean loading() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void tilesShowFirstFrameThenLoopVideo() throws Exception {
        Uri uri = Uri.parse("android.resource://com.allaren.greenplum/" + R.raw.home_item_two);
        Bitmap frame = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.RED);
        // The red frame is registered at time 1 for the tile's resource URI, and the tile must
        // show it as a placeholder, so pixel (1,1) of its image reads red.
        ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), uri, 1, frame);
        RealHomeFragment f = home();
        assertEquals(Color.RED, ((BitmapDrawable) f.getBinding().item2Image.getDrawable()).getBitmap().getPixel(1, 1));
        ShadowVideoView video = shadowOf(f.getBinding().item2Video);
        assertEquals(uri.toString(), video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The prepared listener is fed a separately prepared player, and the tile's listener must
        // start it with looping on.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("v"), new ShadowMediaPlayer.MediaInfo());
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("v");
        player.prepare();
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying() && player.isLooping());
        // Once the first video frame renders, the placeholder image must be hidden.
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        assertEquals(View.GONE, f.getBinding().item2Image.getVisibility());
    }

    @Test
    public void tileOpensFeatureAfterRewardAd() {
        RealHomeFragment f = home();
        // The click shows a loading dialog and starts nothing yet; the posted ad load and show
        // tasks run during idle(1), and the feature opens only after that.
        f.getBinding().timeCameraButton.performClick();
        assertTrue(loading());
        assertNull(next());
        idle(1);
        assertFalse(loading());
        opened(RealCameraActivity.class);
        // After the time camera tile the operation code must be 1, with a stat line under the
        // app's log tag.
        assertEquals(1, PhotoOperationState.currentCode());
        assertTrue(ShadowLog.getLogsForTag("greenplum").stream().anyMatch(l -> l.msg.startsWith("stat time_camera")));
        f.getBinding().backgroundSwapButton.performClick();
        idle(1);
        opened(RealTempleListActivity.class);
        f.getBinding().comicFaceButton.performClick();
        idle(1);
        opened(RealAiPaintingActivity.class);
    }

    @Test
    public void vipOpensAtOnceWithoutPayButton() {
        // is_vip must be written before home() builds the fragment, which then hides the pay
        // button and opens the tile with no loading dialog.
        KvStore.get().putBoolean("is_vip", true);
        RealHomeFragment f = home();
        assertEquals(View.GONE, f.getBinding().payButton.getVisibility());
        f.getBinding().hairDesignButton.performClick();
        assertFalse(loading());
        opened(RealCameraActivity.class);
        assertEquals(5, PhotoOperationState.currentCode());
    }

    @Test
    public void timedOutAdOpensNothing() {
        // With failLoads set every load reports failure; the loading dialog is still up at 14
        // seconds, gone by 16, and nothing is started.
        GMMediationAdSdk.failLoads = true;
        home().getBinding().faceSwapButton.performClick();
        idle(14);
        assertTrue(loading());
        idle(2);
        assertFalse(loading());
        assertNull(next());
    }

    @Test
    public void leavingBeforeScrollToTopIsSafe() {
        // Runs the whole lifecycle before the looper gets a turn, then idles so any scroll task
        // queued during creation runs after destroy; the test passes if nothing throws.
        Robolectric.buildActivity(MainActivity.class).create().start().resume().pause().stop().destroy();
        idle(1);
    }

    @Test
    public void payButtonUrlAndScrollHiding() {
        KvStore s = KvStore.get();
        // The URLs and the strategy flag are read at each click, as the second click after
        // isStrategyA turns false shows.
        s.putString("isPayUrlA", "https://a");
        s.putString("isPayUrlB", "https://b");
        s.putBoolean("isStrategyA", true);
        RealHomeFragment f = home();
        SelfNestedScrollView sv = f.getBinding().scrollView;
        View pay = f.getBinding().payButton;
        idle(1);
        // no frames here: a draw runs the 300 ms smooth scroll to the top
        sv.getRootView().draw(new Canvas(Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888)));
        assertEquals(0, sv.getScrollY());
        assertEquals(View.VISIBLE, pay.getVisibility());
        pay.performClick();
        assertEquals("https://a", next().getStringExtra("url"));
        s.putBoolean("isStrategyA", false);
        pay.performClick();
        assertEquals("https://b", next().getStringExtra("url"));
        // At 200 the pay button becomes INVISIBLE, keeping its layout space; back at 100 it is
        // visible again.
        sv.scrollTo(0, 200);
        assertEquals(View.INVISIBLE, pay.getVisibility());
        sv.scrollTo(0, 100);
        assertEquals(View.VISIBLE, pay.getVisibility());
    }
}
