/*
 * Robolectric tests of the chapter video screen and its quiz. Each video test builds
 * VideoPlayActivity from extras describing one chapter, then drives the player's inner VideoView
 * through its shadow. Firing the prepared listener makes the screen seek to its resume point,
 * pausing the controller saves the watch position to the backend, and completion or the back
 * button lead to the quiz offer or a result intent. The answer helper and the last test step
 * through CourseAnserActivity and read its score fields.
 */
package com.torvinia.health.ui.activ;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.R;
import com.torvinia.health.ViewIds;
import com.torvinia.health.news.v6.ui.activ.CourseAnserActivity;
import com.torvinia.health.news.v6.ui.dialog.CourseAIDialog;
import com.torvinia.health.news.v6.vo.CHAPTERS_VO;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.Tap;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: a course chapter resumes where it was left and saves the position; at its end the quiz. */
@RunWith(RobolectricTestRunner.class)
public class CourseVideoJobTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        backend.logIn();
    }

    @Test
    public void chapterResumesSavesThePositionAndOffersTheQuizAtTheEnd() {
        // the extras the course page's catalog hands on for chapter 101, half a minute watched
        Intent chapter = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("TITLE", "八段锦入门").putExtra("URL", "http://127.0.0.1/media/course-101.mp4")
                .putExtra("CHAPTERID", 101).putExtra("SAVEWATCHLOG", true).putExtra("CONTENTID", 1)
                .putExtra("WATCHEDSECONDS", 30).putExtra("ISFINISHED", 0).putExtra("VIDEODURATION", 600)
                .putExtra("ISHEALTH", true).putExtra("DETAIL_TYPE", 1);
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, chapter).setup();
        VideoPlayActivity play = controller.get();
        StandardGSYVideoPlayer player = play.findViewById(R.id.player);
        // The player's first child is the VideoView whose shadow holds the listeners the screen
        // registered.
        VideoView video = (VideoView) player.getChildAt(0);
        ShadowVideoView shadow = shadowOf(video);
        // Firing onPrepared by hand makes the screen seek to WATCHEDSECONDS: 30 s becomes 30_000
        // ms.
        shadow.getOnPreparedListener().onPrepared(null);
        assertEquals(30_000, video.getCurrentPosition());

        // leaving the screen saves how far the chapter was watched
        controller.pause();
        // The save is asynchronous, so the watchLogs table is polled until its first row exists.
        Backend.waitFor(() -> !backend.server.rows("watchLogs").isEmpty());
        JsonObject log = backend.server.rows("watchLogs").get(0);
        assertEquals("101", log.get("chapterId").getAsString());
        // The log stores whole seconds, 30 rather than 30_000.
        assertEquals(30, log.get("watchedSeconds").getAsInt());
        // starting the chapter is tracked as a started health-knowledge section
        Backend.waitFor(() -> backend.server.rows("events").stream()
                .anyMatch(e -> "HKP_ValidCourseSectionStarted_Status".equals(e.get("identifier").getAsString()) && "101".equals(e.get("targetId").getAsString())));

        controller.resume();
        shadow.getOnCompletionListener().onCompletion(null);
        Backend.settle(100);
        // The quiz offer is a dialog fragment found by its tag; its confirm starts the quiz with
        // the chapter passed as TRAN_MODEL.
        CourseAIDialog quiz = (CourseAIDialog) play.getSupportFragmentManager().findFragmentByTag("CourseAIDialog");
        assertNotNull(quiz);
        quiz.requireView().findViewById(ViewIds.tv_confirm).performClick();
        Intent toQuiz = shadowOf(play).getNextStartedActivity();
        assertEquals(CourseAnserActivity.class.getName(), toQuiz.getComponent().getClassName());
        assertEquals(Integer.valueOf(101), ((CHAPTERS_VO) toQuiz.getSerializableExtra("TRAN_MODEL")).getId());
        Backend.waitFor(() -> backend.server.rows("events").stream()
                .anyMatch(e -> "HKP_CourseSectionPlayCompleted_Status".equals(e.get("identifier").getAsString())));
    }

    /** Leaving a chapter watched to its end hands the course page the chapter, finished, with the seconds watched. */
    @Test
    public void chapterWatchedToItsEndComesBackFinished() {
        Intent chapter = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("URL", "http://127.0.0.1/media/course-101.mp4").putExtra("CHAPTERID", 101).putExtra("SAVEWATCHLOG", true)
                .putExtra("WATCHEDSECONDS", 0).putExtra("ISFINISHED", 0).putExtra("VIDEODURATION", 600);
        ActivityController<VideoPlayActivity> controller = Robolectric.buildActivity(VideoPlayActivity.class, chapter).setup();
        VideoPlayActivity play = controller.get();
        VideoView video = (VideoView) ((StandardGSYVideoPlayer) play.findViewById(R.id.player)).getChildAt(0);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        // Positions are milliseconds: 300_000 is 300 s into the 600 s video.
        video.seekTo(300_000);
        controller.pause();
        // Polls the screen's finished-chapter model to know the pause's save has completed before
        // resuming.
        Backend.waitFor(() -> play.getFinisChapterModel() != null);
        controller.resume();
        // watched on to the end: the back button saves that before it hands the chapter back
        video.seekTo(570_000);
        play.findViewById(R.id.back).performClick();
        Backend.waitFor(() -> shadowOf(play).getResultIntent() != null);
        CHAPTERS_VO back = (CHAPTERS_VO) shadowOf(play).getResultIntent().getSerializableExtra("TRAN_MODEL");
        assertEquals(101, back.getChapterId());
        // 570 s comes from the 570_000 ms position, and the chapter is returned finished although
        // it stops 30 s short of the 600 s duration.
        assertEquals(Integer.valueOf(570), back.getWatchedSeconds());
        assertEquals(Integer.valueOf(1), back.isFinished());
    }

    @Test
    public void finishedChapterPlaysFromTheStart() {
        Intent chapter = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("URL", "http://127.0.0.1/media/course-101.mp4").putExtra("CHAPTERID", 101)
                .putExtra("WATCHEDSECONDS", 300).putExtra("ISFINISHED", 1).putExtra("VIDEODURATION", 600);
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, chapter).setup().get();
        VideoView video = (VideoView) ((StandardGSYVideoPlayer) play.findViewById(R.id.player)).getChildAt(0);
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        // With ISFINISHED 1 the 300 saved seconds are not used, and onPrepared leaves the position
        // at 0.
        assertEquals(0, video.getCurrentPosition());
    }

    /**
     * Answers the current question with the option at the given index. The options are laid out
     * first so getChildAt finds that row. Submit is then clicked twice: the first click, under the
     * first label, reveals the answer and changes the label; the second moves on.
     */
    private static void answer(CourseAnserActivity quiz, int option) {
        RecyclerView options = quiz.findViewById(HealthResourceIds.recycler);
        options.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        options.layout(0, 0, 1080, 1920);
        Tap.on(options.getChildAt(option).findViewById(ViewIds.tv_option)); // a finger on the answer's words
        TextView submit = quiz.findViewById(HealthResourceIds.submit_bg);
        assertEquals("查看答案", submit.getText().toString());
        submit.performClick();
        assertEquals("下一题", submit.getText().toString());
        submit.performClick();
    }

    @Test
    public void chapterQuizScoresTheAnswers() {
        CHAPTERS_VO chapter = new CHAPTERS_VO();
        chapter.setId(101);
        // The quiz opens with only the chapter's id set on the model.
        CourseAnserActivity quiz = Robolectric.buildActivity(CourseAnserActivity.class, new Intent().putExtra("TRAN_MODEL", chapter)).setup().get();
        TextView title = quiz.findViewById(HealthResourceIds.questtione_title);
        Backend.waitFor(() -> title.getText().length() > 0);
        assertEquals("本讲的主要内容是什么？", title.getText().toString());
        // Two questions are answered, with options 0 and 2.
        answer(quiz, 0);
        answer(quiz, 2);
        TextView right = quiz.findViewById(HealthResourceIds.question_right_number_value);
        Backend.waitFor(() -> right.getText().length() > 0);
        assertEquals("1", right.getText().toString());
        assertEquals("2", ((TextView) quiz.findViewById(HealthResourceIds.question_number_value)).getText().toString());
        // Accuracy is right answers over questions as a percentage: 1 of 2 gives 50.
        assertEquals("50", ((TextView) quiz.findViewById(HealthResourceIds.accuracy_value)).getText().toString());
    }
}
