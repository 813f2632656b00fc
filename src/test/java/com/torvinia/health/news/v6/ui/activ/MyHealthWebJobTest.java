/*
 * Opens the my-health web screen for a logged-in user and checks that the page URL carries that
 * user's id. It then calls the page's JavaScript bridge directly, checking that each page name
 * starts the matching app screen with the expected extras.
 */
package com.torvinia.health.news.v6.ui.activ;

import android.content.Intent;
import android.webkit.WebView;

import com.torvinia.health.App;
import com.torvinia.health.R;
import com.torvinia.health.news.v6.util.EvaluationsUtils;
import com.torvinia.health.support.Backend;
import com.torvinia.health.ui.activ.EvaluateIntroActiv;
import com.torvinia.health.ui.activ.HealthDataActivity;
import com.torvinia.health.ui.activ.HealthHActiv;
import com.torvinia.health.vo.EVALUATE_VO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.torvinia.health.ui.activ.EvaluateJobTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 36: the "my health" page is the user's, and its links open the test, indicator and H value screens. */
@RunWith(RobolectricTestRunner.class)
public class MyHealthWebJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void pageOfTheUserLinksIntoTheAppScreens() {
        App.setCurrentActivity(null); // a fresh process: no screen of an earlier test
        // The login must follow the clearing of the current activity, so it is done here rather
        // than in a @Before method.
        backend.logIn();
        MyHealthWebActiv web = Robolectric.buildActivity(MyHealthWebActiv.class).setup().get();
        WebView page = web.findViewById(R.id.activ_mybhws_webView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The pattern checks the URL's shape, and the next line pins the id to the one the app
        // holds.
        assertTrue(url, url.matches("https://www\\.gztzcp\\.com/xsdGzjk/external/myHealth\\?userSysId=\\d+"));
        assertEquals(url, "https://www.gztzcp.com/xsdGzjk/external/myHealth?userSysId=" + App.getInstance().getUserSysId());
        // The anxiety jump needs the anxiety questionnaire loaded, so the test waits for it before
        // calling the bridge.
        Backend.waitFor(() -> EvaluationsUtils.getAnxietyModel() != null);
        // The bridge is taken from the WebView under the name Android, the name page scripts would
        // call it by.
        MyHealthWebActiv.WebAppInterface bridge = (MyHealthWebActiv.WebAppInterface) shadowOf(page).getJavascriptInterface("Android");

        bridge.pageJump("gzjk_anxiety");
        Intent test = started(EvaluateIntroActiv.class);
        assertEquals("4", ((EVALUATE_VO) test.getParcelableExtra("EVALUATE_VO")).getQuestionnaireID());
        bridge.pageJump("gzjk_xy");
        assertEquals("0001", started(HealthDataActivity.class).getStringExtra("ITEM_NO"));
        bridge.pageJump("gzjk_healthH");
        started(HealthHActiv.class);
    }
}
