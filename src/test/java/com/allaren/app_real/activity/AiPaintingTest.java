/*
 * Runs the painting screen under Robolectric and clicks its views directly, idling the main looper
 * after each click so posted work and toasts settle before the checks. It covers the order of
 * checks before generating, how the pay setting and VIP flag choose the next screen, the tip cycle
 * with its input counter, and the title bar's two header modes.
 */
package com.allaren.app_real.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;
import com.allaren.app_real.R;
import com.allaren.common.ui.base.TopTitleBar;
import config.KvStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AiPaintingTest {
    private RealAiPaintingActivity a;
    private final KvStore kv = KvStore.get();

    private RealAiPaintingActivity start() {
        a = Robolectric.buildActivity(RealAiPaintingActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /**
     * Returns any view as a TextView, which also fits the EditText input, since EditText extends
     * TextView.
     */
    private TextView v(int id) { return a.findViewById(id); }

    private void click(int id) { v(id).performClick(); shadowOf(Looper.getMainLooper()).idle(); }

    private Intent next() {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Looks in the activity first, then the application, since a start may go through either
        // context.
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void generateBranches() {
        start();
        // With neither topic nor style set, the topic toast comes first.
        click(R.id.btn_generate);
        assertEquals("请输入作画主题", ShadowToast.getTextOfLatestToast());
        v(R.id.et_input).setText("猫");
        click(R.id.btn_generate);
        assertEquals("请选择作画风格", ShadowToast.getTextOfLatestToast());
        androidx.recyclerview.widget.RecyclerView rv = a.findViewById(R.id.rv_styles);
        // Selecting the style at adapter position 2 is what later stores 油画 as the style.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        kv.putString("isPayUrlA", "https://pay/a");
        kv.putString("isPayUrlB", "https://pay/b");
        // With a topic and style but no VIP flag, generate opens the pay page: URL A when
        // isStrategyA is true, URL B when it is false.
        for (boolean strategyA : new boolean[] {true, false}) {
            kv.putBoolean("isStrategyA", strategyA);
            click(R.id.btn_generate);
            Intent i = next();
            assertEquals(PayWebViewActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(strategyA ? "https://pay/a" : "https://pay/b", i.getStringExtra("url"));
        }
        // Nothing is saved while the user is not VIP; only the VIP path below stores keyword and
        // style.
        assertFalse(kv.contains("ai_painting_keyword") || kv.contains("ai_painting_style"));
        kv.putBoolean("is_vip", true);
        click(R.id.btn_generate);
        assertEquals(RealAiPaintingResultActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("猫", kv.getString("ai_painting_keyword"));
        assertEquals("油画", kv.getString("ai_painting_style"));
    }

    @Test
    public void tipCycleAndCounter() {
        start();
        assertEquals("提示: 花花草草", v(R.id.tv_tip).getText().toString());
        click(R.id.btn_next_tip);
        assertEquals("提示: 高清大自然美景", v(R.id.tv_tip).getText().toString());
        click(R.id.btn_next_tip);
        assertEquals("提示: 梦幻的世界", v(R.id.tv_tip).getText().toString());
        // Clicking the tip copies its text without the prefix into the input, and the counter
        // shows length over 30: 5 characters give 5/30.
        click(R.id.tv_tip);
        assertEquals("梦幻的世界", v(R.id.et_input).getText().toString());
        assertEquals("5/30", v(R.id.tv_count).getText().toString());
        // There are eight tips: from the third, five clicks reach the eighth, and one more wraps
        // back to the first.
        for (int n = 0; n < 5; n++) click(R.id.btn_next_tip);
        assertEquals("提示: 江南乡水", v(R.id.tv_tip).getText().toString());
        click(R.id.btn_next_tip);
        assertEquals("提示: 花花草草", v(R.id.tv_tip).getText().toString());
        click(R.id.tv_tip);
        assertEquals("花花草草", v(R.id.et_input).getText().toString());
        // Clicking the counter clears the input and resets the count to 0/30.
        click(R.id.tv_count);
        assertEquals("", v(R.id.et_input).getText().toString());
        assertEquals("0/30", v(R.id.tv_count).getText().toString());
    }

    @Test
    public void titleBarHeaderModesAndBack() {
        start();
        TopTitleBar bar = a.findViewById(R.id.toolbar);
        assertEquals("创作", bar.getTvTitle().getText().toString());
        int white = 0xFFFFFFFF, dark = 0xFF212121;
        // Mode 3 gives a white header with a dark title and the black back icon; mode 1 gives the
        // reverse.
        for (int mode : new int[] {3, 1}) {
            bar.setHeadBackgroundMode(mode);
            boolean w = mode == 3;
            assertEquals(w ? white : dark, ((ColorDrawable) bar.getLlRoot().getBackground()).getColor());
            assertEquals(w ? dark : white, bar.getTvTitle().getCurrentTextColor());
            assertEquals(w ? R.mipmap.ic_common_black_back : R.mipmap.ic_whtie_back,
                    shadowOf(bar.getIvBack().getDrawable()).getCreatedFromResId());
        }
        // The back icon finishes the activity.
        bar.getIvBack().performClick();
        assertTrue(a.isFinishing());
    }
}
