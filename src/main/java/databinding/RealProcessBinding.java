/*
 * Inflates the guide screen layout and holds its page pager, next button, next text and skip
 * button as fields; getRoot returns the FrameLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;

import com.allaren.app_real.R;

/**
 * View binding of real_process, written by hand: the views its screen uses.
 */
public final class RealProcessBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ViewPager2 viewPager;
    public final TextView nextText;
    public final TextView skipButton;
    /**
     * Clicks go to nextButton, a FrameLayout, while the shown text changes on the separate
     * nextText view.
     */
    public final FrameLayout nextButton;

    private RealProcessBinding(View root) {
        // The root must be a FrameLayout, or this cast throws.
        rootView = (FrameLayout) root;
        viewPager = root.findViewById(R.id.view_pager);
        nextText = root.findViewById(R.id.next_text);
        skipButton = root.findViewById(R.id.skip_button);
        nextButton = root.findViewById(R.id.next_button);
    }

    public static RealProcessBinding inflate(LayoutInflater inflater) {
        return new RealProcessBinding(inflater.inflate(R.layout.real_process, null, false));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
