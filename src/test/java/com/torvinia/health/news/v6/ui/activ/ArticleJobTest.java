/*
 * Drives NewsWebDetailActivity against the Backend rule's server after logging in. The activity is
 * built from a NEWS_VO parsed from JSON and passed as TRAN_MODEL. The test checks the loaded page
 * URL and the header, then toggles the like, with the server's likes table following each click.
 * It sends the comment dialog's suggested phrase and checks the share dialog's URL and the toast
 * shown when the share target is absent. Backend.waitFor polls for results of background requests;
 * Backend.settle gives dialog fragments time to attach before lookup by tag.
 */
package com.torvinia.health.news.v6.ui.activ;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.R;
import com.torvinia.health.ViewIds;
import com.torvinia.health.news.v6.ui.dialog.SendDiscussDialog;
import com.torvinia.health.news.v6.ui.dialog.ShareVSixDialog;
import com.torvinia.health.news.v6.vo.NEWS_VO;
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

/** Job 29: reading an article; like and unlike, comment with the suggested phrase, share. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobTest {
    /**
     * The rule supplies the server the screens talk to; its rows(name) reads what the server
     * stored per table.
     */
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        backend.logIn();
    }

    /**
     * Reads the text of the view with the given id; the id must belong to a TextView.
     */
    private static String text(NewsWebDetailActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void likeCommentAndShareAnArticle() {
        // the article as the news list hands it on
        NEWS_VO article = new Gson().fromJson("{\"contentID\":\"2\",\"contentTitle\":\"高血压人群的饮食建议\",\"contentSubTitle\":\"高血压人群的饮食建议\","
                + "\"contentExplain\":\"健康频道\",\"contentCount\":\"512\",\"contentDate\":\"2025-01-11\",\"videoFlag\":0,\"contentImg\":\"\"}", NEWS_VO.class);
        // setup() runs create, start and resume, so views exist and the first loads have started.
        NewsWebDetailActivity a = Robolectric.buildActivity(NewsWebDetailActivity.class, new Intent().putExtra("TRAN_MODEL", article)).setup().get();
        // The detail URL is built from contentID "2" of the article.
        assertEquals("https://www.health-news.example/xsdApp/news/detail?contentID=2", shadowOf((WebView) a.findViewById(ViewIds.Pd)).getLastLoadedUrl());
        // contentExplain and contentCount are joined by two spaces, and "阅读" follows the count.
        assertEquals("健康频道  512阅读", text(a, ViewIds.E));
        // Like and comment counts arrive in the background, so the test polls until both read
        // zero.
        Backend.waitFor(() -> "0".equals(text(a, ViewIds.kd)) && "全部评论(0)".equals(text(a, ViewIds.v2)));
        assertEquals(View.VISIBLE, a.findViewById(ViewIds.M2).getVisibility());

        // The first click likes the article: the count goes 0 to 1 and the server gains one likes
        // row; the second click reverses both.
        a.findViewById(ViewIds.kd).performClick();
        Backend.waitFor(() -> "1".equals(text(a, ViewIds.kd)));
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.server.rows("likes").size());
        a.findViewById(ViewIds.kd).performClick();
        Backend.waitFor(() -> "0".equals(text(a, ViewIds.kd)));
        assertEquals("取消点赞成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.server.rows("likes").size());

        // the comment bar offers a suggested phrase; sending it publishes it and the list reloads
        a.findViewById(ViewIds.w2).performClick();
        // Gives the dialog fragment time to be added before it is found by its tag.
        Backend.settle(100);
        SendDiscussDialog dialog = (SendDiscussDialog) a.getSupportFragmentManager().findFragmentByTag("SendDiscussDialog");
        assertNotNull(dialog);
        TextView phrase = dialog.requireView().findViewById(HealthResourceIds.discuss_content_title);
        // The suggested phrase loads in the background, so the test waits for non-empty text
        // before copying it.
        Backend.waitFor(() -> phrase.getText().length() > 0);
        String suggested = phrase.getText().toString();
        dialog.requireView().findViewById(HealthResourceIds.tv_send).performClick();
        // After a comment the header uses spaces inside the parentheses, "( 1 )", unlike the
        // initial "(0)".
        Backend.waitFor(() -> "全部评论( 1 )".equals(text(a, ViewIds.v2)));
        assertEquals(" 1", text(a, ViewIds.g7));
        // The server's first comment row holds exactly the phrase that was suggested.
        assertEquals(suggested, backend.server.rows("comments").get(0).get("content").getAsString());

        a.findViewById(ViewIds.pa).performClick();
        Backend.settle(100);
        ShareVSixDialog share = (ShareVSixDialog) a.getSupportFragmentManager().findFragmentByTag("ShareVSixDialog");
        // The share URL uses a different path from the page loaded in the WebView, though both
        // carry contentID=2.
        assertEquals("https://www.health-news.example/xsd/content/showcontentnew.jspx?contentID=2", share.getUrl());
        share.requireView().findViewById(R.id.share_scene_zero).performClick();
        // The Robolectric device has no app to receive the share, so this share option ends in a
        // toast.
        assertEquals("请先安装微信~", ShadowToast.getTextOfLatestToast());
    }
}
