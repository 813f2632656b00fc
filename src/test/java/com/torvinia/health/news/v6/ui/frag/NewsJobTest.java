/*
 * Drives the news tab of MainActivity and NewsSearchActivity against the local server, logged in
 * before every test. Lists are given an explicit size and laid out by hand, because RecyclerView
 * only creates child views for rows that fit. Taps go through Tap, which sends real touch events
 * to the window. Paging is triggered by scrolling past the end of the list. Started intents are
 * then checked for NEWS_VO content ids and video URLs.
 */
package com.torvinia.health.news.v6.ui.frag;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.R;
import com.torvinia.health.news.v6.ui.activ.NewsWebDetailActivity;
import com.torvinia.health.news.v6.vo.NEWS_VO;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.Tap;
import com.torvinia.health.ui.activ.MainActivity;
import com.torvinia.health.ui.activ.NewsSearchActivity;
import com.torvinia.health.ui.activ.VideoPlayActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** News tab: job 28 (the news list with paging, "everyone is reading") and 30 (news search by tab). */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        backend.logIn();
    }

    /**
     * Taps the tab and settles 200 ms so the fragment swap completes. It returns the view of
     * whatever fragment then sits in the container.
     */
    private static View newsTab(MainActivity main) {
        main.findViewById(HealthResourceIds.newsTab).performClick();
        Backend.settle(200);
        return main.getSupportFragmentManager().findFragmentById(HealthResourceIds.fragmentContainer).requireView();
    }

    /**
     * 1080 px wide, with an exact height. A taller height creates more children.
     */
    private static void layOut(RecyclerView list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    @Test
    public void newsTabPagesTheArticlesAndShowsTheMostRead() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View news = newsTab(main);
        RecyclerView list = news.findViewById(HealthResourceIds.resId2131363004);
        RecyclerView mostRead = news.findViewById(HealthResourceIds.resId2131362247);
        // The first page holds 10 articles, and the most-read list must also have an adapter.
        Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 && mostRead.getAdapter() != null);
        // A 600 px height gives the most-read list a child at index 1.
        layOut(mostRead, 600);
        assertEquals(6, mostRead.getAdapter().getItemCount());
        TextView mostReadTitle = mostRead.getChildAt(1).findViewById(HealthResourceIds.tv_title);
        assertEquals("科学减重的五个误区", mostReadTitle.getText().toString());
        // The tap must reach whichever view handles clicks at the title's centre. TRAN_MODEL
        // carries the NEWS_VO, whose content id is "9".
        Tap.on(mostReadTitle);
        assertEquals("9", ((NEWS_VO) shadowOf(main).getNextStartedActivity().getSerializableExtra("TRAN_MODEL")).getContentID());

        // scrolling to the end loads the next page after the ten of the first
        layOut(list, 400);
        // A scroll far past the end of a 400 px list reaches the last row and loads the next page:
        // 10 + 2 = 12 items.
        list.scrollBy(0, 100_000);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 12);

        // an article opens the detail, a video the player
        layOut(list, 4000);
        // scrollToPosition only takes effect on the next layout, hence the second layOut. Item 0
        // is then child 0, and item 2 is child 2.
        list.scrollToPosition(0);
        layOut(list, 4000);
        list.getChildAt(0).findViewById(HealthResourceIds.rl_content).performClick();
        Intent first = shadowOf(main).getNextStartedActivity();
        assertEquals(NewsWebDetailActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("1", ((NEWS_VO) first.getSerializableExtra("TRAN_MODEL")).getContentID());
        list.getChildAt(2).findViewById(HealthResourceIds.rl_content).performClick();
        Intent third = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), third.getComponent().getClassName());
        // The third item is a video, so the player gets its media URL rather than a NEWS_VO.
        assertTrue(third.getStringExtra("URL").endsWith("/media/video-3.mp4"));
    }

    @Test
    public void searchFromTheNewsTabListsArticlesOrVideos() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText box = newsTab(main).findViewById(HealthResourceIds.resId2131362155);
        box.setText("视");
        // The search action starts NewsSearchActivity with the typed text as "keyword".
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent toSearch = shadowOf(main).getNextStartedActivity();
        assertEquals("视", toSearch.getStringExtra("keyword"));

        NewsSearchActivity search = Robolectric.buildActivity(NewsSearchActivity.class, toSearch).setup().get();
        // The article tab lists one match for the keyword.
        Backend.waitFor(() -> search._news_list.getAdapter() != null && search.getNewsVOs().size() == 1);
        assertEquals("儿童近视防控要点", search.getNewsVOs().get(0).getContentTitle());

        search.findViewById(R.id.video_tab).performClick();
        // The video tab reloads the list. Wait until it holds one item whose videoFlag is 1.
        Backend.waitFor(() -> search.getNewsVOs().size() == 1 && search.getNewsVOs().get(0).getVideoFlag() == 1);
        assertEquals("八段锦跟练视频", search.getNewsVOs().get(0).getContentTitle());
        // The search list gets a 2000 px layout so its first row exists for the tap.
        layOut(search._news_list, 2000);
        Tap.on(search._news_list.getChildAt(0).findViewById(HealthResourceIds.tv_video_title));
        assertEquals(VideoPlayActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
