/*
 * Runs the self-test detail and add screens after an OldSession log-in, against the Backend rule.
 * TestShowVo values are built with BLLUsrTestResult the way other screens build them and passed as
 * the tsVo extra. The blood-pressure test fills the two-picker form and checks that the reading is
 * kept as one slash-joined memo, and that it shows again after the detail page resumes. The other
 * tests check three things: HealthControlMainActivity keeps its row count across re-creation, a
 * glucose detail page shows its band labels and bounds, and the clinical block appears once.
 */
package com.torvinia.health.ui.test;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrTestResult;
import com.torvinia.health.entity.common.TestShowVo;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.SysConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job 10: adding a blood-pressure reading from its detail page; it is kept as systolic/diastolic. */
@RunWith(RobolectricTestRunner.class)
public class OldTestValuesJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void bloodPressureReadingIsAddedAndKept() {
        SysConfig config = OldSession.logIn();
        Context app = RuntimeEnvironment.getApplication();
        BLLUsrTestResult results = new BLLUsrTestResult(app);
        TestShowVo bp = results.getUsrTestResultVo(config.getUserID_(), config.getUserSex(), "0001"); // as the My tab builds it
        // The controller is kept so the same detail page can be paused and resumed later in the
        // test.
        ActivityController<T3_TestDetailXYActivity> page = Robolectric.buildActivity(T3_TestDetailXYActivity.class, new Intent().putExtra("tsVo", bp)).setup();
        T3_TestDetailXYActivity detail = page.get();
        // The r_top row is what starts the add screen for this test kind.
        detail.findViewById(R.id.r_top).performClick();
        Intent add = shadowOf(detail).getNextStartedActivity();
        assertEquals(T3_TestAddXYActivity.class.getName(), add.getComponent().getClassName());

        T3_TestAddXYActivity form = Robolectric.buildActivity(T3_TestAddXYActivity.class, add).setup().get();
        // Submitting with nothing picked raises the e_test_value error toast for the first field
        // and does not finish the form.
        form.findViewById(R.id.tv_repeat).performClick();
        assertEquals(form.getString(R.string.e_test_value, "收缩压"), ShadowToast.getTextOfLatestToast());
        for (int row : new int[]{R.id.r_test, R.id.r_low}) {
            form.findViewById(row).performClick();
            // This lets the picker dialog open before getLatestDialog fetches it.
            Backend.settle(100);
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick(); // the pickers open on 120 and 80
        }
        form.findViewById(R.id.tv_repeat).performClick();
        // With both values picked, submitting finishes the form.
        assertEquals(true, form.isFinishing());
        // Both values are kept together in the test memo, joined by a slash.
        assertEquals("120/80", results.getUsrTestResultLastOne(config.getUserID_(), "0001").getTestMemo());
        page.pause().resume(); // back on the detail page, the reading is the latest
        detail.findViewById(R.id.r_top).performClick();
        // The Intent extra is read from what the page holds after resuming, so the page must have
        // reloaded its tsVo.
        assertEquals("120/80", ((TestShowVo) shadowOf(detail).getNextStartedActivity().getSerializableExtra("tsVo")).getTestValue());
    }

    /** The self-test list comes back with its rows when the system re-creates the screen (a rotation). */
    @Test
    public void testListComesBackWhenTheScreenIsRecreated() {
        OldSession.logIn();
        ActivityController<HealthControlMainActivity> page = Robolectric.buildActivity(HealthControlMainActivity.class).setup();
        // The row count is taken before recreate() destroys and rebuilds the activity, so the two
        // lists can be compared.
        int rows = ((ViewGroup) page.get().findViewById(R.id.testlist)).getChildCount();
        page.recreate();
        assertEquals(rows, ((ViewGroup) page.get().findViewById(R.id.testlist)).getChildCount());
    }

    @Test
    public void glucoseReadingShowsInItsBands() {
        SysConfig config = OldSession.logIn();
        BLLUsrTestResult results = new BLLUsrTestResult(RuntimeEnvironment.getApplication());
        results.saveUsrTestResult(config.getUserID_(), "5.0", "0601", DateUtil.getToday()); // as the add screen keeps it
        TestShowVo glucose = results.getUsrTestResultVo(config.getUserID_(), config.getUserSex(), "0601");
        T3_TestDetailActivity detail = Robolectric.buildActivity(T3_TestDetailActivity.class, new Intent().putExtra("tsVo", glucose)).setup().get();
        // The five texts, joined in this order, let one assertion check the three band labels and
        // the two bounds together.
        String[] shown = new String[5];
        int[] views = {R.id.tv_style1, R.id.tv_style2, R.id.tv_style4, R.id.tv_number2, R.id.tv_number4};
        for (int i = 0; i < views.length; i++) shown[i] = ((TextView) detail.findViewById(views[i])).getText().toString();
        assertEquals("偏低 正常 偏高 3.9 6.1", String.join(" ", shown));
        // The big value view must show exactly the value that the vo carries.
        assertEquals(glucose.getTestValue(), ((TextView) detail.findViewById(R.id.tv_value)).getText().toString());
    }

    @Test
    public void theClinicalNoteStandsOnce() {
        SysConfig config = OldSession.logIn();
        // This test saves no reading before building the vo.
        TestShowVo glucose = new BLLUsrTestResult(RuntimeEnvironment.getApplication()).getUsrTestResultVo(config.getUserID_(), config.getUserSex(), "0601");
        T3_TestDetailActivity detail = Robolectric.buildActivity(T3_TestDetailActivity.class, new Intent().putExtra("tsVo", glucose)).setup().get();
        // The second child of ly_content is the clinical block, and it must hold a single child.
        ViewGroup clinical = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.ly_content)).getChildAt(1);
        assertEquals(1, clinical.getChildCount()); // one block, not a second empty one
    }
}
