/*
 * Runs the app inside Robolectric as a JUnit test method. It starts a local image API server and
 * stores that server's URL under the key PhotoApi reads. It then builds and shows one activity,
 * lets the main looper run for simulated time while drawing the window into a bitmap, saves the
 * bitmap as a PNG, and prints every visible non-empty text. intentFor picks the activity, and
 * forEach walks the view tree both to clear animations and to collect texts. Once the server has
 * started, it is stopped however the run ends.
 */
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allaren.common.CommonApplication;

import config.KvStore;
import imageapi.ImageApiServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric (not a test):
 * {@code mvn -q test -Dtest=LaunchApp [-Dactivity=RealProcessActivity]}.
 * Starts the image-API stand-in on 127.0.0.1 and points the app's setting at it, launches the
 * manifest's LAUNCHER activity (or the named one), writes a PNG of the screen to
 * target/screen-NAME.png and prints the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        ImageApiServer server = ImageApiServer.start();
        try {
            CommonApplication app = CommonApplication.instance;
            // The URL is stored before the activity is built, so any request the screen makes goes
            // to this server.
            KvStore.get().putString("photo_api_url", server.url());
            Intent intent = intentFor(app, System.getProperty("activity", ""));
            // Loads the class from the intent's component name; setup drives the activity from
            // create through resume, and visible attaches its window so the decor view gets a
            // size.
            android.app.Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(android.app.Activity.class), intent)
                    .setup().visible().get();
            View root = activity.getWindow().getDecorView();
            // With the w360dp-h640dp-xhdpi qualifiers the screen is 720 by 1280 pixels; the bitmap
            // takes the decor view's laid-out size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // Robolectric draws no frames by itself: drawing lets smooth scrolls run, and view
            // animations, which a manual draw doesn't advance, are ended.
            for (int frame = 0; frame < 4; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                forEach(root, View::clearAnimation);
                root.draw(new Canvas(bitmap));
            }
            // The file is named after the activity's simple class name and is relative to the
            // working directory; for example, target/screen-MainActivity.png.
            File png = new File("target/screen-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen of " + activity.getClass().getName() + ": " + png.getAbsolutePath());
            // Texts print in depth-first tree order; hidden views and empty texts are left out,
            // and buttons count because they are TextViews.
            forEach(root, view -> {
                if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
                    System.out.println("  " + ((TextView) view).getText());
                }
            });
        } finally {
            server.stop();
        }
    }

    /**
     * Resolves the activity to start. An empty name gives the package's launch intent. Otherwise
     * the first manifest activity whose name equals the given name or ends in "." plus it wins, so
     * RealProcessActivity matches that class in any package and a full class name matches exactly.
     */
    private static Intent intentFor(CommonApplication app, String name) throws Exception {
        if (name.isEmpty()) {
            return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        for (ActivityInfo info : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return new Intent().setClassName(app, info.name);
            }
        }
        throw new IllegalArgumentException("no activity " + name + " in the manifest");
    }

    /**
     * Applies the action to the view first and then to each child recursively, which is a
     * pre-order walk of the whole tree.
     */
    private static void forEach(View view, Consumer<View> action) {
        action.accept(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                forEach(((ViewGroup) view).getChildAt(i), action);
            }
        }
    }
}
