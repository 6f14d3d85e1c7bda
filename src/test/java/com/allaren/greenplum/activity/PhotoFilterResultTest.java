/*
 * Tests the filter result screen: the image it opens with, the six filter items, generating a new
 * filter through PhotoGeneratingActivity, saving to the album, and the home button. open() writes
 * two 4×4 PNGs, a blue one set as BackgroundStore's default path and a red one used as the source.
 * It starts the activity through its companion start and makes it visible so the list lays out its
 * items. shown() reads pixel (1,1) of the displayed bitmap, and assertMarked() checks which item
 * is selected.
 */
package com.allaren.greenplum.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.allaren.greenplum.R;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import store.BackgroundStore;

@RunWith(RobolectricTestRunner.class)
public class PhotoFilterResultTest {
    /**
     * Set by open() and used by every helper, so each test calls open() first.
     */
    private PhotoFilterResultActivity a;
    /**
     * Path of the blue generated image, kept so the album bytes can be compared with it.
     */
    private String out;

    private static String png(String name, int color) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        return f.getPath();
    }

    private void open() throws Exception {
        BackgroundStore.setDefaultPath(out = png("out.png", 0xFF0000FF));
        // start is called without an activity, so the started intent is read from the
        // application's shadow.
        PhotoFilterResultActivity.Companion.start(png("src.png", 0xFFFF0000));
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // visible() attaches the window so the RecyclerView lays out and item() can find view
        // holders instead of getting null.
        a = Robolectric.buildActivity(PhotoFilterResultActivity.class, i).setup().visible().get();
        idle();
    }

    private void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private int shown() {
        ImageView iv = a.findViewById(R.id.iv_filter_content);
        return ((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(1, 1);
    }

    private RecyclerView.ViewHolder item(int pos) {
        return ((RecyclerView) a.findViewById(R.id.rv_filter)).findViewHolderForAdapterPosition(pos);
    }

    private void tap(int pos) { item(pos).itemView.performClick(); idle(); }

    private void assertMarked(int pos) {
        // Only the item at pos may be selected among positions 0 to 5.
        for (int p = 0; p < 6; p++) assertEquals(p == pos, item(p).itemView.isSelected());
    }

    @Test
    public void opensWithGeneratedImage() throws Exception {
        open();
        // The blue generated image is shown on opening, not the red source, and item 1 is marked.
        assertEquals(0xFF0000FF, shown());
        assertMarked(1);
    }

    @Test
    public void cachedFilterShownWithoutGenerating() throws Exception {
        open();
        tap(0);
        // Item 0 shows the red source itself and starts no activity.
        assertEquals(0xFFFF0000, shown());
        assertMarked(0);
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void newFilterGeneratedForResult() throws Exception {
        open();
        // A filter with no cached image must be generated for a result, under request code 0x112.
        tap(3);
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PhotoGeneratingActivity.class.getName(), r.intent.getComponent().getClassName());
        assertEquals(0x112, r.requestCode);
        // The returned filePath "x" names no file, so the green pixel shows the image is read from
        // the default path switched just before.
        BackgroundStore.setDefaultPath(png("f3.png", 0xFF00FF00));
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().putExtra("filePath", "x"));
        idle();
        assertEquals(0xFF00FF00, shown());
        assertMarked(3);
    }

    @Test
    public void saveAddsAlbumEntry() throws Exception {
        open();
        ByteArrayOutputStream album = new ByteArrayOutputStream();
        // The shadow resolver hands this stream to whatever writes the image entry with id 1,
        // capturing the saved bytes.
        shadowOf(a.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), album);
        a.findViewById(R.id.tv_filter_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The album entry must match the generated file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get(out)), album.toByteArray());
    }

    @Test
    public void homeButtonOpensHomeAndFinishes() throws Exception {
        open();
        ((View) a.findViewById(R.id.title_bar).findViewById(R.id.tv_save)).performClick();
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
