/*
 * Shows and edits the user's account profile. Each row opens an editor, and onResume re-reads the
 * values from sysConfig and bllUsrHaResult so that edits made there appear on return. Changing the
 * avatar runs a chain of request codes through onActivityResult: the picker dialog starts either a
 * camera capture into temp (2) or a gallery pick (1), and both lead to startPhotoZoom. Its crop
 * (3) shows the returned bitmap, and _sendPicture then uploads file. Picking a city (99) saves it
 * and calls _sendData. Both uploads run on new threads and report back through myHandler, which
 * dismisses the wait dialog on the main thread.
 */
package com.torvinia.health.ui.personal;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrHaResult;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.front.component.WeatherUtil;
import com.torvinia.health.ui.personal.account.A1_UserBirthActivity;
import com.torvinia.health.ui.personal.account.A1_UserHeightActivity;
import com.torvinia.health.ui.personal.account.A1_UserNameActivity;
import com.torvinia.health.ui.personal.account.A1_UserSexActivity;
import com.torvinia.health.ui.personal.account.A1_UserWaistActivity;
import com.torvinia.health.ui.personal.account.A1_UserWeightActivity;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DoNumberUtil;
import com.torvinia.health.util.FileUtils;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.widget.CircleImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AccountActivity extends BaseActivity {

	private RelativeLayout my_phone;
	private RelativeLayout my_photo;
	private RelativeLayout my_name;
	private RelativeLayout my_usersex;
	private RelativeLayout my_birth;
	private RelativeLayout my_location;
	private RelativeLayout my_height;
	private RelativeLayout my_weight;
	private RelativeLayout my_waist;
	private TextView tv_usersex;
	private TextView tv_birth;
	private TextView tv_location;
	private TextView tv_height;
	private TextView tv_weight;
	private TextView tv_waist;
	private TextView tv_phone;
	private TextView tv_name;
	private CircleImageView im_firstPhoto;
	/**
	 * Supplies the height, weight and waist values that showData displays.
	 */
	private BLLUsrHaResult bllUsrHaResult;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView2Base(R.layout.personal_account);
		setTitle(R.string.account_title);
		// Created before init and onResume, since onResume runs after onCreate and calls showData,
		// which reads from it.
		bllUsrHaResult = new BLLUsrHaResult(this);
		setToolBarLeftButton();
		init();

	}
	
	public void init(){
		my_phone=(RelativeLayout) findViewById(R.id.my_phone);
		my_photo=(RelativeLayout) findViewById(R.id.my_photo);
		my_name=(RelativeLayout) findViewById(R.id.my_name);
		my_usersex=(RelativeLayout) findViewById(R.id.my_usersex);
		my_birth=(RelativeLayout) findViewById(R.id.my_birth);
		my_location=(RelativeLayout) findViewById(R.id.my_location);
		my_height=(RelativeLayout) findViewById(R.id.my_height);
		my_weight=(RelativeLayout) findViewById(R.id.my_weight);
		my_waist=(RelativeLayout) findViewById(R.id.my_waist);
		tv_usersex=(TextView) findViewById(R.id.tv_usersex);
		tv_birth=(TextView) findViewById(R.id.tv_birth);
		tv_location=(TextView) findViewById(R.id.tv_location);
		tv_height=(TextView) findViewById(R.id.tv_height);
		tv_weight=(TextView) findViewById(R.id.tv_weight);
		tv_waist=(TextView) findViewById(R.id.tv_waist);
		tv_phone=(TextView) findViewById(R.id.tv_phone);
		tv_name=(TextView) findViewById(R.id.tv_name);
		im_firstPhoto=(CircleImageView) findViewById(R.id.im_firstPhoto);
        // Runs once at startup so that missing permissions are requested, and the banner shown,
        // before any row is tapped.
        checkPermission();

		// The phone row is the only row that opens its editor without calling checkPermission
		// first.
		my_phone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext,PerChangePhoneActivity.class);
				startActivity(intent);
			}
		});
		
		// The dialog's choice comes back through onButtonClicked.
		my_photo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkPermission();
				showPickDialog();
			}
		});
		
		my_name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkPermission();
				Intent intent = new Intent(mContext,A1_UserNameActivity.class);
				startActivity(intent);
			}
		});
		
		my_usersex.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkPermission();
				Intent intent = new Intent(mContext,A1_UserSexActivity.class);
				startActivity(intent);
			}
		});
		
		my_birth.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkPermission();
				Intent intent = new Intent(mContext,A1_UserBirthActivity.class);
				startActivity(intent);
			}
		});
		
		my_location.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkPermission();
				Intent intent = new Intent(AccountActivity.this, ActivitySelectCity.class);
				// Started for a result with code 99 so the chosen city returns through
				// onActivityResult. The other editors use plain startActivity, and their changes
				// are picked up by showData in onResume.
				startActivityForResult(intent,99);	
			}
		});
		
		my_height.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkPermission();
				Intent intent = new Intent(mContext,A1_UserHeightActivity.class);
				startActivity(intent);	
			}
		});
		
		my_weight.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkPermission();
				Intent intent = new Intent(mContext,A1_UserWeightActivity.class);
				startActivity(intent);
			}
		});
		
		my_waist.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkPermission();
				Intent intent = new Intent(mContext,A1_UserWaistActivity.class);
				startActivity(intent);
			}
		});
	}
    /**
     * Only does anything from API 23 on. All missing permissions are requested together in one
     * request with code 1. Their explanation texts are joined with newlines, and the banner is shown only
     * when at least one permission is missing.
     */
    private void checkPermission() {
        System.out.println("AI_FirstActivity::::start");
        if(android.os.Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){//6.0以上动态请求权限
            // Reset on every call so that the banner lists only the permissions missing now.
            permission_info="";
            List<String> missing = new ArrayList<String>();
            //camera 相机权限
            System.out.println("AI_FirstActivity::::CAMERA");
            if(ContextCompat.checkSelfPermission(AccountActivity.this,
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                // A newline goes only before the second and later texts. For example, if camera
                // and read storage are missing, the result is the camera text, a newline, then the
                // read text, and missing holds CAMERA and READ_EXTERNAL_STORAGE.
                if(permission_info!=""){
                    permission_info=permission_info+"\n";
                }
                permission_info=permission_info+ getResources().getString(R.string.camera_permission_info);
                missing.add(Manifest.permission.CAMERA);
            }

            //WRITE_EXTERNAL_STORAGE  文件读写权限
            System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGE");
            if(ContextCompat.checkSelfPermission(AccountActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                if(permission_info!=""){
                    permission_info=permission_info+"\n";
                }
                permission_info=permission_info+getResources().getString(R.string.write_external_storage_permission_info);
                missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            System.out.println("AI_FirstActivity::::WRITE_EXTERNAL_STORAGEEND");
            //READ_EXTERNAL_STORAGE 文件读写权限
            System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");
            if(ContextCompat.checkSelfPermission(AccountActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                if(permission_info!=""){
                    permission_info=permission_info+"\n";
                }
                permission_info=permission_info+getResources().getString(R.string.read_external_storage_permission_info);
                missing.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if(!missing.isEmpty()){
                ActivityCompat.requestPermissions(AccountActivity.this,
                        missing.toArray(new String[0]),1);
            }
            System.out.println("AI_FirstActivity::::READ_EXTERNAL_STORAGE");
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The text is set on every call, so it becomes empty once everything is granted. This
            // method only makes the banner visible; onRequestPermissionsResult hides it.
            tv_permission_info.setText(permission_info);
            if(permission_info!=""){
                cl_permission_info.setVisibility(View.VISIBLE);
            }
        }
    }
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// All three codes show the same toast when the result is empty or any permission is denied.
		// Any result hides the banner. INVISIBLE keeps the banner's layout space.
		if(requestCode==1 || requestCode==2 || requestCode==4) {//相机、读写文件权限
			// Android returns an empty grant array when the request is interrupted, so an empty
			// array counts as denied.
			boolean denied = grantResults.length<=0;
			for (int r : grantResults) {
				if (r != PackageManager.PERMISSION_GRANTED) denied = true;
			}
			if(denied){
				Toast.makeText(AccountActivity.this,"需要文件写入权限才能创建临时文件",Toast.LENGTH_SHORT).show();
			}
			cl_permission_info.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * When a key is absent its default is used. For example, with no user_sex stored the value is
	 * "1", which shows 男; any other value shows 女. The avatar loads only when user_photo is not
	 * blank.
	 */
	private void showData(){
		tv_phone.setText(sysConfig.getPhone());
		String name = sysConfig.getCustomConfig("user_name", "未设置");
		tv_name.setText(name);
		String photoURL = sysConfig.getCustomConfig("user_photo", "");
		if(!BaseUtil.isSpace(photoURL)){
			imageLoader.displayImage(photoURL, im_firstPhoto, optionsPhoto);
		}
		String sex = sysConfig.getCustomConfig("user_sex", "1");
		if(sex.equals("1")){
			tv_usersex.setText("男");
		}else{
			tv_usersex.setText("女");
		}
		
		String location = sysConfig.getCustomConfig("user_location", "北京");
		String birth = sysConfig.getCustomConfig("user_birth", "1988年08月08日");
		// These three values are read from the result store by userSysID and a fixed item code,
		// not from sysConfig, and are shown with unit suffixes.
		String height = bllUsrHaResult.getUsrHaResultValue(userSysID, 75);
		String weight = bllUsrHaResult.getUsrHaResultValue(userSysID, 76);
		String waist = bllUsrHaResult.getUsrHaResultValue(userSysID, 117);
		tv_birth.setText(birth);
		tv_height.setText(height+"厘米");
		tv_weight.setText(weight+"公斤");
		// The waist is filled in only when it is not blank; otherwise the row keeps its earlier
		// text. Only the integer part is converted by dividing it by 33.3333. For "99.5", that is
		// 99 / 33.3333 ≈ 2.97, so the row reads 99.5厘米,约2.97尺.
		if(!BaseUtil.isSpace(waist)){
			float cun = (float) DoNumberUtil.intNullDowith(waist.split("\\.")[0])/(float) 33.3333;
			tv_waist.setText(waist+"厘米,约"+String.format("%1.2f", cun)+"尺");
		}

		tv_location.setText(location);
	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Reading again on every resume is what shows the changes made in the editor activities
		// started from init.
		showData();
	}
	
	/**
	 * Uploads file, the crop output created by startPhotoZoom, on a new thread. Message 1000002
	 * then makes myHandler call goNext and dismiss the wait dialog on the main thread.
	 */
	public void _sendPicture() {
		super.showWaitDialog("提交数据...", false, null);

		new Thread(new Runnable() {

			@Override
			public void run() {

				LogUtil.e("file", file);
				LoginNET loginNET = new LoginNET(AccountActivity.this.mContext);
				loginNET.updatePhoto(sysConfig,file);
				myHandler.sendEmptyMessage(1000002);

			}
		}).start();
	}
	
	/**
	 * Reloads the avatar from the stored user_photo URL, so it shows whatever that key holds after
	 * the upload, and then shows the info toast.
	 */
	public void goNext(){
		String photoURL = sysConfig.getCustomConfig("user_photo", "");
		if(!BaseUtil.isSpace(photoURL)){
			imageLoader.displayImage(photoURL, im_firstPhoto, optionsPhoto);
		}
		BaseUtil.showToast(AccountActivity.this, R.string.i_info_picture);
	}
	
	private void showPickDialog(){
		
		// The button indices follow the label order; onButtonClicked maps 0 to the camera and 1 to
		// the gallery.
		super.showAlertDialog("提示", "请选择更换头像的方式", new String[]{"拍照", "相册"},true, true, null);
	}
	
	/**
	 * The bitmap comes in the "data" extra because startPhotoZoom asks for return-data. It is kept
	 * in photo and shown directly, without reading file.
	 */
	private void setPicToView(Intent data) {//显示剪切好的图片
        Bundle extras = data.getExtras();
        if (extras != null) {
            LogUtil.e("photo=", photo=extras.getParcelable("data"));
            im_firstPhoto.setImageBitmap(photo);
			LogUtil.e("fileresult.getPath()=", file.getPath());
        }
	}
	
	/**
	 * Starts the crop activity for a square 120×120 result under request code 3. Both the camera
	 * path and the gallery path end here.
	 */
	public void startPhotoZoom(Uri uri) {//对图片进行裁剪
		LogUtil.e("uri", uri);
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 120);
		intent.putExtra("outputY", 120);
		intent.putExtra("return-data", true);
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// A new file is made for every crop and replaces file. If it cannot be created, no crop
		// starts and file keeps its previous value.
		try {
			file = FileUtils.createTmpFile(AccountActivity.this);
		} catch (IOException e1) {
			e1.printStackTrace();
			return;
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			intent.putExtra("output", Uri.fromFile(file));
			startActivityForResult(intent, 3);
		} else {
			Uri uri1 = FileProvider.getUriForFile(mContext, getPackageName() + ".FileProvider", file);
			LogUtil.e("uri1", uri1);
			intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, uri1));
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri1);
			startActivityForResult(intent, 3);
		}

	}

	/**
	 * The size comes from available() on a new stream. A missing file is created and reported as
	 * 0, which makes the camera path skip the crop.
	 */
	private static long getFileSize(File f) throws Exception//取得文件大小
	{
		long size = 0;
		if (f.exists()){
			FileInputStream fis = null;
			fis = new FileInputStream(f);
			try {
				size = fis.available();
			} finally {
				fis.close();
			}
		}else{
			f.createNewFile();
		}
		return size;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (data != null) {
				// The gallery returns the picked image's URI in data; when data is null, nothing
				// happens.
				startPhotoZoom(data.getData());
			}
			break;
		case 2:
			try {
				LogUtil.e("temp", temp);
				long idebug = getFileSize(temp);
				LogUtil.e("idebug", idebug);
				// Only a non-empty capture is cropped. On every API level the crop here receives a
				// FileProvider content URI for temp.
				if (idebug != 0) {
					startPhotoZoom(FileProvider.getUriForFile(mContext, getPackageName() + ".FileProvider", temp));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 3:
			LogUtil.e("data3", data);
			if (resultCode == RESULT_OK) {
				if (data != null) {
					setPicToView(data);
				}
				// The upload starts only when the crop succeeded. It sends whatever file
				// currently refers to.
				_sendPicture();
			}

			break;
		case 99:
			// The city picker returns the name in lngCityName. It is shown and stored under
			// user_location, and then _sendData sends the stored profile fields.
			if(data!=null){
				String cityname=data.getStringExtra("lngCityName");
				tv_location.setText(cityname);
				sysConfig.setCustomConfig("user_location", cityname);
				_sendData();
			}
		default:
			break;
		}

		// Called after the switch so that the base class still receives every result.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Reads name, sex, birth, province and cities from sysConfig on a new thread, where name,
	 * province, cities and birth default to "" and sex to "1". It sends them, refreshes the
	 * weather with myHandler, and then posts 1000001 so that the wait dialog closes on the main
	 * thread.
	 */
	public void _sendData() {
		super.showWaitDialog("提交数据...", false, null);

		new Thread(new Runnable() {

			@Override
			public void run() {
				String name = sysConfig.getCustomConfig("user_name", "");
				String sex = sysConfig.getCustomConfig("user_sex", "1");
				String province = sysConfig.getCustomConfig("user_province", "");
				String citys = sysConfig.getCustomConfig("user_citys", "");
				String birth = sysConfig.getCustomConfig("user_birth", "");
				LoginNET loginNET = new LoginNET(AccountActivity.this.mContext);
				loginNET.sendInfo(sysConfig,name, sex, birth, province,citys);
				WeatherUtil.refreshWeather(mContext,myHandler);
				myHandler.sendEmptyMessage(1000001);

			}
		}).start();
	}
	
	/**
	 * temp holds the camera capture for request 2, and file is the crop output that _sendPicture
	 * uploads.
	 */
	private File temp;
	private File file;
	/**
	 * The cropped bitmap from setPicToView, shown in im_firstPhoto.
	 */
	private Bitmap photo;
	
	/**
	 * Created with the activity on the main thread, so the no-argument Handler delivers to the
	 * main looper. Worker threads post 1000001 after _sendData and 1000002 after _sendPicture.
	 */
	private final Handler myHandler = new Handler() {   
		@Override  
		public void handleMessage(Message msg) {   
			switch (msg.what) {   
			case 1000001:   
				dismissDialog();
				break;
			case 1000002:
				goNext();
				dismissDialog();
				break;
			}   
		}   

	};
	
	
	@Override
	public void onButtonClicked(Dialog dialog, int button, Object bundle) {
		// The picker dialog is closed before either branch starts an activity.
		dismissDialog();

		switch(button){
		case 0:// 拍照

			Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			LogUtil.e("file.getPath()=", "paizhao");
			LogUtil.e("file.getPath()=", "paizhao1");
			LogUtil.e("file.getPath()=", "paizhao2");
			// The photo goes to the app's own picture folder, which needs no storage permission.
			try {
				temp = FileUtils.createTmpFile(mContext, AccountActivity.this);
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(temp));
				startActivityForResult(intentFromCapture, 2);
			} else {
				Uri uri = FileProvider.getUriForFile(mContext, getPackageName() + ".FileProvider", temp);
				LogUtil.e("uri=", uri);
				intentFromCapture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intentFromCapture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				startActivityForResult(intentFromCapture, 2);
			}

			break;
		case 1:// 相册
			LogUtil.e("file.getPath()=", "xiangce");
			// Request code 1 sends the picked URI to case 1 of onActivityResult.
			Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
			intentFromGallery.setDataAndType(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(intentFromGallery, 1);
			break;
		}
		
	}
}
