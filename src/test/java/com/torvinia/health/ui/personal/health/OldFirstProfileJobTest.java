/*
 * Walks a brand-new account through its first profile against the test backend. An SMS sign-in of
 * an unused phone creates the account. The info page must refuse an empty name and then accept a
 * name, a sex, the picker's default birth date and a city from the city picker, storing them once
 * the server takes them. The body page confirms each ruler at its start value and opens the main
 * screen. The height, weight and waist must be stored locally, and the BMI result falls in the
 * normal band.
 */
package com.torvinia.health.ui.personal.health;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvinia.health.MainActivity;
import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.ui.personal.ActivitySelectCity;
import com.torvinia.health.util.SysConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job 5: a new account's first profile, basic information then height, weight, waist and BMI. */
@RunWith(RobolectricTestRunner.class)
public class OldFirstProfileJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void newAccountGivesInfoThenBodyValues() {
        // Starts with no logged-in user, so the SMS sign-in below creates and logs in the new
        // account.
        SysConfig config = OldSession.fresh();
        Context app = RuntimeEnvironment.getApplication();
        String phone = "13912345670";
        assertTrue(new LoginNET(app).getVerify(phone));
        assertTrue(new LoginNET(app).isVerifyCode(phone, backend.server.smsCode(phone)));

        H1_UserInfoActivity info = Robolectric.buildActivity(H1_UserInfoActivity.class).setup().get();
        info.findViewById(R.id.tv_next).performClick();
        // Continuing with no name is refused with the name prompt.
        assertEquals(info.getString(R.string.e_info_name), ShadowToast.getTextOfLatestToast());
        ((EditText) info.findViewById(R.id.username)).setText("王五");
        // The l_nv option is the sex choice that later stores user_sex as 2.
        info.findViewById(R.id.l_nv).performClick();
        info.findViewById(R.id.userbirth).performClick();
        Backend.settle(100);
        // The date picker is a fragment tagged year_month_day; its confirm view is a private
        // field, so it is read by reflection.
        Object picker = info.getSupportFragmentManager().findFragmentByTag("year_month_day");
        ((android.view.View) ReflectionHelpers.getField(picker, "mSure")).performClick(); // the picker opens on 1988-08-08
        info.findViewById(R.id.location).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(ActivitySelectCity.class.getName(), pick.getComponent().getClassName());
        ActivitySelectCity city = Robolectric.buildActivity(ActivitySelectCity.class, pick).setup().get();
        ViewGroup rows = city.findViewById(R.id.l_content);
        // The first level lists three provinces; the first row opens that province's cities, and
        // the first city row finishes the picker.
        Backend.waitFor(() -> rows.getChildCount() == 3); // the provinces
        rows.getChildAt(0).findViewById(R.id.my_city).performClick(); // 广东省
        Backend.waitFor(() -> rows.getChildCount() == 3 && "广州市".equals(((TextView) rows.getChildAt(0).findViewById(R.id.tv_city)).getText().toString()));
        rows.getChildAt(0).findViewById(R.id.my_city).performClick();
        assertEquals("广东省 广州市", shadowOf(city).getResultIntent().getStringExtra("lngCityName"));
        // The picker's result is delivered by hand with code 99, since activities are not linked
        // in Robolectric.
        shadowOf(info).receiveResult(pick, 99, shadowOf(city).getResultIntent());
        info.findViewById(R.id.tv_next).performClick();
        // The info page finishes only after the server has taken the profile, then starts the
        // body-values page.
        Backend.waitFor(info::isFinishing);
        assertEquals(H1_UserWeightActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertEquals("王五", config.getCustomConfig("user_name", "")); // kept once the server took it
        assertEquals("2", config.getCustomConfig("user_sex", ""));
        assertEquals("1988-08-08", config.getCustomConfig("user_birth", ""));

        H1_UserWeightActivity body = Robolectric.buildActivity(H1_UserWeightActivity.class).setup().get();
        // Each row opens a ruler dialog, and settle lets it show before it is confirmed.
        for (int row : new int[]{R.id.r_height, R.id.r_weight, R.id.r_waist}) {
            body.findViewById(row).performClick();
            Backend.settle(100);
            Dialog d = ShadowDialog.getLatestDialog();
            d.findViewById(R.id.tv_sure).performClick(); // the ruler's start values: 170 cm, 60.5 kg, 80 cm
        }
        body.findViewById(R.id.tv_next).performClick();
        Backend.waitFor(body::isFinishing);
        // Saving the body values leads to the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(body).getNextStartedActivity().getComponent().getClassName());
        BLLUsrHaResult results = new BLLUsrHaResult(app);
        int uid = config.getUserID_();
        // Items 75, 76 and 117 hold the height, weight and waist in the order the rows were
        // confirmed.
        assertEquals("170", results.getUsrHaResultValue(uid, 75));
        assertEquals("60.5", results.getUsrHaResultValue(uid, 76));
        assertEquals("80", results.getUsrHaResultValue(uid, 117));
        // BMI is 60.5 / (1.70 × 1.70) = 60.5 / 2.89 ≈ 20.93, stored as the result of item 77.
        assertEquals("040101", results.getUsrHaResult(uid, 77).getResultID()); // BMI 20.9: the normal band
    }
}
