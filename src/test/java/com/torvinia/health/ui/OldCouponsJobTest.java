/*
 * Checks the coupon list screen after OldSession logs in and a JiankangkeNET sign-in call creates
 * one coupon. The test waits for the adapter to hold that one item and forces a layout so the card
 * exists as a child view. It then reads the name, amount and threshold texts, toggles the rule
 * text with its button, and checks that the use control is visible while the other layout's button
 * is absent.
 */
package com.torvinia.health.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.R;
import com.torvinia.health.net.JiankangkeNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.util.SysConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Old program, job 16: my coupons, with their amounts and rule; using one hands over to a WeChat mini program. */
@RunWith(RobolectricTestRunner.class)
public class OldCouponsJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void couponFromTheSignInIsListedWithItsRule() {
        SysConfig config = OldSession.logIn();
        // Called directly rather than through a screen, so the coupon exists before the list page
        // loads.
        new JiankangkeNET(RuntimeEnvironment.getApplication()).postJiankangkeCheckInData(config); // the daily sign-in that gives one
        AllCouponActivity page = Robolectric.buildActivity(AllCouponActivity.class).setup().get();
        RecyclerView coupons = page.findViewById(R.id.rv_courses);
        Backend.waitFor(() -> coupons.getAdapter().getItemCount() == 1);
        // A RecyclerView has no child views until it is measured and laid out; this pass at
        // 1080x1920 attaches the card so getChildAt(0) is not null.
        coupons.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        coupons.layout(0, 0, 1080, 1920);
        View card = coupons.getChildAt(0);
        assertEquals("体检优惠券", ((TextView) card.findViewById(R.id._coupon_name)).getText().toString());
        assertEquals("20", ((TextView) card.findViewById(R.id._discount_amount)).getText().toString());
        assertEquals("满100可用", ((TextView) card.findViewById(R.id._total_amount)).getText().toString());
        TextView rule = card.findViewById(R.id._coupon_rule);
        // The starting visibility is read rather than assumed. The assertion below then holds
        // either way: VISIBLE must turn GONE, and anything else must turn VISIBLE.
        int before = rule.getVisibility();
        card.findViewById(R.id._coupon_rule_button).performClick();
        assertEquals(before == View.VISIBLE ? View.GONE : View.VISIBLE, rule.getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id._jump_to_view).getVisibility()); // still valid: it can be used
        // findViewById returns null when no view with that id is in the card's subtree.
        assertNull(card.findViewById(R.id.layout_go_buy)); // the current coupon list's 去看看 is not this card's
    }
}
