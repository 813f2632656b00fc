/*
 * Drives the treasure screen through Robolectric against the Backend rule's server. Every test
 * starts logged in, builds TreasureActiv, waits until its product list has its first five rows,
 * then clicks categories, zones or rows and checks what the lists show. The detail activity is
 * built from the very Intent the list started, so the tag carried in TRAN_MODEL is what the detail
 * page loads. The row, count and text helpers come from the other job tests.
 */
package com.torvinia.health.news.v6.ui.activ;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.R;
import com.torvinia.health.news.v6.vo.CHILDREN_TAG_VO;
import com.torvinia.health.support.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.torvinia.health.news.v6.ui.activ.HealthCourseJoinJobTest.dialog;
import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.count;
import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.row;
import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 50 and the treasure detail of 5.2: the two zones with their categories and products, a product tag's page. */
@RunWith(RobolectricTestRunner.class)
public class TreasureJobTest {
    /**
     * JUnit makes a new test instance for each test, so each test gets a fresh Backend rule.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        backend.logIn();
    }

    @Test
    public void zonesCategoriesProducts_tagOpensItsPage() {
        TreasureActiv activ = Robolectric.buildActivity(TreasureActiv.class).setup().get();
        // types holds the zone's categories; data holds the category's products, each followed by
        // its tags.
        RecyclerView types = activ.findViewById(R.id.type_recycler), data = activ.findViewById(R.id.data_recycler);
        // the first category's products, each followed by its content tags
        Backend.waitFor(() -> count(data) == 5);
        // The titles are read only after the list has loaded, so the zone names are already set.
        assertEquals("健康专区", ((TextView) activ.findViewById(R.id.title_one)).getText().toString());
        assertEquals("日化专区", ((TextView) activ.findViewById(R.id.title_two)).getText().toString());
        assertEquals(2, count(types));
        // Of the five rows, row 0 is the product and row 2 is one of the content tags after it.
        assertEquals("玫瑰花茶", text(row(data, 0), R.id.type_name));
        assertEquals("食用方法", text(row(data, 2), R.id.type_name));

        row(types, 1).performClick();
        // The name check makes the wait end on the second category's rows. A bare row count could
        // match a list that is only part-way through changing.
        Backend.waitFor(() -> count(data) == 3 && "艾灸贴".equals(text(row(data, 0), R.id.type_name)));

        activ.findViewById(R.id.title_two).performClick();
        Backend.waitFor(() -> count(data) == 2 && "草本洗发露".equals(text(row(data, 0), R.id.type_name)));
        // The second zone has a single category, and its list has two rows.
        assertEquals(1, count(types));

        activ.findViewById(R.id.title_one).performClick();
        // Going back to the first zone brings back its first category's five rows.
        Backend.waitFor(() -> count(data) == 5);
        row(data, 2).findViewById(R.id.item_layout).performClick();
        // getNextStartedActivity takes the next queued Intent off the application, so this is the
        // one the tag row started.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TreasureDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("食用方法", ((CHILDREN_TAG_VO) opened.getSerializableExtra("TRAN_MODEL")).getName());

        TreasureDetailActivity detail = Robolectric.buildActivity(TreasureDetailActivity.class, opened).setup().get();
        // The back title shows the product's name, not the tag's name that was passed in.
        assertEquals("玫瑰花茶", ((TextView) detail.findViewById(R.id.id_back_title)).getText().toString());
        WebView page = detail.findViewById(R.id.id_webview);
        // The content is read only after some data has reached loadDataWithBaseURL.
        Backend.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("沸水冲泡"));

        // the other tag of the product loads its own page
        RecyclerView tags = detail.findViewById(R.id.id_type_recycler);
        assertEquals(2, count(tags));
        row(tags, 0).performClick();
        // The wait checks for the second tag's own text. A non-null check alone would pass on the
        // first page.
        Backend.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL().data.contains("理气解郁"));
    }

    /** Another category whose products fail to load: the last category's products are no longer shown as its own. */
    @Test
    public void categoryThatFailsToLoad_hidesTheLastProducts() {
        TreasureActiv activ = Robolectric.buildActivity(TreasureActiv.class).setup().get();
        RecyclerView types = activ.findViewById(R.id.type_recycler), data = activ.findViewById(R.id.data_recycler);
        Backend.waitFor(() -> count(data) == 5);
        // The server stops only after the first category has loaded, so only the second category's
        // request meets the dropped connection.
        backend.server.stop(); // the connection drops
        row(types, 1).performClick();
        Backend.waitFor(() -> data.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activ.findViewById(R.id.empty_gruop).getVisibility());
    }

    /** A product's comment: the dialog offers a phrase of the product category (sbzx), which is sent and listed. */
    @Test
    public void productCommentIsSentWithAPhraseAndListed() {
        TreasureActiv activ = Robolectric.buildActivity(TreasureActiv.class).setup().get();
        RecyclerView data = activ.findViewById(R.id.data_recycler);
        Backend.waitFor(() -> count(data) == 5);
        row(data, 2).findViewById(R.id.item_layout).performClick();
        TreasureDetailActivity detail = Robolectric.buildActivity(TreasureDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        TextView all = detail.findViewById(R.id.id_discuss_all);
        // The count reads "(0)" with no spaces here but "( 1 )" with spaces after the send. Both
        // strings are compared exactly.
        Backend.waitFor(() -> "全部评论(0)".equals(all.getText().toString()));
        detail.findViewById(R.id.id_send_discuss).performClick();
        View form = dialog(detail, "SendDiscussDialog").requireView();
        TextView phrase = form.findViewById(R.id.discuss_content_title);
        // Sending only after the phrase is filled means the listed comment can be compared with
        // the phrase's text.
        Backend.waitFor(() -> phrase.getText().length() > 0);
        form.findViewById(R.id.tv_send).performClick();
        Backend.waitFor(() -> "全部评论( 1 )".equals(all.getText().toString()));
        RecyclerView comments = detail.findViewById(R.id.id_discuss_recycler);
        Backend.waitFor(() -> count(comments) == 1);
        assertEquals(phrase.getText().toString(), text(row(comments, 0), R.id.ly_p1));
    }
}
