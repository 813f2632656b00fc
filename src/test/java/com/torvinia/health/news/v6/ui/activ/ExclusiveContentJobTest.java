/*
 * Robolectric tests, against the Backend rule's server, of an exclusive article with likes and
 * comments, the scheme page's script bridge, a course's collect, exchange, play, rating and quiz,
 * the exclusive search and its results, and exchanges and collects that fail. Each test logs the
 * seed user in first; course and open fetch real list entries and start a screen with one as its
 * extra, as the app's lists do. The count, row, text, shows, dialog and logInAs helpers come from
 * the other job tests.
 */
package com.torvinia.health.news.v6.ui.activ;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.App;
import com.torvinia.health.R;
import com.torvinia.health.news.v6.vo.COURSE_TWO_VO;
import com.torvinia.health.news.v6.vo.SCHEME_VO;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.Tap;
import com.torvinia.health.ui.activ.HealthDataActivity;
import com.torvinia.health.ui.activ.VideoPlayActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.api.HealthApi;
import app.health.tag.JsonParseUtil;

import static com.torvinia.health.news.v6.ui.frag.ExclusiveJobTest.shows;
import static com.torvinia.health.news.v6.ui.activ.HealthCourseJoinJobTest.dialog;
import static com.torvinia.health.news.v6.ui.activ.HealthCourseJoinJobTest.logInAs;
import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.count;
import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.row;
import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 62-65: an exclusive article with likes and discussion, a course with collect/exchange/play/quiz, the exclusive search, my collection. */
@RunWith(RobolectricTestRunner.class)
public class ExclusiveContentJobTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        // Runs before every test, so each starts as the seed user; logInAs switches user later
        // where a test needs it.
        backend.logIn();
    }

    /** A course of the category as the course lists hand it to the detail screen. */
    private static COURSE_TWO_VO course(String categoryId, String title) {
        // Backend.call fetches the category list and JsonParseUtil turns it into course objects;
        // the first whose title matches is returned.
        List<COURSE_TWO_VO> list = JsonParseUtil.parseList(Backend.call(cb -> HealthApi.INSTANCE.getCoursesByCategory(categoryId, cb)), COURSE_TWO_VO.class);
        for (COURSE_TWO_VO c : list) if (title.equals(c.getTitle())) return c;
        // A seed course that is missing fails here with its title, rather than later with a null.
        throw new AssertionError("no course " + title);
    }

    private static <T extends android.app.Activity> T open(Class<T> type, String key, java.io.Serializable model) {
        // setup takes the screen through its start-up to resumed before the test touches it.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type).putExtra(key, model)).setup().get();
    }

    @Test
    public void articleLikesAndDiscussion() {
        // The first solution of category 21 from the server, in the form the lists pass to the
        // article screen.
        SCHEME_VO scheme = JsonParseUtil.parseList(Backend.call(cb -> app.api.ProductCatalogApi.INSTANCE.loadSolutions("21", cb)), SCHEME_VO.class).get(0);
        WebViewDetailActivity article = open(WebViewDetailActivity.class, "TRAN_MODEL", scheme);
        TextView up = article.findViewById(R.id.up), all = article.findViewById(R.id.discuss_all);
        assertEquals("高血压调理方案", ((TextView) article.findViewById(R.id.title)).getText().toString());
        // Both counts come from the server, so this waits until they read zero.
        Backend.waitFor(() -> "0".equals(up.getText().toString()) && "全部评论(0)".equals(all.getText().toString()));

        // The first tap likes the article and the second cancels it; each waits for the count to
        // change and checks its own toast.
        up.performClick();
        Backend.waitFor(() -> "1".equals(up.getText().toString()));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        up.performClick();
        Backend.waitFor(() -> "0".equals(up.getText().toString()));
        assertEquals("取消点赞成功", ShadowToast.getTextOfLatestToast());

        article.findViewById(R.id.discuss_bg).performClick();
        // Tapping the comment bar opens SendDiscussDialog; the dialog helper finds it on the
        // article screen.
        View send = dialog(article, "SendDiscussDialog").requireView().findViewById(R.id.tv_send);
        Backend.settle(300); // the suggested comment arrives
        send.performClick();
        // After posting, the expected count text has spaces around the number, unlike the text
        // expected at load, so each form is matched exactly.
        Backend.waitFor(() -> "全部评论( 1 )".equals(all.getText().toString()));
        assertEquals("发布评论成功", ShadowToast.getTextOfLatestToast());

        // Another reader sees the count and the comment.
        WebViewDetailActivity again = open(WebViewDetailActivity.class, "TRAN_MODEL", scheme);
        // A new screen reads the count from the server, which shows the comment was stored there
        // and not only on the first screen.
        Backend.waitFor(() -> "全部评论( 1 )".equals(((TextView) again.findViewById(R.id.discuss_all)).getText().toString()));
    }

    @Test
    public void schemeIndexPageJumpsOpenTheAppScreens() {
        SCHEME_VO scheme = JsonParseUtil.parseList(Backend.call(cb -> app.api.ProductCatalogApi.INSTANCE.loadSolutions("21", cb)), SCHEME_VO.class).get(0);
        ExclusiveSchemeSignQuickReferemceWebActiv page = open(ExclusiveSchemeSignQuickReferemceWebActiv.class, "TRAN_MODEL", scheme);
        // what the page's script calls as Android.pageJump('gzjk_xz')
        ((ExclusiveSchemeSignQuickReferemceWebActiv.WebAppInterface) shadowOf(page.get_webView()).getJavascriptInterface("Android")).pageJump("gzjk_xz");
        // The page key gzjk_xz leads to the health data screen.
        assertEquals(HealthDataActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void courseCollectExchangePlay_andTooFewPoints() {
        COURSE_TWO_VO paid = course("51", "高血压的饮食管理");
        CourseDetailsActiv detail = open(CourseDetailsActiv.class, "TRAN_MODEL", paid);
        RecyclerView catalog = detail.findViewById(R.id.catalog_recycler);
        // The paid course's catalog has two chapters once it loads.
        Backend.waitFor(() -> count(catalog) == 2);
        // The player stays hidden until the course is exchanged.
        assertEquals(View.GONE, detail.findViewById(R.id.player).getVisibility());
        // Before the exchange, tapping a chapter or the rating bar only shows a toast.
        row(catalog, 0).performClick();
        assertEquals("请兑换课程", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.send_discuss_bg).performClick();
        assertEquals("请先兑换课程,再进行评分", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.right_collection).performClick();
        // The collect toast comes after the server replies, so this waits for it.
        Backend.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // My collection lists it among the health courses, not the teacher courses.
        MyCollectionActiv mine = Robolectric.buildActivity(MyCollectionActiv.class).setup().get();
        RecyclerView collected = mine.findViewById(R.id.data_recycler);
        Backend.waitFor(() -> count(collected) == 1);
        assertTrue(shows(collected, "高血压的饮食管理"));
        mine.findViewById(R.id.type_two).performClick();
        // On the second tab either the empty view shows or the list has no rows; either state
        // passes.
        Backend.waitFor(() -> mine.findViewById(R.id.empty_gruop).getVisibility() == View.VISIBLE || count(collected) == 0);

        // Exchange for points: the seed user has enough.
        detail.findViewById(R.id.go_redeem_now).performClick();
        // The redeem button on the detail screen starts ExchangeCourseActiv, which the test builds
        // from that intent.
        Intent exchangeIntent = shadowOf(detail).getNextStartedActivity();
        ExchangeCourseActiv exchange = Robolectric.buildActivity(ExchangeCourseActiv.class, exchangeIntent).setup().get();
        exchange.findViewById(R.id.go_redeem_now).performClick();
        Intent[] next = {null};
        // The exchange reply comes later, so this polls for the screen it starts.
        Backend.waitFor(() -> (next[0] = shadowOf(exchange).getNextStartedActivity()) != null);
        ExchangeStateActiv state = Robolectric.buildActivity(ExchangeStateActiv.class, next[0]).setup().get();
        state.findViewById(R.id.go_redeem_now).performClick();
        // The same detail screen, not reopened, now shows the player and hides the redeem button,
        // so the exchange reached it.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.player).getVisibility());
        assertTrue(!detail.findViewById(R.id.go_redeem_now).isShown()); // joined: no more redeeming
        row(catalog, 1).performClick();
        // A chapter is played through a start for result, so the intent is read from that queue.
        Intent play = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The second catalog row is chapter 202, and its URL ends with that chapter's media path.
        assertEquals(202, play.getIntExtra("CHAPTERID", 0));
        assertTrue(play.getStringExtra("URL").endsWith("/media/course-202.mp4"));

        // A new user has no points: the exchange shows the points tip, which leads to the points screen.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // what was opened so far
        // This user has no points, unlike the seed user.
        logInAs(backend, "13900000004");
        ExchangeCourseActiv poor = Robolectric.buildActivity(ExchangeCourseActiv.class,
                new Intent(RuntimeEnvironment.getApplication(), ExchangeCourseActiv.class).putExtra("TRAN_MODEL", course("52", "睡眠改善七日课"))).setup().get();
        poor.findViewById(R.id.go_redeem_now).performClick();
        // Too few points shows the points tip and starts no screen.
        Backend.waitFor(() -> poor.findViewById(R.id.point_gruop).getVisibility() == View.VISIBLE);
        assertTrue(shadowOf(poor).getNextStartedActivity() == null);
        poor.findViewById(R.id.popu_sure).performClick();
        // Confirming the tip opens the points screen.
        assertEquals(IntegralActiv.class.getName(), shadowOf(poor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCourseIsGradedByItsRatings() {
        AddCourseDiscussActiv rate = open(AddCourseDiscussActiv.class, "TRAN_MODEL", course("51", "八段锦入门"));
        rate.findViewById(R.id.star_4).performClick(); // four stars
        rate.findViewById(R.id.content).performClick();
        View send = dialog(rate, "SendDiscussDialog").requireView().findViewById(R.id.tv_send);
        Backend.settle(300); // the suggested comment arrives
        send.performClick();
        // The screen finishes once the rating is saved, so waiting for that means the server has
        // it.
        rate.findViewById(R.id.save_comm).performClick();
        Backend.waitFor(rate::isFinishing);

        // The course is fetched again, so the grade on the new screen comes from the server.
        CourseDetailsActiv detail = open(CourseDetailsActiv.class, "TRAN_MODEL", course("51", "八段锦入门"));
        // Four stars given above show as a grade of 4.
        assertEquals("4分", ((TextView) detail.findViewById(R.id.star_num)).getText().toString());
    }

    @Test
    public void aCourseGradedOnTheServerStaysGradedOnReturn() {
        COURSE_TWO_VO graded = course("62", "专家讲座：中医体质");
        // The model carries the graded mark as the server reports it; the app's own record of what
        // it graded does not include it.
        graded.setGrade(1); // graded before this start of the app, so not in its own list
        ActivityController<CourseDetailsActiv> c = Robolectric.buildActivity(CourseDetailsActiv.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActiv.class).putExtra("TRAN_MODEL", graded)).setup();
        c.pause().stop().restart().start().resume(); // back from the player
        c.get().findViewById(R.id.send_discuss_bg).performClick();
        // After the lifecycle round trip the mark still holds, so a second rating is refused.
        assertEquals("课程已评分过,不能再次评分", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishedChapterOpensItsQuiz() {
        // A watch of 600 is logged for chapter 101 first, so the chapter counts as finished when
        // the course opens.
        Backend.call(cb -> HealthApi.INSTANCE.saveChapterWatchLog("101", 600, cb));
        CourseDetailsActiv detail = open(CourseDetailsActiv.class, "TRAN_MODEL", course("51", "八段锦入门"));
        View ai = detail.findViewById(R.id.right_ai);
        // The quiz button appears only after the watch data loads.
        Backend.waitFor(() -> ai.getVisibility() == View.VISIBLE);
        ai.performClick();
        Intent quiz = shadowOf(detail).getNextStartedActivity();
        assertEquals(CourseAnserActivity.class.getName(), quiz.getComponent().getClassName());
        // The quiz screen receives the course as its model extra.
        assertNotNull(quiz.getSerializableExtra("TRAN_MODEL"));
    }

    @Test
    public void exclusiveSearchKeepsKeywords_andListsHitsBySection() {
        ExclusiveFindActiv find = Robolectric.buildActivity(ExclusiveFindActiv.class).setup().get();
        find.findViewById(R.id.icon_exclusive_find).performClick();
        // An empty search is refused with a toast and opens nothing.
        assertEquals("请正确输入搜索内容", ShadowToast.getTextOfLatestToast());
        TextView input = find.findViewById(R.id.find_tv);
        input.setText("高血压");
        // Masking imeOptions keeps only the action bits, so the action fired is the one the layout
        // gives the field.
        input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION); // the keyboard's action key
        Intent results = shadowOf(find).getNextStartedActivity();
        assertEquals(ExclusiveFindEndActiv.class.getName(), results.getComponent().getClassName());
        // The results screen gets the typed words as its keyword extra.
        assertEquals("高血压", results.getStringExtra("keyword"));

        ExclusiveFindEndActiv end = Robolectric.buildActivity(ExclusiveFindEndActiv.class, results).setup().get();
        RecyclerView hits = end.findViewById(R.id.find_recycler);
        Backend.waitFor(() -> count(hits) > 0);
        // Hits are grouped by section: a section header, a scheme and a course all show.
        assertTrue(shows(hits, "方案专区"));
        assertTrue(shows(hits, "高血压调理方案"));
        assertTrue(shows(hits, "高血压的饮食管理"));

        ExclusiveFindActiv again = Robolectric.buildActivity(ExclusiveFindActiv.class).setup().get();
        RecyclerView history = again.findViewById(R.id.find_recycler);
        // A new search screen lists the keyword once, so searching saved it as history.
        assertEquals(1, count(history));
        assertEquals("高血压", text(row(history, 0), R.id.tv_title));
    }

    @Test
    public void exclusiveSearchWithoutHitsSaysSo() {
        // as the search screen opens it with the words typed
        ExclusiveFindEndActiv end = open(ExclusiveFindEndActiv.class, "keyword", "火星");
        // With no hits the empty view shows and the list is hidden.
        Backend.waitFor(() -> end.findViewById(R.id.empty_group).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, end.findViewById(R.id.find_recycler).getVisibility());
    }

    @Test
    public void aSearchWithHitsAfterOneWithoutShowsThem() {
        ExclusiveFindEndActiv end = open(ExclusiveFindEndActiv.class, "keyword", "火星");
        Backend.waitFor(() -> end.findViewById(R.id.empty_group).getVisibility() == View.VISIBLE);
        TextView input = end.findViewById(R.id.find_tv);
        input.setText("高血压");
        // Here the search action is fired directly instead of read from the field.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView hits = end.findViewById(R.id.find_recycler);
        Backend.waitFor(() -> count(hits) > 0);
        // The list and the empty view swap back after a search that had no hits.
        assertEquals(View.VISIBLE, hits.getVisibility());
        assertEquals(View.GONE, end.findViewById(R.id.empty_group).getVisibility());
    }

    @Test
    public void anExchangeThatFailsOpensNoSuccessScreen() {
        ExchangeCourseActiv exchange = open(ExchangeCourseActiv.class, "TRAN_MODEL", course("51", "高血压的饮食管理"));
        // With the server stopped the exchange request fails.
        backend.server.stop(); // the connection drops
        exchange.findViewById(R.id.go_redeem_now).performClick();
        // No screen is expected, so there is nothing to poll for; the test waits a fixed time and
        // then checks nothing started.
        Backend.settle(1000);
        assertTrue(shadowOf(exchange).getNextStartedActivity() == null);
        assertTrue(!exchange.isFinishing());
    }

    @Test
    public void anExchangeTheServerRefusesOpensNoSuccessScreen() {
        ExchangeCourseActiv exchange = open(ExchangeCourseActiv.class, "TRAN_MODEL", course("51", "高血压的饮食管理"));
        // The server refuses the request because the stored token is not a valid session.
        App.getSpUtil().setUserToken("expired"); // the session has run out meanwhile
        exchange.findViewById(R.id.go_redeem_now).performClick();
        Backend.settle(1000);
        assertTrue(shadowOf(exchange).getNextStartedActivity() == null);
        assertTrue(!exchange.isFinishing());
    }

    @Test
    public void aCollectTheServerRefusesIsNotShownAsDone() {
        CourseDetailsActiv detail = open(CourseDetailsActiv.class, "TRAN_MODEL", course("51", "高血压的饮食管理"));
        App.getSpUtil().setUserToken("expired"); // the session has run out meanwhile
        detail.findViewById(R.id.right_collection).performClick();
        Backend.settle(1000);
        assertTrue(!"收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The screen's collected state stays off as well as the toast being absent.
        assertTrue(!detail.isCollectionState());
    }

    @Test
    public void searchOnTheResultsGoesBackToTheSearchEntry() {
        ExclusiveFindEndActiv end = open(ExclusiveFindEndActiv.class, "keyword", "高血压");
        // Tapping the view that reads the search label goes back to the search entry and finishes
        // the results screen.
        Tap.on(end.getWindow().getDecorView(), "搜索");
        assertEquals(ExclusiveFindActiv.class.getName(), shadowOf(end).getNextStartedActivity().getComponent().getClassName());
        assertTrue(end.isFinishing());
    }
}
