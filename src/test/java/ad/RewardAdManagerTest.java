/*
 * Drives RewardAdManager against a fake mediation SDK under Robolectric, letting simulated time
 * pass on the main looper. Each callback is recorded as a letter in one shared builder: F for
 * fail, S for show, C for close. Each test checks the whole letter sequence, so letters from
 * earlier requests in the same test stay in it.
 */
package ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import config.KvStore;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class RewardAdManagerTest {
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void reset() {
        // Clears the fake SDK's failure switches before each test, so flags set in one test don't
        // carry into the next.
        GMMediationAdSdk.reset();
    }

    private RewardAdManager request() {
        RewardAdManager m = new RewardAdManager(Robolectric.buildActivity(Activity.class).setup().get(), false,
                new RewardAdManager.RewardAdCallback() {
                    public void onAdFail() { calls.append('F'); }
                    public void onAdShow() { calls.append('S'); }
                    public void onAdClose() { calls.append('C'); }
                });
        m.requestAd("u", "slot", "home", 1);
        return m;
    }

    private static void idle(int s) {
        // Advances the main looper clock by s seconds, running every task due in that span; this
        // is how retries and timeouts fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    @Test
    public void adsOffOnPreviewChannel() {
        Application app = RuntimeEnvironment.getApplication();
        KvStore.get().putBoolean("is_open_ad", false);
        GMMediationAdSdk.failLoads = true;
        request();
        idle(20);
        assertEquals("F", calls.toString());
        // On the preview channel a request closes without showing or failing, so only C follows
        // the earlier F.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("CHANNEL", "greenplum_preview");
        request();
        idle(20);
        assertEquals("FC", calls.toString());
    }

    @Test
    public void failedLoadRetriedInsideWindow() {
        GMMediationAdSdk.failLoads = true;
        request();
        // A failed load reports nothing at first; once loads succeed, the retry shows and closes
        // within two more seconds, and no timeout follows.
        idle(2);
        assertEquals("", calls.toString());
        GMMediationAdSdk.failLoads = false;
        idle(2);
        assertEquals("SC", calls.toString());
        idle(15);
        assertEquals("SC", calls.toString());
        GMMediationAdSdk.failLoads = true;
        RewardAdManager m = request();
        idle(1);
        Object ad = m.rewardAd;
        m.destroy();
        // After destroy, the rewardAd field still holds the same object five seconds later, so no
        // retry replaced it.
        idle(5);
        assertSame(ad, m.rewardAd);
    }

    @Test
    public void timeoutFailsWithoutShownVideo() {
        GMMediationAdSdk.failShows = true;
        request();
        idle(14);
        assertEquals("", calls.toString());
        // The timeout fails the request between 14 and 17 seconds when the ad loads but can't
        // show.
        idle(3);
        assertEquals("F", calls.toString());
        GMMediationAdSdk.reset();
        GMMediationAdSdk.failLoads = true;
        request();
        idle(14);
        assertEquals("F", calls.toString());
        // When loads keep failing, the failure comes between 14 and 16 seconds.
        idle(2);
        assertEquals("FF", calls.toString());
    }
}
