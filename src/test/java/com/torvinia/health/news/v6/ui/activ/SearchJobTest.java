/*
 * Drives the home search screen against a stub backend. Each search sets the box text and fires
 * the keyboard's done action. Results fill the article, acupoint and food sections, and tapping
 * one opens the web page for that item. The search history is kept in App.spUtil as one string,
 * and the tests check its order, its lack of repeats, the cap on what is shown and its clearing.
 */
package com.torvinia.health.news.v6.ui.activ;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.App;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.ViewIds;
import com.torvinia.health.support.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: the home search finds articles, keeps a history (newest first, no repeats) and opens a result. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        backend.logIn();
    }

    /**
     * Fires IME_ACTION_DONE as the keyboard's done key would, which is what starts the search.
     */
    private static void search(SearchActiv s, String words) {
        EditText box = s.findViewById(ViewIds.et_search);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void searchShowsTheFoundArticlesKeepsTheHistoryAndOpensAResult() {
        SearchActiv s = Robolectric.buildActivity(SearchActiv.class).setup().get();
        TextView count = s.findViewById(ViewIds.tv_num);
        LinearLayout news = s.findViewById(ViewIds.l_news);
        ViewGroup history = s.findViewById(ViewIds.l_history);
        // tv_kong is shown while there is no history.
        assertEquals(View.VISIBLE, s.findViewById(ViewIds.tv_kong).getVisibility());

        search(s, "睡眠");
        Backend.waitFor(() -> "1".contentEquals(count.getText()));
        search(s, "高血压");
        // Waiting for the 高血压 text as well as the single row shows the earlier results were
        // replaced.
        Backend.waitFor(() -> news.getChildCount() == 1 && ((TextView) news.getChildAt(0).findViewById(HealthResourceIds.tv_content)).getText().toString().contains("高血压"));
        search(s, "睡眠");
        Backend.waitFor(() -> ((TextView) news.getChildAt(0).findViewById(HealthResourceIds.tv_content)).getText().toString().contains("睡眠"));
        // Each entry is wrapped in @ and the newest comes first. Three searches left two entries,
        // because the repeated 睡眠 moved to the front instead of being added again.
        assertEquals("@睡眠@@高血压@", App.spUtil.getSearchHistory());
        assertEquals(2, history.getChildCount());
        assertEquals(View.GONE, s.findViewById(ViewIds.tv_kong).getVisibility());

        news.getChildAt(0).findViewById(HealthResourceIds.r_content).performClick();
        Intent toArticle = shadowOf(s).getNextStartedActivity();
        HomeFindEndWebViewActiv article = Robolectric.buildActivity(HomeFindEndWebViewActiv.class, toArticle).setup().get();
        WebView page = article.findViewById(ViewIds.webView_end);
        // The article page is loaded by the content id of the tapped result.
        assertEquals("https://www.wellness-portal.example/content/showcontentnew.jspx?contentID=5", shadowOf(page).getLastLoadedUrl());

        // an acupoint found opens the acupoint page
        search(s, "列缺");
        LinearLayout acupoints = s.findViewById(ViewIds.l_acupoint);
        // Acupoint results fill their own section, separate from the articles.
        Backend.waitFor(() -> acupoints.getChildCount() == 1);
        acupoints.getChildAt(0).findViewById(HealthResourceIds.r_content).performClick();
        HomeFindEndWebViewActiv acupoint = Robolectric.buildActivity(HomeFindEndWebViewActiv.class, shadowOf(s).getNextStartedActivity()).setup().get();
        assertEquals("https://www.wellness-portal.example/acupoint/showacupointnew.jspx?contentID=102",
                shadowOf((WebView) acupoint.findViewById(ViewIds.webView_end)).getLastLoadedUrl());

        s.findViewById(ViewIds.img_del).performClick();
        // img_del empties the history on screen and shows tv_kong again.
        assertEquals(0, history.getChildCount());
        assertEquals(View.VISIBLE, s.findViewById(ViewIds.tv_kong).getVisibility());
    }

    @Test
    public void foodsFoundShowInTheirSectionAndOpenTheirPage() {
        SearchActiv s = Robolectric.buildActivity(SearchActiv.class).setup().get();
        LinearLayout foods = s.findViewById(ViewIds.l_food);
        search(s, "润燥");
        Backend.waitFor(() -> "2".contentEquals(s.<TextView>findViewById(ViewIds.tv_num).getText())); // a food and an article
        assertEquals(View.VISIBLE, s.findViewById(ViewIds.tv_food).getVisibility());
        assertEquals("梨：润肺止咳，清热润燥", ((TextView) foods.getChildAt(0).findViewById(HealthResourceIds.tv_content)).getText().toString());
        foods.getChildAt(0).findViewById(HealthResourceIds.r_content).performClick();
        HomeFindEndWebViewActiv food = Robolectric.buildActivity(HomeFindEndWebViewActiv.class, shadowOf(s).getNextStartedActivity()).setup().get();
        assertEquals("https://www.wellness-portal.example/content/showcontentnew.jspx?contentID=203",
                shadowOf((WebView) food.findViewById(ViewIds.webView_end)).getLastLoadedUrl());
    }

    @Test
    public void historyShowsTheNewestTwentyOneSearches() {
        StringBuilder history = new StringBuilder();
        // Builds thirty entries in the stored @word@ form, with 词30 first as the newest.
        for (int i = 30; i > 0; i--) history.append('@').append("词").append(i).append('@');
        App.spUtil.setSearchHistory(history.toString());
        SearchActiv s = Robolectric.buildActivity(SearchActiv.class).setup().get();
        ViewGroup shown = s.findViewById(ViewIds.l_history);
        // Only twenty-one of the thirty are shown, starting from 词30, so the oldest nine are left
        // out.
        assertEquals(21, shown.getChildCount());
        assertEquals("词30", ((TextView) shown.getChildAt(0).findViewById(ViewIds.tv_history)).getText().toString());
    }
}
