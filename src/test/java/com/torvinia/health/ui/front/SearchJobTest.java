/*
 * Runs one search session in SearchActivity. Each query is typed into et_search and submitted with
 * the IME done action. Hits are split between the acupoint list and the article list, and each
 * query is added to the front of l_history. Clicking a history row runs that query again and puts
 * it back in front, and img_del empties the history, which shows the empty hint again.
 */
package com.torvinia.health.ui.front;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.support.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job group 31: searching acupoints, foods and articles, with the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void searchesAreFoundByKindKeptInHistoryAndRepeatedFromIt() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The empty hint is visible before any search, the same state the final assertion expects
        // once the history is cleared.
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_kong).getVisibility());
        EditText box = search.findViewById(R.id.et_search);
        TextView count = search.findViewById(R.id.tv_num);
        LinearLayout acupoints = search.findViewById(R.id.l_acupoint), articles = search.findViewById(R.id.l_news);

        box.setText("足三里");
        // Submits the query the way the keyboard's done key does; no search button is clicked.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // tv_num holds the hit count, so waiting for "1" ensures the single acupoint hit is in
        // before the list sizes are checked.
        Backend.waitFor(() -> count.getText().toString().equals("1"));
        assertEquals(1, acupoints.getChildCount());
        assertEquals(0, articles.getChildCount());
        acupoints.getChildAt(0).findViewById(R.id.r_content).performClick();
        // The acupoint row opens a web page through the weblink extra, which ends with the page
        // for content ID 201.
        assertTrue(shadowOf(search).getNextStartedActivity().getStringExtra("weblink").endsWith("showacupointnew.jspx?contentID=201"));

        box.setText("高血压");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Backend.waitFor(() -> articles.getChildCount() == 1);
        assertEquals(0, acupoints.getChildCount());
        android.view.ViewGroup history = search.findViewById(R.id.l_history);
        // Two different queries give two history rows, with the newest at index 0.
        assertEquals(2, history.getChildCount());
        assertEquals("高血压", ((TextView) history.getChildAt(0).findViewById(R.id.tv_history)).getText().toString());

        history.getChildAt(1).findViewById(R.id.tv_history).performClick(); // the earlier query again
        Backend.waitFor(() -> acupoints.getChildCount() == 1);
        assertEquals("足三里", ((TextView) search.findViewById(R.id.tv_search)).getText().toString());
        // Running a history entry again writes it into the search text and puts it back at the
        // front of the history.
        assertEquals("足三里", ((TextView) history.getChildAt(0).findViewById(R.id.tv_history)).getText().toString());

        search.findViewById(R.id.img_del).performClick();
        assertEquals(0, history.getChildCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_kong).getVisibility());
    }
}
