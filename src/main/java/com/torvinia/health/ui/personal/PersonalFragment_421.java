/*
 * Builds the personal-center screen: once the activity exists it finds each row view, wires rows
 * to other screens, web pages, a call dialog or a share sheet, and fills in the stored user name
 * and photo. SysConfig is the shared store for the name, photo and hotline number, so it must be
 * set before init and showData run. CALL_PHONE is requested up front in init, and the hotline
 * dialog chooses calling or dialing when it is tapped. Analytics page start and end are paired
 * across onResume and onPause, and onResume also redraws the profile.
 */
package com.torvinia.health.ui.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvinia.health.R;
import com.torvinia.health.net.InitNET;
import com.torvinia.health.ui.BaseFragment;
import com.torvinia.health.ui.butler.CommonWebViewActivity;
import com.torvinia.health.ui.clock.ClockListActivity;
import com.torvinia.health.ui.dialog.DialogDouble;
import com.torvinia.health.ui.dialog.DialogShare;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.MD5Util;
import com.torvinia.health.util.SysConfig;
import com.torvinia.health.util.widget.CircleImageView;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.Date;

public class PersonalFragment_421 extends BaseFragment {

	private RelativeLayout r_user;
	private Context mContext;
	private LinearLayout  r_back,r_phone,r_online, my_healthclock, r_help,my_usrcard,
	r_hotline,my_data,my_set,r_invite;
	private CircleImageView im_firstPhoto;
	private TextView tv_name;
	private SysConfig sysConfig;
	public int select = 0;
	/**
	 * Hotline number last read by showDialog; the dialog's submit callback reads this field when
	 * tapped, so it uses the value from the most recent showDialog call.
	 */
	public String rexian;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Without a parent container the fragment shows no UI, so no layout is inflated.
		if (container == null) {
			return null;
		}

		View view = inflater.inflate(R.layout.personal_my_421, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The hosting activity, used as the context for every intent, dialog and tracking call
		// built in the click handlers.
		mContext = getActivity();
		sysConfig = SysConfig.getConfig(mContext);
		// init has to run before showData, because showData writes into tv_name and im_firstPhoto,
		// which init looks up.
		init();
		showData();
		// initrexian runs on a separate thread so its work does not block the UI thread while the
		// screen is built.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				new InitNET(mContext).initrexian(sysConfig);
			}
		});
		thread.start();
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();
	}

	/**
	 * Accepting re-requests CALL_PHONE through the fragment with request code 3, the same code
	 * init uses through ActivityCompat; declining only shows a short toast and leaves the
	 * permission ungranted.
	 */
	private void showPermissionExplanationDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
		builder.setTitle("权限说明");
		builder.setMessage("我们需要拨打电话的权限方便您可以直接联系人工客服，请授予该权限。");
		builder.setPositiveButton("授予", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 再次请求权限
				requestPermissions(new String[]{android.Manifest.permission.CALL_PHONE}, 3);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 用户拒绝权限的逻辑
				Toast.makeText(requireContext(), "权限被拒绝", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});

		builder.show();
	}

	public void init() {
		// Views are looked up on the activity instead of the fragment's own root, which works
		// because by onActivityCreated the inflated layout is attached to the activity's
		// hierarchy.
		r_user 		  = (RelativeLayout) getActivity().findViewById(R.id.r_user);
		r_back 		  = (LinearLayout) getActivity().findViewById(R.id.r_back);
		my_data       = (LinearLayout) getActivity().findViewById(R.id.my_data);
		my_set 		  = (LinearLayout) getActivity().findViewById(R.id.my_set);
		im_firstPhoto = (CircleImageView) getActivity().findViewById(R.id.im_firstPhoto);
		r_hotline 		= (LinearLayout) getActivity().findViewById(R.id.r_hotline);
		r_online 		= (LinearLayout) getActivity().findViewById(R.id.r_online);
		r_help		 	= (LinearLayout) getActivity().findViewById(R.id.r_help);
		tv_name		 	= (TextView) getActivity().findViewById(R.id.username);
		System.out.println("tv_name="+tv_name);
		r_invite        =(LinearLayout) getActivity().findViewById(R.id.r_invite) ;
		my_healthclock 	= (LinearLayout) getActivity().findViewById(R.id.my_healthclock);
		my_usrcard	    = (LinearLayout) getActivity().findViewById(R.id.my_usrcard);
		r_phone  	  	= (LinearLayout) getActivity().findViewById(R.id.r_phone);//联系方式
		//拨打电话权限
		if (ContextCompat.checkSelfPermission(getActivity(), android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			String info="";
			info+=((""!="")?"\n":"")+getResources().getString(R.string.call_permission_info);
			// When CALL_PHONE is missing, a local broadcast with action show_permission_info
			// carries the explanation in its info extra for a receiver to display, and the system
			// permission request is then started with code 3.
			Intent intent = new Intent("show_permission_info");
			intent.putExtra("info", info);
			LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent);
			ActivityCompat.requestPermissions(getActivity(),  new String[]{android.Manifest.permission.CALL_PHONE},3);
		}
		r_user.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		r_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PerChangePhoneActivity.class);
				startActivity(intent);
			}
		});
		r_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, FeedbackActivity.class);
				startActivity(intent);
			}
		});
		my_usrcard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, UsrCardActivity.class);
				startActivity(intent);
			}
		});

		//我的资料
		my_data.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//查看个人资料
				Intent intent = new Intent(mContext, AccountActivity.class);
				startActivity(intent);
			}
		});
		//健康闹钟
		my_healthclock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The access is recorded under the key MY_CLOCK before the clock list opens.
				AppInfoUtil.saveAccessTracking(mContext,"MY_CLOCK");
				Intent intent = new Intent(mContext, ClockListActivity.class);
				startActivity(intent);
			}
		});
		//常见问题
		r_help.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, CommonWebViewActivity.class);
				intent.putExtra("weblink", "http://www.health-app.example/xsd/agreement/problemnew.jspx");
				intent.putExtra("webtitle", "常见问题");
				startActivity(intent);

			}
		});
		//客服电话
		r_hotline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
		//在线客服
		r_online.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Base chat URL with an empty info parameter; this is the URL opened if building
				// the signed query below throws.
				String url="https://www.olinetalk.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&enterurl=%E7%A4%BA%E4%BE%8B%E5%BA%94%E7%94%A8&configID=30&chatfrom=DEMO&info=";
				try {
					// One millisecond timestamp goes into both the info query and the hashed
					// string, so both must be built from this single value.
					long time=new Date().getTime();
					LogUtil.e("online","time="+time);
					String userId="AAAAAAAAAAAAA";
					String loginname=userId;
					String grade="5";
					String name= sysConfig.getCustomConfig("user_name","示例应用");
					String memo="test";
					// Query string sent to the chat page; the name comes from the stored
					// user_name, falling back to a fixed default.
					String info="userId="+loginname+"&loginname="+loginname+"&grade="+grade+"&name="+name+"&memo="+memo+"&timestamp="+time;
					LogUtil.e("online","info="+info);
					// signature source: account fields + key, url-encoded and upper-cased before hashing
					String param_str ="AAAAAAAAAAAAAAAAAAAAAAAAAA"+grade+name+memo+time+"live800Key";
					// Encoding and then upper-casing puts both letters and percent escapes in
					// upper case before MD5Util.encode, and the digest is upper-cased again before
					// being appended as hashCode.
					param_str=URLEncoder.encode(param_str,"utf-8");
					param_str=param_str.toUpperCase();
					param_str= MD5Util.encode(param_str);
					LogUtil.e("online","param_str="+param_str);
					param_str=param_str.toUpperCase();
					LogUtil.e("online","param_str="+param_str);
					info+="&hashCode="+param_str;
					LogUtil.e("online","info="+info);
					// The whole info string, hashCode included, is URL-encoded once more so its
					// own & and = characters stay inside the single info parameter of the chat
					// URL.
					info=URLEncoder.encode(info,"utf-8");
					LogUtil.e("online","info="+info);
					url="https://www.olinetalk.com/live800/chatClient/chatbox.jsp?companyID=YOUR_COMPANY_ID&enterurl=%E7%A4%BA%E4%BE%8B%E5%BA%94%E7%94%A8&configID=30&chatfrom=DEMO&info="+info;
					LogUtil.e("online","url="+url);
				} catch (Exception e) {
					e.printStackTrace();
				}
				Intent intent = new Intent(mContext, CommonWebViewActivity.class);
				intent.putExtra("weblink", url);
				intent.putExtra("webtitle", "在线客服");
				startActivity(intent);
			}
		});
		//分享邀请
		r_invite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogShare dialog=new DialogShare(mContext,getActivity(),"示例应用","用户填写中医体质测评问卷和其他问卷，分析其体质类型与健康状态，给出相应的健康解决方案，包括精神、运动、饮食、起居等建议，通过分享等方式促进用户健康方案的实施。","https://a.app.qq.com/o/simple.jsp?pkgname=com.torvinia.health",null,"http://www.health-app.example/upload/u/cms/www/pinggu/logo114m.png");
				// The share sheet is anchored to the bottom of the window before it is shown.
				dialog.getWindow().setGravity(Gravity.BOTTOM);
				dialog.show();
			}
		});
		//设置
		my_set.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The access is recorded under the key MY_SET before the settings screen opens.
				AppInfoUtil.saveAccessTracking(mContext,"MY_SET");
				Intent intent = new Intent(mContext, SetActivity.class);
				startActivity(intent);

			}
		});
	}

	public void exit() {
	}

	public void showData() {
		// A missing name shows a fixed placeholder instead of an empty label.
		String u_name = sysConfig.getCustomConfig("user_name","未设置");
		tv_name.setText(u_name);
		String u_photo = sysConfig.getCustomConfig("user_photo", "");
		// The photo is loaded only when the stored URL is not blank, so an empty value leaves the
		// view's current image in place; imageLoader and optionsPhoto are not declared here and
		// come from BaseFragment.
		if (!BaseUtil.isSpace(u_photo)) {
			imageLoader.displayImage(u_photo, im_firstPhoto, optionsPhoto);
		}
	}
	private final Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int  taskType = msg.what;
			switch (taskType) {
				default:
					break;
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Page start here and page end in onPause are keyed by the same class name, so the
		// analytics page interval spans each visible period of this fragment.
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(getActivity());
		// Re-reading the profile on every resume shows name or photo changes made in screens
		// opened from this one.
		showData();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(getActivity());
	}

	private void showDialog() {
		// The number is read from config at each tap, falling back to a built-in default, and the
		// same value is shown in the prompt text and dialed on confirm.
		rexian = sysConfig.getCustomConfig("config_rexian","4000000000");
		DialogDouble dialog = new DialogDouble(mContext, new DialogDouble.DoubleDialogClick() {
			@Override
			public void dialogSubmit() {
				// ACTION_CALL dials without a confirming dialer screen and needs CALL_PHONE
				// granted. Without it, the dialer screen is opened with the number instead.
				Intent intent = new Intent(ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
				Uri data = Uri.parse("tel:" + rexian);
				intent.setData(data);
				startActivity(intent);
			}
		}, "使用电话拨打客服电话" + rexian + "？", "是", "否");
		dialog.show();
	}
}
