/*
 * Tests the camera screen reached through RealCameraActivity: opening from a VIP home tile, the
 * permission dialog shown when the shutter is pressed, picking a photo from the album, and the
 * page-view log line. camera() builds the activity from an optional intent and drains the main
 * looper. clickWithDialog() builds on it, pressing the shutter and answering the dialog with
 * cancel or confirm. reset() restores the static ad state, the operation code and a non-VIP flag,
 * so no test inherits another's settings.
 */
package com.allaren.greenplum.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import androidx.fragment.app.DialogFragment;
import bgchange.PhotoOperationState;
import com.allaren.app_real.activity.RealCameraActivity;
import com.allaren.greenplum.R;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import config.KvStore;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * assertArrayEquals compares by position, so the activity must request these three permissions
     * in exactly this order.
     */
    private static final String[] PERMS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Before
    public void reset() {
        GMMediationAdSdk.reset();
        PhotoOperationState.setCurrentCode(0);
        // Written as false so each test starts as a non-VIP user unless it sets the flag itself.
        KvStore.get().putBoolean("is_vip", false);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private CameraActivity camera(Intent intent) {
        // A null intent is allowed here; the tests that pass one use the intent the home tile
        // started.
        CameraActivity a = Robolectric.buildActivity(RealCameraActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private CameraActivity clickWithDialog(boolean cancel) {
        CameraActivity a = camera(null);
        a.findViewById(R.id.iv_camera_btn).performClick();
        idle();
        // The dialog is looked up by its fragment tag after the looper drains; a null here means
        // no dialog was shown.
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("PermissionDialog");
        d.requireView().findViewById(cancel ? R.id.tv_cancel : R.id.tv_confirm).performClick();
        idle();
        return a;
    }

    @Test
    public void vipHomeTileOpensCameraWithItsMode() {
        KvStore.get().putBoolean("is_vip", true);
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.hair_design_button).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RealCameraActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, PhotoOperationState.currentCode());
        // Launching with the intent the tile produced checks that the camera stays open and has
        // its preview view in that mode.
        CameraActivity cam = camera(next);
        assertFalse(cam.isFinishing());
        assertNotNull(cam.findViewById(R.id.preview_view));
    }

    @Test
    public void permissionDialogCancelClosesAndConfirmRequests() {
        // Cancel must finish the activity; confirm must request all three permissions, and the
        // activity then finishes only when the results are denials.
        assertTrue(clickWithDialog(true).isFinishing());
        for (boolean grant : new boolean[] {false, true}) {
            CameraActivity a = clickWithDialog(false);
            ShadowActivity.PermissionsRequest req = shadowOf(a).getLastRequestedPermission();
            assertArrayEquals(PERMS, req.requestedPermissions);
            // Granting in the application shadow keeps later permission checks consistent with the
            // results array passed below.
            if (grant) shadowOf(app).grantPermissions(PERMS);
            int[] results = new int[3];
            // 0 and -1 are PackageManager.PERMISSION_GRANTED and PERMISSION_DENIED.
            Arrays.fill(results, grant ? 0 : -1);
            a.onRequestPermissionsResult(req.requestCode, PERMS, results);
            idle();
            assertEquals(!grant, a.isFinishing());
        }
    }

    @Test
    public void albumPickOpensGeneratingWithCopy() throws Exception {
        File src = File.createTempFile("pick", ".png");
        Files.write(src.toPath(), new byte[] {1, 2, 3});
        CameraActivity a = camera(null);
        a.findViewById(R.id.iv_photo).performClick();
        idle();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Delivers RESULT_OK with the temp file's URI as if the picker returned it; the activity
        // must then start PhotoGeneratingActivity with a filePath extra.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(src)));
        idle();
        Intent gen = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoGeneratingActivity.class.getName(), gen.getComponent().getClassName());
        File copy = new File(gen.getStringExtra("filePath"));
        // The path must name a different file holding the same three bytes, so the source was
        // copied.
        assertNotEquals(src, copy);
        assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void changeBackgroundPageReportsFileName() {
        PhotoOperationState.setCurrentCode(5);
        // With operation code 5, the last segment of this path, c.png, must end the page_view log
        // message.
        KvStore.get().putString("change_background_url", "a/b/c.png");
        // Cleared so the match can only come from the activity created below.
        ShadowLog.clear();
        camera(null);
        assertTrue(ShadowLog.getLogsForTag("greenplum").stream()
                .anyMatch(l -> l.msg.equals("page_view 替换背景拍摄页 c.png")));
    }
}
