package com.torvinia.health.ui.dialog;

import android.app.Dialog;
import android.content.Intent;

import com.torvinia.health.R;
import com.torvinia.health.support.Backend;
import com.torvinia.health.ui.face.AI_ResultActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Old program, job group 17: sharing a page to WeChat or QQ, up to the hand-over (neither app is on
 * this machine: WeChat's SDK finds no WeChat, the QQ stand-in answers that QQ is not available).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void theShareSheetHandsTheReportToWeChatOrQqAndSaysWhenTheyCannotTakeIt() {
        Intent report = new Intent(RuntimeEnvironment.getApplication(), AI_ResultActivity.class).putExtra("faceID", 7);
        AI_ResultActivity page = Robolectric.buildActivity(AI_ResultActivity.class, report).setup().get();
        page.get_base_right_img().performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof DialogShare && sheet.isShowing());

        sheet.findViewById(R.id.l_share1).performClick(); // WeChat friends
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());

        sheet.findViewById(R.id.l_share3).performClick(); // QQ
        Backend.settle(100);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertTrue(!sheet.isShowing());
    }
}
