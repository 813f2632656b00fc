/*
 * Edits one group's name, optional four-digit invitation code and QR-code image, and can dissolve
 * the group. onCreate loads the group and prefills the form. A switch toggles whether an
 * invitation code is required. Tapping the image runs the permission check and then a
 * camera-or-gallery chooser. The picked file is kept in temp. _sendData validates the form and
 * saves on a worker thread; message 1000001 then opens the group screen via goNext. Dissolving
 * asks for confirmation, runs getVerify on a worker thread, and message 1000000 closes the screen.
 */
package com.torvinia.health.ui.management;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.UsrManagementGroupVo;
import com.torvinia.health.net.ManagementGroupNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogDoubleRight;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.FileUtils;
import com.torvinia.health.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ManagementGroupEditActivity extends BaseActivity {


    String managementID;
    String groupID;
    private EditText et_groupname;
    private EditText et_invitationcode;
    private TextView tv_add;
    private Switch switchMsg;
    private TextView tv_memo;
    private TextView tv_dismiss;
    /**
     * Loaded once in onCreate; the dissolve confirmation reads its group name when building the
     * prompt.
     */
    private UsrManagementGroupVo groupVo;
    private ImageView im_wx;
    private Bitmap photo;
    /**
     * The QR image chosen in this session. While it is null, _sendData uses the editGroup overload
     * without a file. It is set by a gallery pick, or created before the camera launches, and
     * reset to null when the camera is cancelled.
     */
    private File temp;
    /**
     * Copied from the form on the UI thread in _sendData before the worker thread reads them.
     */
    String groupname;
    String invitationcode;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.management_group_edit);
        setTitle("编辑小组信息");
        setToolBarLeftButton();
        managementID = getIntent().getExtras().getString("managementID");
        groupID = getIntent().getExtras().getString("groupID");
        et_groupname = (EditText) findViewById(R.id.et_groupname);
        et_invitationcode = (EditText) findViewById(R.id.et_invitationcode);
        tv_add = (TextView) findViewById(R.id.tv_add);
        switchMsg = (Switch) findViewById(R.id.switchMsg);
        tv_memo = (TextView) findViewById(R.id.tv_memo);
        tv_dismiss = (TextView) findViewById(R.id.tv_dismiss);
        im_wx = (ImageView) findViewById(R.id.im_wx);

        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _sendData();
            }
        });

        im_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser's answer arrives later in onButtonClicked, not here.
                checkPermission();
                showPickDialog();
            }
        });

        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button triggers dismissGroup; cancel just closes the dialog and
                // changes nothing.
                DialogDoubleRight dialog = new DialogDoubleRight(mContext, new DialogDoubleRight.DoubleDialogClick() {

                    @Override
                    public void dialogSubmit() {
                        dismissGroup();
                    }

                    @Override
                    public void dialogCancel() {

                    }
                }, "您是否确定解散"+ groupVo.getGroupName() +"小组？","取消","确定");
                dialog.show();
            }
        });

        // Starts with the "off" style; after that the listener swaps the style on each toggle.
        switchMsg.setSwitchTextAppearance(ManagementGroupEditActivity.this, R.style.s_false);
        switchMsg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each switch-on writes a fresh random four-digit code from
                // BaseUtil.getRandomNumber(4). Switching off blanks the field, and a blank code
                // passes the check in _sendData.
                if (isChecked){
                    switchMsg.setSwitchTextAppearance(mContext, R.style.s_true);
                    et_invitationcode.setVisibility(View.VISIBLE);
                    et_invitationcode.setText(BaseUtil.getRandomNumber(4));
                    tv_memo.setText("组员需要输入邀请码方可加入小组，可在打卡详情页的小组信息处再次查看邀请码");
                } else{
                    switchMsg.setSwitchTextAppearance(mContext, R.style.s_false);
                    et_invitationcode.setVisibility(View.INVISIBLE);
                    et_invitationcode.setText("");
                    tv_memo.setText("开关开启，组员需要输入邀请码方可加入小组");
                }
            }
        });

        // The group is fetched here in onCreate, before the form is prefilled from it.
        groupVo = new ManagementGroupNET(mContext).getManagementGroup(sysConfig, groupID);
        et_groupname.setText(groupVo.getGroupName());
        // A blank stored code means the switch is off. In the other branch, if setChecked(true)
        // changes the state, the listener first writes a random code. The next line then
        // overwrites it with the stored one, so that order must stay.
        if (BaseUtil.isSpace(groupVo.getInvitationCode())) {
            switchMsg.setChecked(false);
            et_invitationcode.setVisibility(View.INVISIBLE);
            et_invitationcode.setText("");
            tv_memo.setText("开关开启，组员需要输入邀请码方可加入小组");
        } else {
            switchMsg.setChecked(true);
            et_invitationcode.setText(groupVo.getInvitationCode());
            et_invitationcode.setVisibility(View.VISIBLE);
            tv_memo.setText("组员需要输入邀请码方可加入小组，可在打卡详情页的小组信息处再次查看邀请码");
        }
        // The QR image is only requested when the group has a non-blank image address.
        if (!BaseUtil.isSpace(groupVo.getGroupQRCode())) {
            imageLoader.displayImage(groupVo.getGroupQRCode(), im_wx, options);
        }

        checkPermission();
    }

    public void dismissGroup() { // 解散小组
        showWaitDialog("提交数据...", false, null);
        new Thread(getVerify).start();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Run on a new worker thread, so only its run() is used. It ends with message 1000000, which
     * closes the screen.
     */
    Runnable getVerify = new Thread(new Runnable() {
        @Override
        public void run() {
            ManagementGroupNET mNet = new ManagementGroupNET(mContext);
            mNet.dismissGroup(sysConfig, groupID);
            myHandler.sendEmptyMessage(1000000);
        }
    });


    /**
     * The name must be non-blank. A non-blank code must pass BaseUtil.isNumber and be exactly 4
     * characters, so "123" fails on length while a blank code is accepted.
     */
    public void _sendData() { // 编辑小组信息
        groupname = et_groupname.getText().toString().trim();
        invitationcode = et_invitationcode.getText().toString().trim();
        if (BaseUtil.isSpace(groupname)) {
            BaseUtil.showToast(mContext, "请输入小组名称！");
        } else if (!BaseUtil.isSpace(invitationcode) && (!BaseUtil.isNumber(invitationcode) || invitationcode.length() != 4)) {
            BaseUtil.showToast(mContext, "请输入四位数字邀请码！");
        } else {

            showWaitDialog("提交数据...", false, null);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    ManagementGroupNET mNet = new ManagementGroupNET(mContext);
                    // A null temp means no new image was chosen, so the save omits the file.
                    if (temp == null) {
                        mNet.editGroup(sysConfig, groupID, groupname, invitationcode);
                    } else {
                        mNet.editGroup(sysConfig, groupID, groupname, invitationcode, temp);
                    }
                    myHandler.sendEmptyMessage(1000001);
                }
            }).start();

        }

    }

    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 1000001 follows a save; 1000000 follows a dissolve.
                case 1000001:
                    goNext();
                    dismissDialog();
                    break;
                case 1000000:
                    close();
                    dismissDialog();
                    break;
            }
        }
    };


    /**
     * Used both after a successful save and by the toolbar back button, so leaving this screen
     * either way opens the group screen with the same IDs.
     */
    private void goNext() {
        {
            Intent mIntent = new Intent(mContext, ManagementGroupActivity.class);
            mIntent.putExtra("groupID", groupID);
            mIntent.putExtra("managementID", managementID);
            mContext.startActivity(mIntent);
            close();

        }
    }

    @Override
    public void leftButtonClick() {
        goNext();
    }

    /**
     * Resolves a gallery URI to a file through the MediaStore DATA column. If the query returns no
     * cursor, the URI's own path is used. An exception thrown here is caught in onActivityResult,
     * which leaves temp as it was.
     */
    private File uri2File(Uri uri) {
        String img_path;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
        if (actualimagecursor == null) {
            img_path = uri.getPath();
        } else {
            int actual_image_column_index = actualimagecursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            actualimagecursor.moveToFirst();
            img_path = actualimagecursor.getString(actual_image_column_index);
        }
        File file = new File(img_path);
        return file;
    }

    /**
     * 照片编辑需要
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Gallery result: resultCode is not checked. When data is null nothing changes, and
            // temp keeps any earlier choice.
            case 1:
                LogUtil.e("data1", data);
                if (data != null) {
                    try {
                        Uri uri = data.getData();
                        temp = uri2File(uri);
                        LogUtil.e("picturetemp1=" + temp);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (temp != null) {
                        LogUtil.e("picturetemp1=" + temp.getPath());
                        imageLoader.displayImage("file://" + temp.getPath(), im_wx, options);
                    }
                }
                break;
            // Camera result: the photo is written into the temp file created before launch. On
            // cancel temp is cleared, so the save does not upload an empty file.
            case 2:
                LogUtil.e("data2", data);
                if (resultCode != RESULT_OK) {
                    temp = null;
                    break;
                }
                LogUtil.e("picturetemp2=" + temp);
                try {

                    if (null != temp) {
                        LogUtil.e("picturetemp2=" + temp.getPath());
                        imageLoader.displayImage("file://" + temp.getPath(), im_wx, options);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

        // The base class still receives every result after this handling.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onButtonClicked(Dialog dialog, int button, Object value) {
        // Button indexes follow showPickDialog's option array: 0 is the camera, 1 the gallery.
        dismissDialog();
        Intent intent;

        switch (button) {
            case 0:
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                LogUtil.e("file.getPath()=", "paizhao");
                LogUtil.e("file.getPath()=", "paizhao1");
                LogUtil.e("file.getPath()=", "paizhao2");
                try {
                    // The output file must exist before the camera starts; if creating it fails,
                    // the camera is not launched.
                    temp = FileUtils.createTmpFile(mContext);
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    // before Android 7.0 a file:// URI can be handed to the camera directly
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
                    startActivityForResult(intent, 2);
                } else {
                    // From Android 7.0 a content URI from FileProvider is needed. Its authority,
                    // package name plus ".FileProvider", must match a provider declared for the
                    // app. The grant flags let the camera app write to it.
                    Uri uri = FileProvider.getUriForFile(mContext, getPackageName() + ".FileProvider", temp);
                    LogUtil.e("uri=", uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 2);
                }
                break;
            case 1:
                LogUtil.e("file.getPath()=", "xiangce");
                // Request code 1 routes the picked image to the gallery branch of
                // onActivityResult.
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
                break;
        }

    }


    /**
     * Option order here fixes the button indexes that onButtonClicked switches on.
     */
    private void showPickDialog() {
        showAlertDialog("提示", "请选择上传二维码的方式",
                new String[]{"拍照", "相册"}, true, true, null);
    }


    /**
     * On Android 6.0 and later, all missing permissions are requested together in one request
     * with code 1. Their explanation strings are joined by newlines into permission_info, and the info
     * panel is shown only if at least one permission is missing.
     */
    private void checkPermission() {
        System.out.println("AI_FirstActivity::::start");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reset on each call so repeated checks don't pile up old explanations.
            permission_info = "";
            List<String> requests = new ArrayList<String>();

            System.out.println("AI_FirstActivity::::CAMERA");
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // A newline is added only before the second and later entries, so the text never
                // starts with a blank line.
                if (permission_info != "") {
                    permission_info += "\n";
                }
                permission_info += getResources().getString(R.string.camera_permission_info);
                requests.add(Manifest.permission.CAMERA);
            }
            System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGE");
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (permission_info != "") {
                    permission_info += "\n";
                }
                permission_info += getResources().getString(R.string.write_external_storage_permission_info);
                requests.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGEEND");

            System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (permission_info != "") {
                    permission_info += "\n";
                }
                permission_info += getResources().getString(R.string.read_external_storage_permission_info);
                requests.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (!requests.isEmpty()) {
                ActivityCompat.requestPermissions(this, requests.toArray(new String[0]), 1);
            }
            System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");

            // Blocks the calling thread for one second before the info panel text is set.
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            tv_permission_info.setText(permission_info);

            if (permission_info != "") {
                cl_permission_info.setVisibility(View.VISIBLE);
            }

        }
    }

}
