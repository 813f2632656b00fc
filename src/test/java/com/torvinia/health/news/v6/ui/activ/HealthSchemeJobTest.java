/*
 * Drives the health scheme screens against the stub backend. It covers the category tabs, the
 * scheme list of each category and the apply button, then the search screen's keyword history and
 * how it hands the keyword to the scheme list. Each test logs in first through the backend rule.
 * The static helpers row, text and count are also imported by other test classes in the package,
 * so a change to them affects those tests too.
 */
package com.torvinia.health.news.v6.ui.activ;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.R;
import com.torvinia.health.support.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 51: health schemes by category, the scheme search with its local history. */
@RunWith(RobolectricTestRunner.class)
public class HealthSchemeJobTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        backend.logIn();
    }

    /** Lays the list out and returns the row's view at the position. */
    public static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition only finds rows that have been laid out. The list is
        // therefore measured 1080 wide and at most 20000 high, then laid out at its measured
        // height, before the lookup; rows below that height would have no holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A missing holder fails with a message such as "row 3" instead of a NullPointerException
        // on itemView.
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns 0 while no adapter is set, so waitFor predicates can poll before the screen's data
     * arrives.
     */
    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void schemesByCategory_tabSwitchesList_notJoinedOpensIntro() {
        MyHealthSchemeActiv activ = Robolectric.buildActivity(MyHealthSchemeActiv.class).setup().get();
        RecyclerView types = activ.findViewById(R.id.type_one_recycler);
        RecyclerView list = activ.findViewById(R.id.data_recycler);
        Backend.waitFor(() -> count(list) == 2);
        assertEquals("慢病管理", text(row(types, 0), R.id.title));
        assertEquals("21天血压管理", text(row(list, 0), R.id.m_tv_class_content_title));
        assertEquals("科学减重营", text(row(list, 1), R.id.m_tv_class_content_title));

        row(types, 1).performClick();
        // Both categories list two schemes, so the wait also checks the first title; the count
        // alone would already hold for the old list.
        Backend.waitFor(() -> count(list) == 2 && "睡眠改善计划".equals(text(row(list, 0), R.id.m_tv_class_content_title)));

        // The apply button of a scheme not yet joined opens the intro screen and passes the scheme
        // id as a string extra.
        row(list, 0).findViewById(R.id.m_tv_apply).performClick();
        Intent intro = shadowOf(activ).getNextStartedActivity();
        assertEquals(HealthCourseIntroActiv.class.getName(), intro.getComponent().getClassName());
        assertEquals("2", intro.getStringExtra("MANAGEMENT_ID"));
    }

    @Test
    public void searchKeepsKeywordHistory_andFiltersSchemes() {
        MyHealthSchemeFindActiv find = Robolectric.buildActivity(MyHealthSchemeFindActiv.class).setup().get();
        TextView input = find.findViewById(R.id.find_tv);
        // Searching with an empty input only shows the toast, and with no history yet the empty
        // group is shown.
        find.findViewById(R.id.icon_exclusive_find).performClick();
        assertEquals("请正确输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, find.findViewById(R.id.empty_gruop).getVisibility());

        input.setText("减重");
        // Masking imeOptions with IME_MASK_ACTION gives the action code the input is set up for,
        // so the listener sees the same code a real key press would send.
        input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION); // the keyboard's action key
        Intent results = shadowOf(find).getNextStartedActivity();
        assertEquals(MyHealthSchemeActiv.class.getName(), results.getComponent().getClassName());
        assertEquals("减重", results.getStringExtra("keyword"));

        // The started intent is reused to build the scheme list, so its keyword extra narrows the
        // list to the one matching scheme.
        MyHealthSchemeActiv activ = Robolectric.buildActivity(MyHealthSchemeActiv.class, results).setup().get();
        RecyclerView list = activ.findViewById(R.id.data_recycler);
        Backend.waitFor(() -> count(list) == 1);
        assertEquals("科学减重营", text(row(list, 0), R.id.m_tv_class_content_title));

        // Back on the search screen the keyword stands in the history; tapping it fills the input.
        MyHealthSchemeFindActiv again = Robolectric.buildActivity(MyHealthSchemeFindActiv.class).setup().get();
        RecyclerView history = again.findViewById(R.id.find_recycler);
        // The single keyword search left exactly one history entry.
        assertEquals(1, count(history));
        row(history, 0).performClick();
        assertEquals("减重", ((TextView) again.findViewById(R.id.find_tv)).getText().toString());

        // A newly built search screen shows the empty group after the delete icon, so the clearing
        // reached the stored history and not only the list on screen.
        again.findViewById(R.id.icon_find_delete).performClick();
        MyHealthSchemeFindActiv cleared = Robolectric.buildActivity(MyHealthSchemeFindActiv.class).setup().get();
        assertEquals(View.VISIBLE, cleared.findViewById(R.id.empty_gruop).getVisibility());
    }
}
