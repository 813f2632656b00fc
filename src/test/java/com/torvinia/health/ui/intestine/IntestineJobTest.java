/*
 * Walks the intestine programme as a user would: answering the five-question test, reading the
 * result, joining, doing a check-in and seeing it counted, reading knowledge articles, and sending
 * photo check-ins from the camera and the gallery. joined logs in and calls DataIntestineNET
 * directly to submit answers and join. openPhotoCheckIn builds the photo page with the extras the
 * day's list passes and picks the source in its dialog. started skips recorded launches until it
 * reaches the one with the wanted action. The last two tests stop the Backend server before
 * saving, to check that a failed save leaves the screen usable.
 */
package com.torvinia.health.ui.intestine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.DataIntestineNET;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.ui.programme.WeightNewslistActivity;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.SysConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Collections;

import static com.torvinia.health.news.v6.ui.frag.ClientListJobTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job group 21: the intestine questionnaire, its result, joining the programme and a daily check-in. */
@RunWith(RobolectricTestRunner.class)
public class IntestineJobTest {
    @Rule
    public Backend backend = new Backend();

    /** The day's check-ins: the l_content that is not one of the date strip's items (they use the id too). */
    private static ViewGroup checkList(View view) {
        // The date strip is skipped as a whole, because its items also use l_content and a
        // depth-first search would otherwise return the first of them.
        if (view.getId() == R.id.h_top) return null;
        if (view.getId() == R.id.l_content) return (ViewGroup) view;
        // Depth-first over children in order: the first l_content found outside h_top wins, and
        // null comes back if there is none.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewGroup found = checkList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Logs the seed account in and joins the programme (its questionnaire answered), as the day's check-ins are shown only then. */
    private static void joined() {
        SysConfig config = OldSession.logIn();
        DataIntestineNET net = new DataIntestineNET(RuntimeEnvironment.getApplication());
        // The answers give value 1 for keys 1 to 5. sendResult has to succeed before add, as
        // joining follows the answered questionnaire.
        assertTrue(net.sendResult("1", config.getUserID(), "[{\"key\":\"1\",\"value\":\"1\"},{\"key\":\"2\",\"value\":\"1\"},"
                + "{\"key\":\"3\",\"value\":\"1\"},{\"key\":\"4\",\"value\":\"1\"},{\"key\":\"5\",\"value\":\"1\"}]", config));
        assertTrue(net.add(config));
    }

    /** The day's photo check-in, as the day's list opens it, with the source picked in its dialog. */
    private static IntestinePhotographActivity openPhotoCheckIn(String source) {
        Intent open = new Intent().putExtra("linkID", "3").putExtra("content", "").putExtra("diaryDate", DateUtil.getToday())
                .putExtra("checkType", "3").putExtra("checkResult", "0");
        IntestinePhotographActivity page = Robolectric.buildActivity(IntestinePhotographActivity.class, open).setup().get();
        // layout_bottom opens the source dialog. click then finds the option labelled source
        // inside the dialog's decor view.
        page.findViewById(R.id.layout_bottom).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), source);
        // Lets the permission requests and the picker launch be recorded before started reads
        // them.
        Backend.settle(100);
        return page;
    }

    /** The screen the page started for a result with this action, past the permission requests. */
    private static ShadowActivity.IntentForResult started(Activity page, String action) {
        // Each call removes one recorded launch, so every launch before the wanted action, such as
        // a permission request, is dropped.
        ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        while (!action.equals(next.intent.getAction())) next = shadowOf(page).getNextStartedActivityForResult();
        return next;
    }

    @Test
    public void questionnaireThenJoiningGivesTheDaysCheckInsAndOneDoneCounts() {
        // Logs in through LoginNET without joining, so the home shows l_kong.
        assertTrue(new LoginNET(RuntimeEnvironment.getApplication()).login(Backend.PHONE, Backend.PASSWORD));
        IntestineHomeActivity home = Robolectric.buildActivity(IntestineHomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.l_kong).getVisibility()); // not taking part yet
        home.findViewById(R.id.l_kong).performClick();
        IntestineQuestionTestActivity test = Robolectric.buildActivity(IntestineQuestionTestActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        LinearLayout pages = test.findViewById(R.id.l_questionnaire);
        // Only the first question is laid out at first; the loop below relies on each answer
        // adding the next question's page.
        Backend.waitFor(() -> pages.getChildCount() == 1);
        int[] answers = {1, 1, 0, 2, 1}; // every 2-3 days, rather hard, seldom bloated, few vegetables, 1000-1500 ml
        for (int q = 0; q < answers.length; q++) {
            ViewGroup options = pages.getChildAt(q).findViewById(R.id.l_option);
            // answers[q] is the zero-based option index within question q.
            options.getChildAt(answers[q]).findViewById(R.id.l_question).performClick();
        }
        assertFalse(pages.getChildAt(0).findViewById(R.id.tv_title).isShown()); // answered questions leave the screen
        // After the fifth answer the result screen is started once the submission returns.
        Backend.waitFor(() -> shadowOf(test).peekNextStartedActivity() != null);

        IntestineQuestionResultActivity result = Robolectric.buildActivity(IntestineQuestionResultActivity.class, shadowOf(test).getNextStartedActivity()).setup().get();
        assertEquals("您的肠道类型:便秘型,肠道轻度失衡", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
        assertEquals("下一步", ((TextView) result.findViewById(R.id.tv_repeat)).getText().toString());
        result.findViewById(R.id.tv_repeat).performClick();
        IntestineQuestionActivity join = Robolectric.buildActivity(IntestineQuestionActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        // img_xuzhi sends the join, and the home is started only after the reply.
        join.findViewById(R.id.img_xuzhi).performClick();
        Backend.waitFor(() -> shadowOf(join).peekNextStartedActivity() != null);

        // The controller is kept so that this home can be paused and resumed later.
        ActivityController<IntestineHomeActivity> joined = Robolectric.buildActivity(IntestineHomeActivity.class, shadowOf(join).getNextStartedActivity()).setup();
        Backend.waitFor(() -> joined.get().findViewById(R.id.l_top).getVisibility() == View.VISIBLE);
        // Starting from l_date lets checkList find the check-in list and skip the date items.
        ViewGroup checks = checkList(joined.get().findViewById(R.id.l_date));
        Backend.waitFor(() -> checks.getChildCount() == 4);
        checks.getChildAt(0).findViewById(R.id.tv_check).performClick(); // 早起一杯温水
        Intent toContent = shadowOf(joined.get()).getNextStartedActivity();
        IntestineContentActivity content = Robolectric.buildActivity(IntestineContentActivity.class, toContent).setup().get();
        content.findViewById(R.id.tv_repeat).performClick();
        SysConfig config = SysConfig.getConfig(content);
        // The day's score is stored under a key that ends with today's date; one finished check-in
        // gives "25".
        Backend.waitFor(() -> config.getCustomConfig("Intestine_check_Score" + DateUtil.getToday(), "").equals("25"));
        joined.pause().resume(); // back on the programme's home
        // After the resume the first row's label changes to the view action, which shows the
        // check-in counts as done.
        Backend.waitFor(() -> "去查看".equals(((TextView) checks.getChildAt(0).findViewById(R.id.tv_check)).getText().toString()));
        IntestineHistoryActivity history = Robolectric.buildActivity(IntestineHistoryActivity.class).setup().get();
        Backend.waitFor(() -> ((ViewGroup) history.findViewById(R.id.l_content)).getChildCount() == 1); // the programme begun today
    }

    @Test
    public void knowledgeByCategoryAndTheProgrammesArticles() {
        SysConfig config = OldSession.logIn();
        new DataIntestineNET(RuntimeEnvironment.getApplication()).initintestineknowledge(config); // as the login's start-up fetches it
        IntestineKnowledgelistActivity knowledge = Robolectric.buildActivity(IntestineKnowledgelistActivity.class, new Intent().putExtra("categoryID", "")).setup().get();
        // Checked right after setup, so the four category tabs are built from the knowledge stored
        // above, while the article list is waited for.
        assertEquals(4, ((ViewGroup) knowledge.findViewById(R.id.h_content)).getChildCount());
        Backend.waitFor(() -> ((ViewGroup) knowledge.findViewById(R.id.l_content)).getChildCount() == 2); // the first category's articles
        WeightNewslistActivity news = Robolectric.buildActivity(WeightNewslistActivity.class, new Intent().putExtra("programmeFlag", "2")).setup().get();
        Backend.waitFor(() -> ((TextView) news.findViewById(R.id.tv_title)).getText().length() > 0);
    }

    @Test
    public void photoCheckInFromTheCameraIsSentAndThePageCloses() throws Exception {
        joined();
        IntestinePhotographActivity page = openPhotoCheckIn("拍照");
        ShadowActivity.IntentForResult capture = started(page, MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture Intent names its output Uri in EXTRA_OUTPUT, and a JPEG is written there
        // before the result is delivered.
        try (OutputStream out = page.getContentResolver().openOutputStream((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out); // as the camera app writes it
        }
        // The reply is an empty Intent, because the image is already at the given Uri.
        shadowOf(page).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        Backend.waitFor(page::isFinishing); // sent, then the page closes
    }

    @Test
    public void photoCheckInFromTheGalleryWithoutAFilePathIsSentAndThePageCloses() throws Exception {
        joined();
        IntestinePhotographActivity page = openPhotoCheckIn("相册");
        Uri picked = Uri.parse("content://media/external/images/media/7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
        row.setResults(new Object[][]{{null}}); // a provider that gives no file path
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The cursor answers the path query with null while the registered stream serves the
        // bytes, so the page has to read the content through the resolver.
        shadowOf(page.getContentResolver()).setCursor(picked, row);
        shadowOf(page.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg.toByteArray()));
        ShadowActivity.IntentForResult pick = started(page, Intent.ACTION_PICK);
        // The picked Uri comes back as the result's data, the way a gallery picker returns it.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Backend.waitFor(page::isFinishing); // sent from a copy, then the page closes
    }

    @Test
    public void checkInThatIsNotSavedWithNoConnectionLeavesTheBarToTryAgain() {
        OldSession.logIn();
        Intent open = new Intent().putExtra("linkID", "1").putExtra("diaryDate", DateUtil.getToday())
                .putExtra("checkType", "1").putExtra("checkResult", "0"); // as the day's check-in opens it
        IntestineContentActivity content = Robolectric.buildActivity(IntestineContentActivity.class, open).setup().get();
        // The server is stopped after the page has loaded, so only the save fails.
        backend.server.stop();
        content.findViewById(R.id.tv_repeat).performClick();
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the wait dialog closes
        // layout_bottom stays visible, so the check-in can be sent again.
        assertEquals(View.VISIBLE, content.findViewById(R.id.layout_bottom).getVisibility());
    }

    @Test
    public void photoCheckInThatIsNotSavedWithNoConnectionKeepsThePageOpen() {
        OldSession.logIn();
        IntestinePhotographActivity page = openPhotoCheckIn("相册");
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(page.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1}));
        ShadowActivity.IntentForResult pick = started(page, Intent.ACTION_PICK);
        backend.server.stop();
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the wait dialog closes
        // After a failed send the page stays open, unlike the successful sends above, which finish
        // it.
        assertFalse(page.isFinishing());
    }
}
