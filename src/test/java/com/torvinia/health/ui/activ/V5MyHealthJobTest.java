/*
 * The my-health summary screen is checked against the logged-in account's profile. After the name
 * loads, the test reads the gender, the age and the indicators for values not yet measured or
 * assessed. It then taps the advice tab, which must switch the info title and content from risk
 * analysis to health advice.
 */
package com.torvinia.health.ui.activ;

import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.support.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

/** V5 job 4: my health summary from what the account has recorded; the risk and advice tabs. */
@RunWith(RobolectricTestRunner.class)
public class V5MyHealthJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void summaryShowsProfileAndStates_adviceTabSwitches() {
        backend.logIn();
        MyHealthActiv page = Robolectric.buildActivity(MyHealthActiv.class).setup().get();
        // The name is the sign that the profile has arrived, so the other fields are read only
        // after it appears.
        Backend.waitFor(() -> text(page, R.id.name).equals("示例用户"));
        assertEquals("男", text(page, R.id.gender));
        // The expected age counts whole years only, so the screen must show the year difference
        // and not an age that depends on the birthday.
        assertEquals(String.valueOf(LocalDate.now().getYear() - 1980), text(page, R.id.age)); // born 1980
        assertEquals("未测量", text(page, R.id.blood_pressure_indicator));
        assertEquals("未评估", text(page, R.id.anxiety_indicator));
        assertEquals("风险分析", text(page, R.id.info_title));
        page.findViewById(R.id.advice_info_tab).performClick();
        assertEquals("健康建议", text(page, R.id.info_title));
        assertEquals("保持规律作息、均衡饮食和适量运动。", text(page, R.id.info_content));
    }

    /**
     * Reads a TextView's text as a String so that it can be compared with plain strings.
     */
    private static String text(MyHealthActiv page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
