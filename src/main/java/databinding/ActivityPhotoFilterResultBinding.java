/*
 * Inflates the filter result layout and holds its title bar, filter list, save button and result
 * image as fields; getRoot gives the inflated LinearLayout to attach.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.allaren.common.ui.base.TopTitleBar;

import androidx.viewbinding.ViewBinding;

import com.allaren.greenplum.R;

/**
 * View binding of activity_photo_filter_result, written by hand: the views its screen uses.
 */
public final class ActivityPhotoFilterResultBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TopTitleBar titleBar;
    public final RecyclerView rvFilter;
    public final TextView tvSave;
    public final ImageView ivFilterContent;

    private ActivityPhotoFilterResultBinding(View root) {
        // The layout's root must be a LinearLayout, or this cast throws.
        rootView = (LinearLayout) root;
        titleBar = root.findViewById(R.id.title_bar);
        rvFilter = root.findViewById(R.id.rv_filter);
        // The field name differs from the id: tvSave is the view with id tv_filter_save.
        tvSave = root.findViewById(R.id.tv_filter_save);
        ivFilterContent = root.findViewById(R.id.iv_filter_content);
    }

    public static ActivityPhotoFilterResultBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the caller must attach the root itself.
        return new ActivityPhotoFilterResultBinding(inflater.inflate(R.layout.activity_photo_filter_result, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
