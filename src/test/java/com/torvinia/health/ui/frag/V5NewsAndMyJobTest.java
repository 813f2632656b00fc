/*
 * Hosts the news and my tabs through V5HomeJobTest.host and checks the intents they start. The
 * search view submits its query as the keyword extra of the search activity. The my tab opens the
 * member card and the health data page with the blood-pressure item code. Once CALL_PHONE is
 * granted, the hotline hands over a call intent with a tel URI.
 */
package com.torvinia.health.ui.frag;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.torvinia.health.R;
import com.torvinia.health.ViewIds;
import com.torvinia.health.support.Backend;
import com.torvinia.health.ui.activ.HealthDataActivity;
import com.torvinia.health.ui.activ.MemberCardActiv;
import com.torvinia.health.ui.activ.NewsSearchActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** V5 jobs 8 and 9: the earlier news tab's search, and the earlier my tab's entries and hotline. */
@RunWith(RobolectricTestRunner.class)
public class V5NewsAndMyJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void newsSearchSubmitsTheKeyword() {
        NewsFrag news = V5HomeJobTest.host(new NewsFrag());
        SearchView search = news.requireView().findViewById(ViewIds.search_view);
        // The second argument true submits the query, which fires the listener as if the user
        // pressed search.
        search.setQuery("高血压", true);
        Intent open = next();
        assertEquals(NewsSearchActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("高血压", open.getStringExtra("keyword"));
    }

    @Test
    public void myTabShowsTheUser_entriesOpen_hotlineHandsOverACall() {
        // The my tab shows the signed-in user's name, so the login comes before hosting.
        backend.logIn();
        MyFrag my = V5HomeJobTest.host(new MyFrag());
        assertEquals("示例用户", ((TextView) my.requireView().findViewById(R.id.name)).getText().toString());
        my.requireView().findViewById(R.id.member_number_icon).performClick();
        assertEquals(MemberCardActiv.class.getName(), next().getComponent().getClassName());
        my.requireView().findViewById(R.id.bp_icon).performClick();
        Intent bp = next();
        assertEquals(HealthDataActivity.class.getName(), bp.getComponent().getClassName());
        // The expected item code is read from the same string resource, so the check follows any
        // change to that resource.
        assertEquals(my.getString(R.string.blood_pressure_item_no), bp.getStringExtra("ITEM_NO"));

        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before the tap, so the intent expected is ACTION_CALL. The
        // start comes later, hence the wait on the queue.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        my.requireView().findViewById(R.id.telephone_customer_service_icon).performClick();
        Backend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent call = next();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme()); // handed to the phone (the number's service answers as the newer tab reads it)
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
