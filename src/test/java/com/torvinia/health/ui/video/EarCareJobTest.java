/*
 * Opens the video-based care screens against the Backend rule and checks the Intents that their
 * taps start. The ear test checks the single video row and its videoID extra. It then only creates
 * PdfPreview and polls the cache file preview.pdf until the download has written bytes. The other
 * tests check four things: the WebView's full-screen callback asks for landscape, FuyaActivity and
 * FuyangActivity fill their category grids, a category opens its detail screen, and
 * VideoAllActivity still shows channel 3's saved videos after the backend server is stopped.
 */
package com.torvinia.health.ui.video;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.VideoNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.ui.pdf.PdfPreview;
import com.torvinia.health.util.SysConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job group 25: ear-acupoint care, its operation videos and the archive document to read. */
@RunWith(RobolectricTestRunner.class)
public class EarCareJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void earCareListsItsVideosAndOpensTheArchiveDocument() throws Exception {
        EarsActivity ears = Robolectric.buildActivity(EarsActivity.class).setup().get();
        LinearLayout videos = ears.findViewById(R.id.l_content2);
        Backend.waitFor(() -> videos.getChildCount() == 1);
        assertEquals("耳穴调养手法", ((TextView) videos.getChildAt(0).findViewById(R.id.tv_course_title)).getText().toString());
        videos.getChildAt(0).findViewById(R.id.rv_course).performClick();
        Intent play = shadowOf(ears).getNextStartedActivity();
        assertEquals(ShowVideoActivity.class.getName(), play.getComponent().getClassName());
        // String.valueOf makes the check hold whether videoID was put in as a number or as a
        // string.
        assertEquals("3", String.valueOf(play.getExtras().get("videoID")));

        ears.findViewById(R.id.btn_view_doc).performClick();
        Intent read = shadowOf(ears).getNextStartedActivity();
        assertEquals(PdfPreview.class.getName(), read.getComponent().getClassName());
        // Up to the hand-over to the platform's PDF renderer, which is not had here: the screen is
        // created, the document downloaded, and the main loop is not run on to the drawing.
        PdfPreview preview = Robolectric.buildActivity(PdfPreview.class, read).create().get();
        File document = new File(preview.getCacheDir(), "preview.pdf");
        // This polls every 20 ms, for at most ten seconds, until the file has any length. If it
        // never does, the read below fails the test.
        for (long end = System.currentTimeMillis() + 10_000; document.length() == 0 && System.currentTimeMillis() < end; ) Thread.sleep(20);
        // A short extra pause, so the file is not read while it is still being written.
        Thread.sleep(100);
        // ISO-8859-1 maps each byte to one char, so the first bytes can be compared with the
        // "%PDF-" signature of a PDF file.
        assertTrue(new String(Files.readAllBytes(document.toPath()), "ISO-8859-1").startsWith("%PDF-"));
    }

    @Test
    public void videoGoingFullscreenTurnsTheScreenToLandscape() {
        Intent play = new Intent().putExtra("showchannel", "9").putExtra("videoID", "3");
        ShowVideoActivity video = Robolectric.buildActivity(ShowVideoActivity.class, play).setup().get();
        // This calls the chrome client's onShowCustomView directly, with a plain View and a null
        // callback, in the place of the WebView entering full screen.
        shadowOf((WebView) video.findViewById(R.id.webview)).getWebChromeClient().onShowCustomView(new View(video), null);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
    }

    @Test
    public void negativePressureAndSkinCarePagesListTheirCategoriesAndOpenOne() {
        FuyaActivity therapy = Robolectric.buildActivity(FuyaActivity.class).setup().get();
        ViewGroup categories = therapy.findViewById(R.id.l_content2);
        Backend.waitFor(() -> categories.getChildCount() == 2); // 颈肩部, 腰背部 | 腿部 (two a row)
        assertEquals(1, ((ViewGroup) therapy.findViewById(R.id.l_content1)).getChildCount()); // the page's own two videos
        categories.getChildAt(0).findViewById(R.id.tv_left).performClick();
        // The category screen is started only after a round trip, and peek leaves the Intent in
        // place to be taken next.
        Backend.waitFor(() -> shadowOf(therapy).peekNextStartedActivity() != null);
        Intent open = shadowOf(therapy).getNextStartedActivity();
        // The title extra carries the tapped category's name.
        assertEquals("颈肩部", open.getStringExtra("title"));
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, open).setup().get();
        Backend.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.l_content)).getChildCount() == 2); // its text and its video

        FuyangActivity skin = Robolectric.buildActivity(FuyangActivity.class).setup().get();
        // The skin-care page fills its grid the same way, with two rows.
        Backend.waitFor(() -> ((ViewGroup) skin.findViewById(R.id.l_content2)).getChildCount() == 2);
    }

    @Test
    public void videoOverviewOfflineShowsTheCachedChannelWithoutACachedRecommendedList() {
        SysConfig config = OldSession.fresh();
        new VideoNET(RuntimeEnvironment.getApplication()).refreshSysVideo(config, 3, false); // as the channel's own page (VideoActivity) caches it
        backend.server.stop(); // the network goes
        VideoAllActivity all = Robolectric.buildActivity(VideoAllActivity.class).setup().get();
        // With the server stopped nothing arrives later, so a fixed pause is used in place of a
        // wait.
        Backend.settle(500);
        assertEquals(2, ((ViewGroup) all.findViewById(R.id.l_content1)).getChildCount()); // channel 3's two videos
    }
}
