/*
 * Tests the exclusive tab of MainActivity against the Backend rule's server. exclusiveTab clicks
 * the tab and waits until its section row has nine entries; this happens for both the account
 * without the permission and the logged-in one. section then finds a row by its title, clicks it
 * and returns the fragment shown in main_container. shows searches a view tree for a text and lays
 * lists out as it goes. From there each test clicks rows and checks either the lists or the next
 * Intent started on the application. The permission test resets JkgwUtils state before logging in
 * so the check starts from false.
 */
package com.torvinia.health.news.v6.ui.frag;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.R;
import com.torvinia.health.news.v6.ui.activ.CourseDetailsActiv;
import com.torvinia.health.news.v6.ui.activ.PromotionDetailActiv;
import com.torvinia.health.news.v6.ui.activ.WebViewDetailActivity;
import com.torvinia.health.news.v6.util.JkgwUtils;
import com.torvinia.health.news.v6.vo.BRAND_VO;
import com.torvinia.health.news.v6.vo.MANUAL_VO;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.Tap;
import com.torvinia.health.ui.activ.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.torvinia.health.news.v6.ui.activ.HealthCourseJoinJobTest.logInAs;
import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.count;
import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.row;
import static com.torvinia.health.news.v6.ui.activ.HealthSchemeJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 57-61: the exclusive tab's permission check and sections, the hall, the catalog sections, brand lists, promotion materials. */
@RunWith(RobolectricTestRunner.class)
public class ExclusiveJobTest {
    /**
     * A new Backend rule for each test, since JUnit makes a new instance of the class per test.
     */
    @Rule
    public Backend backend = new Backend();

    /** The main screen on the exclusive tab, with its section row loaded. */
    private static ExclusiveFragRoom exclusiveTab(MainActivity main) {
        // The settle lets the tab's fragment transaction commit before fragment_container is read.
        main.findViewById(R.id.exclusive_tab).performClick();
        Backend.settle(100);
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The failure message names whatever fragment was shown instead.
        assertTrue(String.valueOf(shown), shown instanceof ExclusiveFragRoom);
        ExclusiveFragRoom room = (ExclusiveFragRoom) shown;
        RecyclerView sections = room.requireView().findViewById(R.id.type_one_recycler);
        // The nine sections run from the hall at index 0 to brand promotion at index 8.
        Backend.waitFor(() -> count(sections) == 9);
        return room;
    }

    /** Taps the section of the row with that name; returns the content fragment it shows. */
    private static Fragment section(ExclusiveFragRoom room, String name) {
        RecyclerView sections = room.requireView().findViewById(R.id.type_one_recycler);
        for (int i = 0; i < count(sections); i++) {
            // Rows are matched on their exact title text.
            if (name.equals(text(row(sections, i), R.id.title))) {
                row(sections, i).performClick();
                // The settle lets the child transaction commit, so main_container holds the new
                // section's fragment.
                Backend.settle(100);
                return room.getChildFragmentManager().findFragmentById(R.id.main_container);
            }
        }
        // An unknown name fails here and never returns a null fragment to the caller.
        throw new AssertionError("no section " + name);
    }

    /** Whether a laid-out text under the view reads the text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        // The row call is made only for its side effect: it lays the list out so its rows exist as
        // children before the loop.
        if (view instanceof RecyclerView && count((RecyclerView) view) > 0) row((RecyclerView) view, 0); // lays the list out
        if (view instanceof ViewGroup) {
            // The search is depth-first and stops at the first match; a tree with no match gives
            // false.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void permissionCheck_advisorSeesSections_othersKeepTheCover() {
        JkgwUtils.setCurrentJkgwState(false);
        logInAs(backend, "13900000003");
        MainActivity other = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExclusiveFragRoom closed = exclusiveTab(other);
        // The settle gives the permission check time to answer before the gate is measured.
        Backend.settle(500);
        View gate = closed.requireView().findViewById(R.id.icon_exclusive_defalut_bg), content = closed.requireView().findViewById(R.id.main_container);
        assertEquals(View.VISIBLE, gate.getVisibility());
        // The gate covers the section's content, so none of it can be used.
        assertTrue(gate.getTop() <= content.getTop() && gate.getBottom() >= content.getBottom() && gate.getWidth() >= content.getWidth());
        assertTrue(!JkgwUtils.isCurrentJkgwState());

        // After this the test logs in as the backend's default account, which gets past the check.
        backend.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ExclusiveFragRoom room = exclusiveTab(main);
        View cover = room.requireView().findViewById(R.id.icon_exclusive_defalut_bg);
        Backend.waitFor(() -> cover.getVisibility() == View.GONE);
        RecyclerView sections = room.requireView().findViewById(R.id.type_one_recycler);
        assertEquals("专属大厅", text(row(sections, 0), R.id.title));
        assertEquals("品牌宣传", text(row(sections, 8), R.id.title));
        // With no section clicked, the hall (ExclusiveFrag) is shown.
        assertTrue(room.getChildFragmentManager().findFragmentById(R.id.main_container) instanceof ExclusiveFrag);

        room.requireView().findViewById(R.id.find_view_bg).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class is named by string and compared to the started Intent's component.
        assertEquals("com.torvinia.health.news.v6.ui.activ.ExclusiveFindActiv", search.getComponent().getClassName());
    }

    @Test
    public void hallShowsNewestOfEachKind() {
        backend.logIn();
        ExclusiveFragRoom room = exclusiveTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        ExclusiveFrag hall = (ExclusiveFrag) room.getChildFragmentManager().findFragmentById(R.id.main_container);
        RecyclerView list = hall.requireView().findViewById(R.id.frag_news_recycler);
        // More than six rows are needed before the newest items of the different kinds appear.
        Backend.waitFor(() -> count(list) > 6);
        assertTrue(shows(list, "高血压调理方案"));
        assertTrue(shows(list, "艾灸仪说明书"));
        assertTrue(shows(list, "理疗仪开机与设置"));
    }

    @Test
    public void catalogSectionWithThreeLevels_opensArticle() {
        backend.logIn();
        ExclusiveFragRoom room = exclusiveTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The cast fails if this section shows some other fragment type.
        ThreeLevelClassFrag manuals = (ThreeLevelClassFrag) section(room, "产品讲解");
        View view = manuals.requireView();
        RecyclerView first = view.findViewById(R.id.type_recycler), second = view.findViewById(R.id.two_recycler), data = view.findViewById(R.id.data_recycler);
        // The first category's first subcategory has one item, the moxibustion device manual.
        Backend.waitFor(() -> count(data) == 1);
        assertEquals(2, count(first));
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(2, count(second));
        assertTrue(shows(data, "艾灸仪说明书"));

        // Picking the second subcategory changes the data list to that subcategory's manual.
        row(second, 1).performClick();
        Backend.waitFor(() -> shows(data, "负压理疗仪说明书"));

        row(first, 1).performClick();
        Backend.waitFor(() -> count(data) == 2 && shows(data, "温阳罐说明书"));
        // The second category has no second level, so its recycler is hidden.
        assertEquals(View.GONE, second.getVisibility());

        row(data, 0).findViewById(R.id.item_layout).performClick();
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewDetailActivity.class.getName(), article.getComponent().getClassName());
        // A catalog row hands its item to the article screen as a MANUAL_VO.
        assertTrue(article.getSerializableExtra("TRAN_MODEL") instanceof MANUAL_VO);
    }

    /** Turning the phone with a catalog section open: the screen comes back on the hall instead of crashing. */
    @Test
    public void catalogSectionOpen_screenIsRecreated() {
        backend.logIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        section(exclusiveTab(controller.get()), "产品讲解");
        // recreate rebuilds MainActivity with the catalog section still open.
        controller.recreate();
        Backend.settle(200);
        Fragment room = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The rebuilt tab comes back on the hall, not on the catalog section.
        assertTrue(room.getChildFragmentManager().findFragmentById(R.id.main_container) instanceof ExclusiveFrag);
    }

    @Test
    public void courseRowOpensTheCourseFromItsTitle() {
        backend.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ThreeLevelClassFrag knowledge = (ThreeLevelClassFrag) section(exclusiveTab(main), "健康知识");
        RecyclerView data = knowledge.requireView().findViewById(R.id.data_recycler);
        Backend.waitFor(() -> count(data) > 0);
        // The settle lets the rows finish binding so the course title can be found and tapped.
        Backend.settle(200);
        Tap.on(main.getWindow().getDecorView(), "八段锦入门");
        Intent course = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseDetailsActiv.class.getName(), course.getComponent().getClassName());
    }

    @Test
    public void brandSection_listsPromotionsOfEachCategory() {
        backend.logIn();
        ExclusiveFragRoom room = exclusiveTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        SecondaryClassFrag brand = (SecondaryClassFrag) section(room, "品牌宣传");
        RecyclerView types = brand.requireView().findViewById(R.id.type_recycler), data = brand.requireView().findViewById(R.id.data_recycler);
        // The first brand category lists one promotion, the brand story.
        Backend.waitFor(() -> count(data) == 1);
        assertTrue(shows(data, "品牌故事"));

        row(types, 1).performClick();
        Backend.waitFor(() -> count(data) == 1 && shows(data, "企业荣誉"));
        row(data, 0).findViewById(R.id.cl_brand_root).performClick();
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewDetailActivity.class.getName(), article.getComponent().getClassName());
        // A brand row hands its item on as a BRAND_VO.
        assertTrue(article.getSerializableExtra("TRAN_MODEL") instanceof BRAND_VO);
    }

    @Test
    public void promotionMaterialsOfTheDay_detailSavesAndHandsOverToWeChat() {
        backend.logIn();
        ExclusiveFragRoom room = exclusiveTab(Robolectric.buildActivity(MainActivity.class).setup().get());
        PromotionFrag promotion = (PromotionFrag) section(room, "资料推广");
        RecyclerView days = promotion.requireView().findViewById(R.id.week_recycler), images = promotion.requireView().findViewById(R.id.img_recycler);
        // The seven day rows are there at once, with no wait, unlike the images.
        assertEquals(7, count(days));
        Backend.waitFor(() -> count(images) == 1);
        row(days, 5).performClick();
        // The wait also needs an adapter, so the day's images are bound before row 0 is clicked.
        Backend.waitFor(() -> count(images) == 1 && images.getAdapter() != null);

        row(images, 0).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PromotionDetailActiv.class.getName(), detail.getComponent().getClassName());
        PromotionDetailActiv activ = Robolectric.buildActivity(PromotionDetailActiv.class, detail).setup().get();
        activ.findViewById(2131361947).performClick(); // save the poster
        assertEquals("图片已保存", ShadowToast.getTextOfLatestToast());
        activ.findViewById(2131361946).performClick(); // share to a WeChat friend
        Backend.settle(100);
        // No WeChat package is installed in this test, so the share ends in the install prompt.
        assertEquals("请先安装微信~", ShadowToast.getTextOfLatestToast());
    }
}
