/*
 * Shows a PDF page by page. onCreate shows a wait dialog and starts a worker thread that runs
 * download. The handler then brings the result back to the main thread, where the dialog is closed
 * and showPages draws the pages. A null file or a failed render shows the same error toast.
 */
package com.torvinia.health.ui.pdf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvinia.health.R;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.constant.NetConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.net.ServerSetting;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 在线阅读：把服务器上的 PDF（NetConstant.PDF_URL）下载到缓存目录，再用系统的 PdfRenderer
 * 把每一页画成图片，拉伸到与屏幕同宽，从上到下排列；各页图片合计不超过堆内存的四分之一，
 * 页数多时每页画得小一些。下载或解析失败时提示并留在空白页。
 */
public class PdfPreview extends BaseActivity {

    private LinearLayout l_pages;
    /**
     * The handler is bound to the main looper, so the posted runnable can touch views and dialogs.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.pdf_preview);
        setTitle("在线阅读");
        setToolBarLeftButton();
        l_pages = (LinearLayout) findViewById(R.id.l_pages);

        showWaitDialog("加载中...", true, null);
        // The download runs off the main thread, because Android throws
        // NetworkOnMainThreadException for network calls on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = download();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        if (file == null || !showPages(file)) {
                            BaseUtil.showToast(mContext, "文件加载失败");
                        }
                    }
                });
            }
        }).start();
    }

    /** Returns the downloaded file, or null when the server does not answer with the file. */
    private File download() {
        // Each preview builds its own client and adds ServerSetting's interceptor to it.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerSetting.interceptor).build();
        Request request = new Request.Builder().url(NetConstant.URL + NetConstant.PDF_URL).build();
        // The cache file has a fixed name, so each download overwrites the previous one.
        File file = new File(getCacheDir(), "preview.pdf");
        try (Response response = client.newCall(request).execute()) {
            // Any reply that is not 2xx is treated as "no file".
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // The body is copied in 8KB chunks. Both streams, and through the outer try the
            // response too, are closed even when copying fails.
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Draws every page into l_pages; false when the file is not a readable PDF. */
    private boolean showPages(File file) {
        int width = getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            // Clearing first means a render that succeeds never adds to pages already shown.
            l_pages.removeAllViews();
            // All pages' bitmaps stay in memory together: each gets an equal share of a quarter of the heap.
            long pageBytes = Runtime.getRuntime().maxMemory() / 4 / Math.max(1, renderer.getPageCount());
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // Each page is closed before the next one opens. PdfRenderer allows only one open
                // page at a time.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // ARGB_8888 uses 4 bytes a pixel. Solving width × height = pageBytes/4 with
                    // height = width × H/W gives the width. For example, 8MB is 2,097,152 pixels,
                    // and a 595×842 page gives about 1217, which a 1080-pixel screen caps to 1080.
                    int pageWidth = (int) Math.max(1, Math.min(width, Math.sqrt(pageBytes / 4.0 * page.getWidth() / Math.max(1, page.getHeight()))));
                    // The height keeps the page's aspect ratio with integer division, for example
                    // 1080 × 842 / 595 = 1528.
                    int height = Math.max(1, pageWidth * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(pageWidth, height, Bitmap.Config.ARGB_8888);
                    // The renderer draws onto the bitmap as it is, so the white fill gives pages
                    // without a background a white page.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView image = new ImageView(this);
                    // With a full-width, wrap-height layout, adjustViewBounds makes the view fit
                    // the bitmap's aspect ratio. A smaller bitmap is stretched up to full width.
                    image.setAdjustViewBounds(true);
                    image.setImageBitmap(bitmap);
                    l_pages.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
