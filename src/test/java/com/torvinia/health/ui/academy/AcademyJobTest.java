/*
 * Walks the academy screens in Robolectric. AcademyItemActivity lists categories and courses, a
 * tapped course opens AcademyInfoActivity, its repeat button opens AcademyContentActivity with
 * per-lesson progress, and a lesson row opens AcademyDetailActivity. Each next screen is built
 * from the Intent the previous one started, as Robolectric records it. The second test gives every
 * MediaPlayer source a one-second shadow media, to check that a finished audio lesson plays again
 * on a single tap.
 */
package com.torvinia.health.ui.academy;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.Tap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job group 27: the academy's categories, a course, its contents and progress. */
@RunWith(RobolectricTestRunner.class)
public class AcademyJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void aCourseOfACategoryListsItsVideosAndEachContentOpensItsDetails() {
        assertTrue(new LoginNET(RuntimeEnvironment.getApplication()).login(Backend.PHONE, Backend.PASSWORD));
        AcademyItemActivity academy = Robolectric.buildActivity(AcademyItemActivity.class).setup().get();
        LinearLayout categories = academy.findViewById(R.id.h_content), courses = academy.findViewById(R.id.l_content);
        // The default view must show 4 categories and 2 courses before anything is tapped.
        Backend.waitFor(() -> categories.getChildCount() == 4 && courses.getChildCount() == 2);
        categories.getChildAt(1).findViewById(R.id.l_channel).performClick();
        // After switching to the second category, the course count must again be 2, and the
        // category tap must not have started any screen.
        Backend.waitFor(() -> courses.getChildCount() == 2 && shadowOf(academy).peekNextStartedActivity() == null);
        Tap.on(courses.getChildAt(0).findViewById(R.id.tv_title)); // the course's name opens it
        Intent toInfo = shadowOf(academy).getNextStartedActivity();
        // Both extras travel as Strings: the course id "3" and a completion count of "0".
        assertEquals("3", toInfo.getStringExtra("itemID"));
        assertEquals("0", toInfo.getStringExtra("completeCount"));

        AcademyInfoActivity info = Robolectric.buildActivity(AcademyInfoActivity.class, toInfo).setup().get();
        LinearLayout videos = info.findViewById(R.id.l_content);
        Backend.waitFor(() -> videos.getChildCount() == 2);
        // The waits for the list to empty because the tab's content is swapped after the tap.
        info.findViewById(R.id.tv_title3).performClick(); // the audio tab: this course has none
        Backend.waitFor(() -> videos.getChildCount() == 0);
        // The Intent this starts is taken and used to build the contents screen on the next line.
        info.findViewById(R.id.tv_repeat).performClick();

        AcademyContentActivity contents = Robolectric.buildActivity(AcademyContentActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        LinearLayout rows = contents.findViewById(R.id.l_content);
        Backend.waitFor(() -> rows.getChildCount() == 2);
        // The header reads completed over total: none of the 2 lessons is done.
        assertEquals("0/2", ((TextView) contents.findViewById(R.id.tv_right)).getText().toString());
        assertEquals("未完成", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_complete)).getText().toString());
        Tap.on(rows.getChildAt(1).findViewById(R.id.tv_title));
        Intent toDetail = shadowOf(contents).getNextStartedActivity();
        AcademyDetailActivity detail = Robolectric.buildActivity(AcademyDetailActivity.class, toDetail).setup().get();
        // The title is asserted right after setup without a wait, so it is already set from what
        // the detail screen gets at start.
        assertEquals("睡眠改善七日课 第2讲", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        LinearLayout parts = detail.findViewById(R.id.l_content);
        Backend.waitFor(() -> parts.getChildCount() == 1);
    }

    @Test
    public void anAudioLessonPlaysAgainWithOneTapAfterItEnds() {
        assertTrue(new LoginNET(RuntimeEnvironment.getApplication()).login(Backend.PHONE, Backend.PASSWORD));
        MediaPlayer[] player = new MediaPlayer[1];
        // A one-element array lets the lambda keep the player the screen creates, since a lambda
        // cannot assign a local variable.
        ShadowMediaPlayer.setCreateListener((made, shadow) -> player[0] = made);
        // Every source reports a duration of 1000 ms and no preparation delay, so playback can
        // reach its end within the waits below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), AcademyDetailActivity.class)
                .putExtra("itemID", "4").putExtra("contentID", "401").putExtra("contentTitle", "第1讲"); // course 4 is audio
        LinearLayout parts = Robolectric.buildActivity(AcademyDetailActivity.class, toDetail).setup().get().findViewById(R.id.l_content);
        Backend.waitFor(() -> parts.getChildCount() == 1);
        View row = parts.getChildAt(0).findViewById(R.id.r_music);
        row.performClick();
        Backend.waitFor(() -> player[0].isPlaying());
        Backend.waitFor(() -> !player[0].isPlaying()); // played to the end
        row.performClick();
        // Asserted at once, without a wait: a single tap after completion must start playback
        // again.
        assertTrue(player[0].isPlaying());
    }
}
