/*
 * Inflates the camera screen layout and looks up its preview view and three button views once, so
 * callers use fields instead of repeated lookups; getRoot returns the inflated FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.camera.view.PreviewView;

import androidx.viewbinding.ViewBinding;

import com.allaren.common.R;

/**
 * View binding of activity_camera_layout, written by hand: the views its screen uses.
 */
public final class ActivityCameraLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final PreviewView previewView;
    public final TextView ivCameraBtn;
    public final TextView ivReversalBtn;
    public final TextView ivPhoto;

    private ActivityCameraLayoutBinding(View root) {
        // The layout's root must be a FrameLayout, or this cast throws.
        rootView = (FrameLayout) root;
        previewView = root.findViewById(R.id.preview_view);
        ivCameraBtn = root.findViewById(R.id.iv_camera_btn);
        ivReversalBtn = root.findViewById(R.id.iv_reversal_btn);
        ivPhoto = root.findViewById(R.id.iv_photo);
    }

    public static ActivityCameraLayoutBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes are not applied until the
        // caller attaches it.
        return new ActivityCameraLayoutBinding(inflater.inflate(R.layout.activity_camera_layout, null, false));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
