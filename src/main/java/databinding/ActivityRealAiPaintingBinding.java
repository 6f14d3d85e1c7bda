/*
 * Inflates the painting screen layout and holds its title bar, style list, topic input with its
 * length counter, generate button and tip row as fields, each looked up once in the constructor;
 * getRoot returns the LinearLayout to attach.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.allaren.common.ui.base.TopTitleBar;

import androidx.viewbinding.ViewBinding;

import com.allaren.app_real.R;

/**
 * View binding of activity_real_ai_painting, written by hand: the views its screen uses.
 */
public final class ActivityRealAiPaintingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TopTitleBar toolbar;
    public final RecyclerView rvStyles;
    public final EditText etInput;
    public final TextView tvCount;
    public final TextView btnGenerate;
    public final TextView tvTip;
    public final TextView btnNextTip;

    private ActivityRealAiPaintingBinding(View root) {
        // The layout's root must be a LinearLayout, or this cast throws.
        rootView = (LinearLayout) root;
        // Unlike the other fields, the title bar is a TopTitleBar, not a stock widget.
        toolbar = root.findViewById(R.id.toolbar);
        rvStyles = root.findViewById(R.id.rv_styles);
        etInput = root.findViewById(R.id.et_input);
        tvCount = root.findViewById(R.id.tv_count);
        btnGenerate = root.findViewById(R.id.btn_generate);
        tvTip = root.findViewById(R.id.tv_tip);
        btnNextTip = root.findViewById(R.id.btn_next_tip);
    }

    public static ActivityRealAiPaintingBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent; the caller attaches the root.
        return new ActivityRealAiPaintingBinding(inflater.inflate(R.layout.activity_real_ai_painting, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
