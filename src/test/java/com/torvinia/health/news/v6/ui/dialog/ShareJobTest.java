/*
 * Opens an article's share sheet twice and checks both outcomes. The first time no WeChat package
 * is installed, so the share shows a toast and the sheet closes. The second time WeChatApp.install
 * has registered a package and a provider under the SDK's authority, so the share starts an
 * activity in that package. The extras of that activity carry the article's title, description,
 * URL and scene. The test ends by asking the points API for the account's income details to check
 * that the share points were reported.
 */
package com.torvinia.health.news.v6.ui.dialog;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.torvinia.health.R;
import com.torvinia.health.ViewIds;
import com.torvinia.health.news.v6.ui.activ.NewsWebDetailActivity;
import com.torvinia.health.news.v6.vo.INTEGRAL_DETAILS_VO;
import com.torvinia.health.news.v6.vo.NEWS_VO;
import com.torvinia.health.support.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.api.PointsApi2;
import app.health.tag.JsonParseUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 82: the share sheet of an article hands the share to WeChat, or asks for WeChat where it is missing; opening
 * the sheet earns the share points (job 73).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    /**
     * A new Backend rule for each test, since JUnit makes a new instance of the class per test.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void shareSheetHandsOverToWeChatAndEarnsSharePoints() {
        backend.logIn();
        // Gson reads this text leniently, so single-quoted values and unquoted names parse.
        NEWS_VO news = new Gson().fromJson("{contentID:'1',contentTitle:'秋季养生',contentSubTitle:'润燥为先',contentImg:'',contentDate:'2025-01-01',contentCount:'1',contentExplain:''}", NEWS_VO.class);
        NewsWebDetailActivity article = Robolectric.buildActivity(NewsWebDetailActivity.class, new Intent().putExtra("TRAN_MODEL", news)).setup().get();
        // The settle gives the sheet's fragment transaction time to commit before it is looked up
        // by tag.
        article.findViewById(ViewIds.pa).performClick();
        Backend.settle(100);
        DialogFragment sheet = (DialogFragment) article.getSupportFragmentManager().findFragmentByTag("ShareVSixDialog");
        View sheetView = sheet.requireView();
        assertEquals(View.VISIBLE, sheetView.findViewById(R.id.group_channel_zero).getVisibility());
        assertEquals(View.GONE, sheetView.findViewById(R.id.group_channel_two).getVisibility()); // no picture to save for an article
        // With no package installed, this choice only toasts and the sheet is removed.
        sheetView.findViewById(R.id.share_scene_zero).performClick();
        assertEquals("请先安装微信~", ShadowToast.getTextOfLatestToast());
        Backend.settle(100);
        assertNull(article.getSupportFragmentManager().findFragmentByTag("ShareVSixDialog"));

        // The install must come before the sheet is opened again so the second share finds the
        // package.
        WeChatApp.install();
        article.findViewById(ViewIds.pa).performClick();
        Backend.settle(100);
        sheet = (DialogFragment) article.getSupportFragmentManager().findFragmentByTag("ShareVSixDialog");
        sheet.requireView().findViewById(R.id.share_scene_one).performClick();
        Bundle sent = WeChatApp.sent();
        assertEquals("秋季养生", sent.getString("_wxobject_title"));
        assertEquals("润燥为先", sent.getString("_wxobject_description"));
        // The URL is built from the article's contentID, which is 1 here.
        assertEquals("https://www.health-news.example/xsd/content/showcontentnew.jspx?contentID=1", sent.getString("_wxwebpageobject_webpageUrl"));
        assertEquals(1, sent.getInt("_wxapi_sendmessagetowx_req_scene")); // moments

        String reply = Backend.call(PointsApi2.INSTANCE::getIncomeExpenditureDetails);
        INTEGRAL_DETAILS_VO points = (INTEGRAL_DETAILS_VO) JsonParseUtil.parseObject(reply, INTEGRAL_DETAILS_VO.class);
        // The exact total depends on the account's starting points on the backend.
        assertEquals(140, (int) points.getPointUserTotal()); // the sheet was opened twice: two shares reported
        assertEquals("分享内容", points.getPointIncomeList().get(0).getName());
    }

    /**
     * The WeChat app on the device, as the WeChat SDK reaches it: its package, the provider the SDK asks for mini
     * programs, and its entry activity that a share is started in.
     */
    public static final class WeChatApp extends ContentProvider {
        /** The mini programs asked for: app id, mini program, path, type. */
        public static final List<String[]> miniPrograms = new ArrayList<>();

        /**
         * Registers a PackageInfo whose applicationInfo names the same package, so the package
         * manager lists it.
         */
        public static void install() {
            PackageInfo wechat = new PackageInfo();
            wechat.packageName = "com.tencent.mm";
            wechat.applicationInfo = new ApplicationInfo();
            wechat.applicationInfo.packageName = wechat.packageName;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
            // Clearing the list on install keeps queries from an earlier install out of this one.
            miniPrograms.clear();
            Robolectric.setupContentProvider(WeChatApp.class, "com.tencent.mm.sdk.comm.provider");
        }

        /** What the last share handed to WeChat's entry activity. */
        public static Bundle sent() {
            // A one-element array lets the lambda store the Intent that ended the wait.
            Intent[] started = {null};
            Backend.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            // The share must have gone to the WeChat package and not to any other activity.
            assertEquals("com.tencent.mm", started[0].getComponent().getPackageName());
            return started[0].getExtras();
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Records the selection args only for paths ending in launchWXMiniprogram. Every query
            // returns a null cursor.
            if (uri.getPath().endsWith("launchWXMiniprogram")) miniPrograms.add(args);
            return null;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining operations change nothing and return null or zero; only query records
            // anything.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
