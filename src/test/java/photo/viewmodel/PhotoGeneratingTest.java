/*
 * Tests PhotoGeneratingViewModel's four image requests against a local ImageApiServer, and
 * PhotoGeneratingActivity, which runs one of them and then hands on the result. setUp starts the
 * server, points photo_api_url at it and writes a 1×1 PNG of 0xC86432; tearDown stops the server.
 * Results arrive asynchronously, so waitFor() alternates short sleeps with draining the main
 * looper until a LiveData value is set or the activity finishes. pixel() reads the single RGB
 * pixel from either a file or a Base64 string.
 */
package photo.viewmodel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import androidx.lifecycle.LiveData;
import bgchange.PhotoOperationState;
import com.allaren.greenplum.activity.*;
import config.KvStore;
import imageapi.ImageApiServer;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.Files;
import java.util.*;
import java.util.function.*;
import javax.imageio.ImageIO;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import store.BackgroundStore;

@RunWith(RobolectricTestRunner.class)
public class PhotoGeneratingTest {
    private ImageApiServer server;
    /**
     * JUnit creates a new test instance per test, so each test gets its own view model and empty
     * LiveData.
     */
    private final PhotoGeneratingViewModel vm = new PhotoGeneratingViewModel();
    private File png;

    @Before
    public void setUp() throws Exception {
        server = ImageApiServer.start();
        KvStore.get().putString("photo_api_url", server.url());
        BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, 0xC86432);
        png = File.createTempFile("src", ".png");
        ImageIO.write(img, "png", png);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // At most 500 rounds of 20 ms, about 10 seconds; on timeout it returns quietly and the
        // following assertion fails instead.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Draining the main looper lets results posted there reach the LiveData.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T> T await(LiveData<T> data) throws Exception {
        waitFor(() -> data.getValue() != null);
        return data.getValue();
    }

    private static int pixel(Object image) throws Exception {
        BufferedImage i = image instanceof File ? ImageIO.read((File) image)
                : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode((String) image)));
        // Alpha is masked off so colors compare as 0xRRGGBB.
        return i.getRGB(0, 0) & 0xFFFFFF;
    }

    private void assertErrors(String path, String message) throws Exception {
        List<Consumer<String>> requests = Arrays.asList(vm::requestPhotoSketchApi,
                p -> vm.requestPhotoFilterApi(p, 2), vm::requestPhotoHueApi, vm::requestPhotoRepairApi);
        for (Consumer<String> request : requests) {
            // Cleared before each request so await waits for a new message instead of returning
            // the previous one.
            vm.getErrorMessage().setValue(null);
            request.accept(path);
            assertEquals(message, await(vm.getErrorMessage()));
        }
    }

    @Test
    public void eachRequestReturnsItsImage() throws Exception {
        String path = png.getPath();
        vm.requestPhotoSketchApi(path);
        vm.requestPhotoFilterApi(path, 2);
        vm.requestPhotoHueApi(path);
        vm.requestPhotoRepairApi(path);
        assertEquals(0x7C7C7C, pixel(await(vm.getSketchResult())));
        // The filter result wraps its image, read here with getImage(); each endpoint's color is
        // checked separately.
        assertEquals(0xE66E14, pixel(await(vm.getFilterResult()).getImage()));
        assertEquals(0x6432C8, pixel(await(vm.getHueResult())));
        assertEquals(0xE45913, pixel(await(vm.getRepairResult())));
    }

    @Test
    public void notAnImageReachesErrorMessage() throws Exception {
        // A .png name with text content; all four requests must report the same format message.
        File text = File.createTempFile("text", ".png");
        Files.write(text.toPath(), "hello".getBytes());
        assertErrors(text.getPath(), "图片格式错误");
    }

    @Test
    public void unreachableApiPostsGenerationFailed() throws Exception {
        // With the server stopped the connection fails, and every request must post the message
        // passed in.
        server.stop();
        assertErrors(png.getPath(), "生成失败");
    }

    private Activity generate(int code, boolean forResult) throws Exception {
        PhotoOperationState.setCurrentCode(code);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoGeneratingActivity.Companion.start(host, png.getPath(), 2, forResult, 0x112);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(PhotoGeneratingActivity.class, intent).setup().get();
        // The activity finishes itself when generation ends, so isFinishing is the signal to stop
        // waiting.
        waitFor(a::isFinishing);
        return a;
    }

    @Test
    public void generatingReturnsResultOrOpensFilterResult() throws Exception {
        // Code 1 with forResult set returns RESULT_OK with the source path and writes the filter
        // color to the default path.
        Activity a = generate(1, true);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(png.getPath(), shadowOf(a).getResultIntent().getStringExtra("filePath"));
        assertEquals(0xE66E14, pixel(new File(BackgroundStore.getDefaultPath())));
        // Code 3 without forResult opens PhotoFilterResultActivity instead, and the default path
        // then holds the hue color.
        Intent next = shadowOf(generate(3, false)).getNextStartedActivity();
        assertEquals(PhotoFilterResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(png.getPath(), next.getStringExtra("filePath"));
        assertEquals(0x6432C8, pixel(new File(BackgroundStore.getDefaultPath())));
    }
}
