/*
 * Exercises the face and tongue photo flow, then the questionnaire and the report list. Setup
 * grants camera and storage permissions, signs in through LoginNET, and registers a back and a
 * front camera with ShadowCamera. Each capture screen is fed a small JPEG through its
 * pictureCallback instead of a real shutter. Each following screen is built from the intent
 * Robolectric queued, so the faceID from the face step is carried through the tongue result, the
 * questionnaire and the report intent. The final list check confirms that the report title names
 * the discomforts picked.
 */
package com.torvinia.health.ui.face;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.ui.report.ReportAiActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job group 24: face and tongue photos, their results, the daily-discomfort questionnaire and the AI report. */
@RunWith(RobolectricTestRunner.class)
public class FaceAiJobTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logInWithTwoCameras() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The login result is asserted, so a failed sign-in stops the test here instead of
        // surfacing later as an empty page.
        assertTrue(new LoginNET(RuntimeEnvironment.getApplication()).login(Backend.PHONE, Backend.PASSWORD));
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            // Camera 0 is registered as facing back and camera 1 as facing front, one per pass of
            // the loop.
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, info);
        }
    }

    /** What the camera hands over when the shutter is pressed. */
    private static byte[] photo() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 40×30 ARGB bitmap compressed to JPEG at quality 90 yields real JPEG bytes, so code
        // that decodes the callback's data receives a valid image and not an empty array.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void theFirstPageIntroducesTheService() {
        AI_FirstActivity first = Robolectric.buildActivity(AI_FirstActivity.class).setup().get();
        TextView intro = first.findViewById(R.id.tv_des);
        // The intro text arrives after setup, so the test waits until the view is non-empty
        // instead of asserting at once.
        Backend.waitFor(() -> intro.getText().length() > 0);
        // The text itself is the failure message, so a failed prefix check shows what actually
        // arrived.
        assertTrue(intro.getText().toString(), intro.getText().toString().startsWith("拍摄面部和舌头的照片")); // the text, not a JSON object
    }

    @Test
    public void photosThenQuestionnaireGiveAReportListedWithTheDiscomfortsChosen() {
        AI_FirstActivity first = Robolectric.buildActivity(AI_FirstActivity.class).setup().get();
        first.findViewById(R.id.tv_add).performClick();
        AI_FaceActivity face = Robolectric.buildActivity(AI_FaceActivity.class, shadowOf(first).getNextStartedActivity()).setup().get();
        face.pictureCallback.onPictureTaken(photo(), Camera.open());
        // peekNextStartedActivity leaves the intent in the queue, so getNextStartedActivity on the
        // next line can still take it.
        Backend.waitFor(() -> shadowOf(face).peekNextStartedActivity() != null);
        Intent faceResult = shadowOf(face).getNextStartedActivity();
        assertEquals(AI_FaceResultActivity.class.getName(), faceResult.getComponent().getClassName());
        int faceID = faceResult.getIntExtra("faceID", 0);
        // getIntExtra returns the default 0 when the extra is absent, so faceID > 0 fails both
        // when the id is missing and when it is not positive.
        assertTrue(faceID > 0);

        AI_FaceResultActivity faceShown = Robolectric.buildActivity(AI_FaceResultActivity.class, faceResult).setup().get();
        faceShown.findViewById(R.id.tv_edit).performClick();
        AI_TongueActivity tongue = Robolectric.buildActivity(AI_TongueActivity.class, shadowOf(faceShown).getNextStartedActivity()).setup().get();
        tongue.pictureCallback.onPictureTaken(photo(), Camera.open());
        Backend.waitFor(() -> shadowOf(tongue).peekNextStartedActivity() != null);
        Intent tongueResult = shadowOf(tongue).getNextStartedActivity();
        assertEquals(AI_TongueResultActivity.class.getName(), tongueResult.getComponent().getClassName());
        // The tongue result must carry the face step's id, which ties both photos to one record.
        assertEquals(faceID, tongueResult.getIntExtra("faceID", 0));

        AI_TongueResultActivity tongueShown = Robolectric.buildActivity(AI_TongueResultActivity.class, tongueResult).setup().get();
        tongueShown.findViewById(R.id.tv_edit).performClick();
        AI_QuestionActivity questions = Robolectric.buildActivity(AI_QuestionActivity.class, shadowOf(tongueShown).getNextStartedActivity()).setup().get();
        LinearLayout items = questions.findViewById(R.id.l_content1);
        // The question rows are added only after the questions load, so the test waits for exactly
        // three children before indexing them.
        Backend.waitFor(() -> items.getChildCount() == 3);
        assertEquals("2.近一周有哪些不适？（可多选）", ((TextView) items.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());
        questions.findViewById(R.id.tv_edit).performClick();
        // Submitting with no answers must be refused with this toast, and no next screen may
        // start.
        assertEquals("请回答所有问题！", ShadowToast.getTextOfLatestToast());

        // Question one takes one choice, question two takes two (items 1 and 3) and question three
        // takes one. The report title checked at the end lists the chosen discomforts in that
        // order.
        items.getChildAt(0).findViewById(R.id.r_item2).performClick(); // 入睡困难
        items.getChildAt(1).findViewById(R.id.r_item1).performClick(); // 乏力
        items.getChildAt(1).findViewById(R.id.r_item3).performClick(); // 口干
        items.getChildAt(2).findViewById(R.id.r_item1).performClick(); // 正常
        questions.findViewById(R.id.tv_edit).performClick();
        Backend.waitFor(() -> shadowOf(questions).peekNextStartedActivity() != null);
        Intent report = shadowOf(questions).getNextStartedActivity();
        assertEquals(AI_ResultActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(faceID, report.getIntExtra("faceID", 0));

        ReportAiActivity reports = Robolectric.buildActivity(ReportAiActivity.class).setup().get();
        LinearLayout list = reports.findViewById(R.id.l_content);
        // Exactly one row is expected, because this test created the only report for the account.
        Backend.waitFor(() -> list.getChildCount() == 1);
        assertEquals("AI健康报告：入睡困难、乏力、口干", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
