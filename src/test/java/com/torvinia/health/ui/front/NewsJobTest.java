/*
 * Drives the home screen's Discover tab against the Backend rule's server. Clicking l_mess puts
 * NewsFragment into fl_content, and the tests wait for the article list and the most-read rows to
 * fill before checking their text. The first test goes on to the search box and captures the
 * Intent that the search click starts. It then builds NewsSearchArtActivity from that same Intent,
 * so the keyword arrives as the app sends it. The second test clicks the change-a-batch row twice
 * and reads the first most-read title through mostReadFirst after each click.
 */
package com.torvinia.health.ui.front;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.ui.A1_HomeActivity;
import com.torvinia.health.ui.NewsSearchArtActivity;
import com.torvinia.health.util.SysConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job group 19: the Discover tab's articles and "everyone is reading", and an article search. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void discoverTabListsArticlesAndTheMostReadThenSearchFindsAnArticle() {
        SysConfig.getConfig(RuntimeEnvironment.getApplication()).setCustomConfig("colorMode", "ORANGE"); // as the start screen leaves it
        A1_HomeActivity home = Robolectric.buildActivity(A1_HomeActivity.class).setup().get();
        home.findViewById(R.id.l_mess).performClick();
        // Polls rather than asserts, because the lists read below exist only once NewsFragment
        // occupies fl_content; reading earlier would search the previous tab's layout.
        Backend.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof NewsFragment);
        LinearLayout articles = home.findViewById(R.id.l_content);
        // Both conditions must hold in the same check: five articles and one entry in the third
        // most-read row. This way both the article fetch and the most-read fetch have finished
        // before anything is asserted.
        Backend.waitFor(() -> articles.getChildCount() == 5 && ((android.view.ViewGroup) home.findViewById(R.id.ll_pepole_all_see_item_3)).getChildCount() == 1);
        assertEquals("冬季养生：温补为主，注意保暖", ((TextView) articles.getChildAt(0).findViewById(R.id.tv_news)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.ll_pepole_all_see_item_1).findViewById(R.id.tv_item_1_title)).getText().length() > 0);

        ((SearchView) home.findViewById(R.id.sv_search)).setQuery("睡眠", false);
        home.findViewById(R.id.tv_search).performClick();
        // Robolectric records the Intent instead of launching it, so the results screen is built
        // by hand from it on the lines below.
        Intent search = shadowOf(home).getNextStartedActivity();
        assertEquals("睡眠", search.getStringExtra("keyword"));
        NewsSearchArtActivity results = Robolectric.buildActivity(NewsSearchArtActivity.class, search).setup().get();
        LinearLayout found = results.findViewById(R.id.l_content);
        Backend.waitFor(() -> found.getChildCount() > 0);
        // Checked after the wait, so a second hit fails here instead of being hidden by the
        // waitFor condition of more than zero.
        assertEquals(1, found.getChildCount());
        assertEquals("睡眠不好？试试这几个方法", ((TextView) found.getChildAt(0).findViewById(R.id.tv_news)).getText().toString());
    }

    @Test
    public void changeABatchShowsTheNextMostReadThenTheFirstAgain() {
        OldSession.logIn();
        A1_HomeActivity home = Robolectric.buildActivity(A1_HomeActivity.class).setup().get();
        home.findViewById(R.id.l_mess).performClick();
        Backend.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof NewsFragment);
        // Each wait compares the first title, so it passes only when that batch is drawn, not
        // merely when some title is present.
        Backend.waitFor(() -> "八段锦跟练视频".equals(mostReadFirst(home)));
        home.findViewById(R.id.ll_change_a_round).performClick(); // 换一批: the next six by read count
        Backend.waitFor(() -> "冬季养生：温补为主，注意保暖".equals(mostReadFirst(home)));
        home.findViewById(R.id.ll_change_a_round).performClick(); // at the end: round again
        Backend.waitFor(() -> "八段锦跟练视频".equals(mostReadFirst(home)));
    }

    /**
     * Returns an empty string while item 1 has no title view yet, so waitFor can poll it before
     * the rows are drawn without hitting a null.
     */
    private static String mostReadFirst(A1_HomeActivity home) {
        TextView title = home.findViewById(R.id.ll_pepole_all_see_item_1).findViewById(R.id.tv_item_1_title);
        return title == null ? "" : title.getText().toString();
    }
}
