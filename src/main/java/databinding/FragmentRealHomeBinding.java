/*
 * Binds the home fragment's already inflated view: the scroll container, pay button, time camera
 * banner with a video and an image, six feature buttons, and six numbered items that each have a
 * video and an image view. Unlike the screen bindings it has no inflate, only bind, so the caller
 * inflates the layout and passes its root. Every view is looked up once, in the constructor.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewbinding.ViewBinding;

import com.allaren.app_real.R;
import com.allaren.common.ui.widgets.SelfNestedScrollView;

/**
 * View binding of fragment_real_home, written by hand: the views the home fragment uses.
 */
public final class FragmentRealHomeBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final SelfNestedScrollView scrollView;
    public final TextView payButton;
    public final FrameLayout timeCameraBanner;
    public final VideoView bannerVideo;
    public final ImageView bannerImage;
    public final FrameLayout timeCameraButton;
    public final FrameLayout hairDesignButton;
    public final FrameLayout faceSwapButton;
    public final FrameLayout cartoonFaceButton;
    public final FrameLayout comicFaceButton;
    public final FrameLayout backgroundSwapButton;
    public final VideoView item0Video;
    public final VideoView item1Video;
    public final VideoView item2Video;
    public final VideoView item3Video;
    public final VideoView item4Video;
    public final VideoView item5Video;
    public final ImageView item0Image;
    public final ImageView item1Image;
    public final ImageView item2Image;
    public final ImageView item3Image;
    public final ImageView item4Image;
    public final ImageView item5Image;

    private FragmentRealHomeBinding(View root) {
        // root must be the layout's FrameLayout root: another type throws here, and views outside
        // a passed subtree come back null.
        rootView = (FrameLayout) root;
        scrollView = root.findViewById(R.id.scroll_view);
        payButton = root.findViewById(R.id.pay_button);
        timeCameraBanner = root.findViewById(R.id.time_camera_banner);
        // The banner carries its own video and image views, separate from the six item pairs.
        bannerVideo = root.findViewById(R.id.banner_video);
        bannerImage = root.findViewById(R.id.banner_image);
        timeCameraButton = root.findViewById(R.id.time_camera_button);
        hairDesignButton = root.findViewById(R.id.hair_design_button);
        faceSwapButton = root.findViewById(R.id.face_swap_button);
        cartoonFaceButton = root.findViewById(R.id.cartoon_face_button);
        comicFaceButton = root.findViewById(R.id.comic_face_button);
        backgroundSwapButton = root.findViewById(R.id.background_swap_button);
        // Items 0 to 5 each pair a video view, bound here, with an image view bound below; the
        // number in each id matches the field's number.
        item0Video = root.findViewById(R.id.item0_video);
        item1Video = root.findViewById(R.id.item1_video);
        item2Video = root.findViewById(R.id.item2_video);
        item3Video = root.findViewById(R.id.item3_video);
        item4Video = root.findViewById(R.id.item4_video);
        item5Video = root.findViewById(R.id.item5_video);
        item0Image = root.findViewById(R.id.item0_image);
        item1Image = root.findViewById(R.id.item1_image);
        item2Image = root.findViewById(R.id.item2_image);
        item3Image = root.findViewById(R.id.item3_image);
        item4Image = root.findViewById(R.id.item4_image);
        item5Image = root.findViewById(R.id.item5_image);
    }

    public static FragmentRealHomeBinding bind(View root) {
        // Creates a new binding, with new lookups, on every call; it neither inflates nor caches.
        return new FragmentRealHomeBinding(root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
