/*
 * Drives the my-reports screen under Robolectric against the server of the Backend rule. Results
 * are saved through the two APIs before the screen is built. The test waits for the grouped list,
 * opens a group by tapping its title and clicks the first row of that group's history list. The
 * first test follows each group to the WebViewShareActivity it starts and checks the served page.
 * The second test checks that two measurements are listed newest first, whatever order they were
 * saved in.
 */
package com.torvinia.health.ui.activ;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.App;
import com.torvinia.health.R;
import com.torvinia.health.support.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.api.CustomWuzangApi;
import app.api.HealthManagementApi;

import static com.torvinia.health.support.Backend.call;
import static com.torvinia.health.ui.activ.EvaluateJobTest.page;
import static com.torvinia.health.ui.activ.EvaluateJobTest.started;
import static com.torvinia.health.ui.activ.EvaluateJobTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 37: my reports, one group per kind, each entry opening its report page. */
@RunWith(RobolectricTestRunner.class)
public class MyReportJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void reportsListMeasurementAndFaceReportsThatOpenTheirPages() throws Exception {
        App.setCurrentActivity(null); // a fresh process: no screen of an earlier test
        backend.logIn();
        // One measurement and one face result are seeded, one entry for each kind, so exactly two
        // groups are expected below.
        call(cb -> HealthManagementApi.INSTANCE.saveTestResult("0001", "128/82", "2025-03-01 08:30:00", cb));
        call(cb -> CustomWuzangApi.INSTANCE.saveWuzangFaceResult("1", "xin", cb));

        MyReportActiv reports = Robolectric.buildActivity(MyReportActiv.class).setup().get();
        RecyclerView groups = reports.findViewById(R.id.reports);
        // Both groups must be listed before a title is tapped, or tapRow could find no matching
        // row.
        Backend.waitFor(() -> groups.getAdapter().getItemCount() == 2);
        tapRow(groups, R.id.title, "体检报告");
        // The pause lets the expansion take effect before the history list inside the first group
        // is read.
        Backend.settle(100);
        RecyclerView days = groups.getChildAt(0).findViewById(R.id.history);
        assertEquals(View.VISIBLE, days.getVisibility());
        days.getChildAt(0).performClick();
        Intent report = started(WebViewShareActivity.class);
        assertEquals("体检报告", report.getStringExtra("TITLE"));
        assertTrue(page(backend, report.getStringExtra("URL")).contains("128/82"));

        tapRow(groups, R.id.title, "面诊报告");
        Backend.settle(100);
        ((RecyclerView) groups.getChildAt(1).findViewById(R.id.history)).getChildAt(0).performClick();
        String face = started(WebViewShareActivity.class).getStringExtra("URL");
        // The URL is passed as the assertion message, so a failure shows what was actually opened.
        assertTrue(face, face.contains("facereportnew.jspx?faceID="));
        assertTrue(page(backend, face).contains("面色偏红"));
    }

    @Test
    public void measurementDaysAreOrderedByTheirDate() {
        App.setCurrentActivity(null);
        backend.logIn();
        call(cb -> HealthManagementApi.INSTANCE.saveTestResult("0001", "128/82", "2025-03-05 08:30:00", cb));
        call(cb -> HealthManagementApi.INSTANCE.saveTestResult("0001", "131/85", "2025-03-01 08:30:00", cb)); // an earlier day, entered later
        MyReportActiv reports = Robolectric.buildActivity(MyReportActiv.class).setup().get();
        RecyclerView groups = reports.findViewById(R.id.reports);
        // Both results are measurements, so they share a single group.
        Backend.waitFor(() -> groups.getAdapter().getItemCount() == 1);
        tapRow(groups, R.id.title, "体检报告");
        Backend.settle(100);
        RecyclerView days = groups.getChildAt(0).findViewById(R.id.history);
        // The 03-05 entry, saved first, is row 0 and the 03-01 entry is row 1, so the order comes
        // from the date and not from when the entries were saved.
        assertEquals("2025-03-05 08:30:00", ((TextView) days.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("2025-03-01 08:30:00", ((TextView) days.getChildAt(1).findViewById(R.id.title)).getText().toString());
    }
}
