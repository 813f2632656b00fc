/*
 * Shows the content page for linkID in a WebView and lets the user upload a check photo for
 * diaryDate, either shot with the camera or picked from the gallery. onCreate reads the Intent
 * extras, wires the bottom bar to the pick dialog, asks for missing camera and storage permissions
 * and loads the page. The chosen picture is kept in the field temp, which onActivityResult checks
 * before _sendPicture uploads it on a worker thread. The outcome comes back through myHandler on
 * the main thread, which either marks the check done and closes or just drops the wait dialog.
 * showData hides the upload bar once the check is done or the diary date is not today.
 */
package com.torvinia.health.ui.intestine;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.util.MediaUtil;
import com.torvinia.health.R;
import com.torvinia.health.net.DataIntestineNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.util.DateUtil;
import com.torvinia.health.util.FileUtils;
import com.torvinia.health.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IntestinePhotographActivity extends BaseActivity {

    /**
     * linkID is appended as is, with no encoding. The host of this address also decides which
     * links isContentHost keeps inside the WebView.
     */
    private static final String CONTENT_URL = "http://www.health-portal.example/xsd/intestine/intestinecontentnew.jspx?contentID=";

    private WebView webview_main;
    private String linkID;
    private String content;
    private String diaryDate;
    private String checkType;
    private String checkResult;
    private RelativeLayout layout_bottom;

    /**
     * The picture to upload. The camera path sets it to a new temp file for the camera to fill,
     * and the gallery path sets it to the picked file. getFileSize and the upload thread read it.
     */
    private File temp;
    private ImageView tv_repeat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView2Base(R.layout.intestine_photograph);
        setTitle("肠道健康解决方案");
        setToolBarLeftButton();

        // init must run before layout_bottom gets its listener below, or the field would still be
        // null.
        init();
        //得到linkID
        linkID = this.getIntent().getExtras().getString("linkID");
        // Every extra is read from getExtras without a null check, so the starting Intent must
        // carry a Bundle. checkResult and diaryDate must also be non-null, because showData calls
        // equals on them.
        content = this.getIntent().getExtras().getString("content");
        diaryDate = this.getIntent().getExtras().getString("diaryDate");
        checkType = this.getIntent().getExtras().getString("checkType");
        checkResult = this.getIntent().getExtras().getString("checkResult");
        layout_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPickDialog();
            }
        });
        // Permissions are asked for up front so the camera and gallery paths can work when the bar
        // is tapped; showPickDialog asks again.
        checkPermission();

        webview_main = (WebView) findViewById(R.id.webview);
        webview_main.getSettings().setJavaScriptEnabled(true);

        webview_main.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webview_main.getSettings().setLoadWithOverviewMode(true);
        webview_main.setHorizontalScrollBarEnabled(false); //水平不显示
        webview_main.setVerticalScrollBarEnabled(false); //垂直不显示
        webview_main.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        webview_main.setWebViewClient(new WebViewClient() {
            // Always returns true, so the WebView never navigates on its own. Links to the content
            // host are loaded again here, and anything else goes to whatever app handles
            // ACTION_VIEW. If no app does, the exception is printed and the page stays put. For
            // example, a tel: link fails the scheme test in isContentHost and is handed off.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (isContentHost(url)) {
                    view.loadUrl(url);
                    return true;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

        });
        webview_main.loadUrl(CONTENT_URL + linkID);

        // Sets the upload bar's visibility from the extras read above.
        showData();
    }

    /**
     * True only for http or https URLs whose host matches CONTENT_URL's host, compared without
     * case. Null, relative or other-scheme URLs give false. For example, https on the same host
     * with another path passes, while the same path on another host does not.
     */
    private static boolean isContentHost(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        String scheme = target.getScheme();
        String host = Uri.parse(CONTENT_URL).getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                && host != null && host.equalsIgnoreCase(target.getHost());
    }

    /**
     * Requests all missing permissions in one call, whose code is the OR of 1, 2 and 4 for the
     * missing ones. It also builds an
     * explanation with one line per missing permission. Before Android M nothing is done.
     */
    private void checkPermission() {
        System.out.println("AI_FirstActivity::::start");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            permission_info = "";
            List<String> missing = new ArrayList<>();
            // Worked example: if only camera and read storage are missing, the code is 1 | 4 = 5,
            // so the request code tells which permissions were asked for.
            int requestCode = 0;

            System.out.println("AI_FirstActivity::::CAMERA");
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                //先判定有没有权限，没有就在这里进行权限的申请
                if (permission_info != "")
                    permission_info += "\n";
                // The newline goes in only between entries, so one missing permission gives a
                // single line with no trailing break.
                permission_info += getResources().getString(R.string.camera_permission_info);
                missing.add(Manifest.permission.CAMERA);
                requestCode |= 1;
            }

            System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGE");
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                //先判定有没有权限，没有就在这里进行权限的申请
                if (permission_info != "")
                    permission_info += "\n";
                permission_info += getResources().getString(R.string.write_external_storage_permission_info);
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                requestCode |= 2;
            }

            System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGEEND");

            System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                //先判定有没有权限，没有就在这里进行权限的申请
                if (permission_info != "")
                    permission_info += "\n";
                permission_info += getResources().getString(R.string.read_external_storage_permission_info);
                missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                requestCode |= 4;
            }
            // Nothing is requested when all three permissions are granted, and requestCode then
            // stays 0.
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(this,
                        missing.toArray(new String[0]), requestCode);
            }
            System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");


            try {
                // This one-second pause blocks the calling thread, which from onCreate and the
                // click listener is the main thread.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();

            }

            // The panel is made visible only when some line was added, and it is not hidden here
            // when none was.
            tv_permission_info.setText(permission_info);

            if (permission_info != "")
                cl_permission_info.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 选择图片类型
     */
    private void showPickDialog() {

        // Checking again before each pick asks for anything still denied after the first request.
        checkPermission();

        String[] btnTexts = new String[]{"拍照", "相册"};
        showAlertDialog("提示", "请选择上传照片的方式", btnTexts, true, true, null);
    }

    @Override
    public void onButtonClicked(Dialog dialog, int which, Object paramValue) {
        // The dialog is dismissed first, whichever button was chosen.
        dismissDialog();
        switch (which) {
            case 0: {
                // 调用系统相机拍照
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                LogUtil.e("file.getPath()=", "paizhao");

                // The camera writes into temp instead of returning data, and the request-code-2
                // branch later reads the file's size to tell whether a photo was taken.
                try {
                    // On IOException the camera is not launched.
                    temp = FileUtils.createTmpFile(this);//创建返回路径
                } catch (IOException e) {
                    e.printStackTrace();
                    break;

                }
                // Below Android N a file Uri is passed directly. From N on, exposing a file Uri to
                // another app raises FileUriExposedException, so a FileProvider content Uri is
                // used, with read and write grants so the camera app can write to it. The
                // authority, the package name plus .FileProvider, must match a provider declared
                // for this app, or getUriForFile throws.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));//改变Uri  未加密
                    startActivityForResult(intent, 2);
                } else {
                    Uri uri = FileProvider.getUriForFile(mContext, getPackageName() + ".FileProvider", temp);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 2);
                }
                break;
            }
            case 1: {
                // 激活系统图库，选择一张图片
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                // The gallery result comes back under request code 1, with the picked item's Uri
                // in the result Intent's data.
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Returns the byte count that available() reports for the file. If the file does not exist
     * yet, it creates an empty file and returns 0. Exceptions reach the caller, and
     * onActivityResult prints them and sends nothing.
     */
    private static long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                size = fis.available();
            }
        } else {
            file.createNewFile();
        }
        return size;
    }

    /**
     * Asks a crop activity for a 1:1 crop, with output width and height taken from the screen
     * size, written to a new temp file. Below N the result returns under request code 1 and is
     * handled like a gallery pick. From N on it returns under 2 and goes through the size check
     * like a camera shot. If the temp file cannot be created, nothing is launched.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");//发动裁剪页面
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");//使可以裁剪
        intent.putExtra("aspectX", 1);//裁剪比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", sysConfig.getScreenWidth());//裁剪后的图片大小
        intent.putExtra("outputY", sysConfig.getScreenHeight());
        intent.putExtra("return-data", true);
        try {
            temp = FileUtils.createTmpFile(this);//创建返回路径
        } catch (IOException e) {
            e.printStackTrace();
            return;

        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));//改变Uri  未加密
            startActivityForResult(intent, 1);
        } else {
            Uri newUri = FileProvider.getUriForFile(mContext, getPackageName() + ".FileProvider", temp);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, newUri);
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Maps a content Uri to its file path through the DATA column. Returns null when the query
     * gives no cursor, no row or no DATA column.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        String path = null;
        if (cursor != null && cursor.moveToFirst()) {
            int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column_index >= 0) path = cursor.getString(column_index);
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) cursor.close();
        return path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not read; each case decides from its own input whether there is a picture.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                //从相册选择
                if (data != null) {
                    // data is null when the user backs out, so nothing is sent. Without a file
                    // path the picture is copied from its Uri to a cache file and sent from there.
                    String path = getRealPathFromURI(data.getData());
                    temp = path != null ? new File(path) : MediaUtil.resolveUriToFile(data.getData(), mContext);
                    if (temp != null) {
                        _sendPicture();
                    }
                }
                break;
            case 2:
                try {
                    // When the camera wrote nothing, temp has 0 bytes or does not exist, and
                    // either way size is 0 and nothing is sent. For example, a 245,000-byte photo
                    // passes, while an untouched temp file gives 0 and is skipped.
                    long size = getFileSize(temp);
                    if (size != 0) {//判断是否有拍照
                        _sendPicture();
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;
        }
    }


    /**
     * Uploads temp on a worker thread. The activity closes only once the check is saved.
     */
    public void _sendPicture() {

        // temp must be non-null here. Both callers check for a picture first: the gallery branch
        // tests temp for null, and a non-zero size implies the file exists.
        System.out.println("temp.getPath()=" + temp.getPath());
        // The wait dialog stays up until myHandler handles the result.
        showWaitDialog("提交中,请稍后...", false, null);
        new Thread(new Runnable() {
            @Override
            public void run() {

                DataIntestineNET dataIntestineNET = new DataIntestineNET(mContext);

                // sendCheck blocks this worker thread, and only its boolean result leaves it, as a
                // message code.
                boolean sent = dataIntestineNET.sendCheck(diaryDate,
                        checkType,
                        temp,
                        sysConfig);

                // 1000000 and 1000001 must match the cases in myHandler.
                myHandler.sendEmptyMessage(sent ? 1000000 : 1000001);
            }
        }).start();

    }

    //消息处理集中营
    private final Handler myHandler = new Handler() {
        // The Handler is built while the activity is constructed on the main thread, so it uses
        // that Looper, which lets this method touch views and dialogs. On success, checkResult
        // becomes 1 so that showData hides the upload bar before close ends the activity.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000000: {
                    checkResult = "1";
                    showData();
                    close();
                    dismissDialog();
                    break;
                }
                case 1000001: {
                    // Not saved: the page and its upload bar stay for another try.
                    dismissDialog();
                    break;
                }

            }
        }
    };

    /**
     * onCreate calls this before the bar's listener is set, because the listener and showData both
     * use layout_bottom.
     */
    private void init() {
        tv_repeat = (ImageView) findViewById(R.id.tv_repeat);
        layout_bottom = (RelativeLayout) findViewById(R.id.layout_bottom);
    }

    private void showData() {

        LogUtil.e("content", content);

        // The bar stays only while the check is not done and diaryDate equals the string
        // DateUtil.getToday returns. For example, checkResult 0 with today's date shows it, while
        // checkResult 1 or any other date hides it.
        if (checkResult.equals("1") || !diaryDate.equals(DateUtil.getToday())) {
            layout_bottom.setVisibility(View.GONE);
        } else {
            layout_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
