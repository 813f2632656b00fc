/*
 * Serves the personal settings screen, covering third-party account binding, agreement pages, a
 * colour-mode switch, version status, logout and account cancellation. onCreate calls init, which
 * wires every listener from values in sysConfig, and then showData, which renders the binding
 * labels and the version row. Logout and cancellation run DataDeleteNET on a worker thread and
 * report back through handlerInit. QQ binding runs from a Tencent login through onActivityResult
 * and loginListener to initOpenidAndToken. That method then posts to myHandler so that showData
 * refreshes the labels.
 */
package com.torvinia.health.ui.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.torvinia.health.MainActivity;
import com.torvinia.health.R;
import com.torvinia.health.net.DataDeleteNET;
import com.torvinia.health.net.OpenLoginNET;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.butler.CommonWebViewActivity;
import com.torvinia.health.ui.dialog.DialogDouble;
import com.torvinia.health.ui.login.LoginSetPWDActivity;
import com.torvinia.health.util.ActivityCollecor;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;
import com.torvinia.health.util.constant.BaseConstant;
import com.tencent.connect.UnionInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import net.sourceforge.gallarel.WXLoginActivity;

import org.json.JSONObject;

public class SetActivity extends BaseActivity {
    private LinearLayout bt_exit;
    private LinearLayout l_cancel;
    private LinearLayout l_fuwu;
    private LinearLayout l_privacy;
    private LinearLayout l_ai_agreement;
    private LinearLayout l_report;
    private TextView tv_version;
    private RelativeLayout apkVersion;
    private ImageView im_jiantou;
    private ImageView img_dian;
    private RelativeLayout my_qq;
    private RelativeLayout my_weixin;
    private TextView tv_bindwx;
    private TextView tv_bindqq;
    private ImageView img_bindwx;
    private ImageView img_bindqq;
    private Switch switch_color_mode;
    private RelativeLayout my_password;
    private View my_password_line;
    /**
     * Created again on each QQ row tap while no QQ openid is stored, and read later by
     * initOpenidAndToken, so the login callback depends on it having been set by that tap.
     */
    public static Tencent mTencent;
    /**
     * Static and shared with the UnionInfo callback, which fills unionid later rather than during
     * initOpenidAndToken.
     */
    private static String openId = "";
    private static String unionid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.personal_set);
        setTitle(R.string.set_title);
        setToolBarLeftButton();
        init();
        showData();
    }

    /**
     * Belongs to the thread that built the activity, so message 1000001 from initOpenidAndToken
     * makes showData run there.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
                    showData();
                    break;
            }
        }
    };

    /**
     * The wait dialog cannot be cancelled, and message 0 is sent only after delete returns, so the
     * process ends after the local data removal.
     */
    public void exit() {
        showWaitDialog("正在退出程序，请稍后...", false, null);
        new Thread() {
            public void run() {
                new DataDeleteNET(mContext).delete(sysConfig);
                handlerInit.sendEmptyMessage(0);
            }
        }.start();
    }

    /**
     * A successful cancel sends 1, which calls exit() and so ends with the same data removal and
     * process kill as logout. A failed cancel sends 2, which only closes the dialog.
     */
    public void cancel() {
        showWaitDialog("正在注销账号，请稍后...", false, null);
        new Thread() {
            public void run() {
                boolean isS = new DataDeleteNET(mContext).cancel(sysConfig);
                handlerInit.sendEmptyMessage(isS ? 1 : 2);
            }
        }.start();
    }

    private final Handler handlerInit = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Activities are finished before the process is killed, so nothing is left on
                    // the back stack.
                    ActivityCollecor.finishAll();//将activity集合清空
                    //退出Java进程
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                    close();
                    break;
                case 1:
                    exit();
                    break;
                case 2:// 注销失败：账号和本机数据都保留
                    dismissDialog();
                    BaseUtil.showToast(mContext, "注销失败，请稍后重试");
                    break;
            }
        }
    };

    /**
     * Only the confirm button's dialogSubmit calls exit(). Choosing the other option leaves the
     * user logged in.
     */
    private void showDialog() {
        DialogDouble dialogDouble = new DialogDouble(mContext, new DialogDouble.DoubleDialogClick() {
            @Override
            public void dialogSubmit() {
                exit();
            }
        }, "退出后需要重新登录。您确定要退出吗？", "是", "否");
        dialogDouble.show();
    }

    private void showDialogCancel() {
        DialogDouble dialogDouble = new DialogDouble(mContext, new DialogDouble.DoubleDialogClick() {
            @Override
            public void dialogSubmit() {
                cancel();
            }
        }, "注销后会清除账号信息，和所有数据，您确定要注销吗？", "是", "否");
        dialogDouble.show();
    }

    public void init() {
        bt_exit = (LinearLayout) findViewById(R.id.bt_exit);
        l_cancel = (LinearLayout) findViewById(R.id.l_cancel);
        tv_version = (TextView) findViewById(R.id.tv_version);
        my_password = (RelativeLayout) findViewById(R.id.my_password);
        my_password_line = (View) findViewById(R.id.my_password_line);
        apkVersion = (RelativeLayout) findViewById(R.id.apkVersion);
        im_jiantou = (ImageView) findViewById(R.id.im_jiantou);
        img_dian = (ImageView) findViewById(R.id.img_dian);
        l_fuwu = (LinearLayout) findViewById(R.id.l_fuwu);
        l_privacy = (LinearLayout) findViewById(R.id.l_privacy);
        l_ai_agreement = (LinearLayout) findViewById(R.id.l_ai_agreement);
        l_report = (LinearLayout) findViewById(R.id.l_report);
        my_qq = (RelativeLayout) findViewById(R.id.my_qq);
        my_weixin = (RelativeLayout) findViewById(R.id.my_weixin);
        tv_bindwx = (TextView) findViewById(R.id.tv_bindwx);
        tv_bindqq = (TextView) findViewById(R.id.tv_bindqq);
        img_bindwx = (ImageView) findViewById(R.id.img_bindwx);
        img_bindqq = (ImageView) findViewById(R.id.img_bindqq);
        switch_color_mode = (Switch) findViewById(R.id.switch_color_mode);

        my_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a WeChat openid is stored, the tap returns early and no second login can
                // start.
                String user_wxopenid = sysConfig.getCustomConfig("user_wxopenid", "");
                if (!BaseUtil.isSpace(user_wxopenid)) {
                    return;
                }
                Intent intent = new Intent(mContext, WXLoginActivity.class);
                startActivity(intent);
            }
        });
        my_qq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String user_qqopenid = sysConfig.getCustomConfig("user_qqopenid", "");
                if (!BaseUtil.isSpace(user_qqopenid)) {
                    return;
                }
                // The login result does not return here. It arrives through onActivityResult,
                // which hands it to loginListener.
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
                mTencent.login(SetActivity.this, "all", loginListener);
            }
        });
        bt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        l_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogCancel();
            }
        });
        l_fuwu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("weblink", "http://www.service-host.example/xsd/agreement/useragreementnew.jspx");
                intent.putExtra("webtitle", "用户协议");
                startActivity(intent);
            }
        });
        l_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("weblink", "http://www.service-host.example/xsd/agreement/privacynew.jspx");
                intent.putExtra("webtitle", "隐私协议");
                startActivity(intent);
            }
        });
        l_ai_agreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CommonWebViewActivity.class);
                intent.putExtra("weblink", "http://www.service-host.example/xsd/api/AI/aiAgreement.jspx");
                intent.putExtra("webtitle", "松宝AI用户服务协议");
                startActivity(intent);
            }
        });
        l_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setData(Uri.parse("https://www.cpwljb.org.cn/"));
                intent.setAction("android.intent.action.VIEW");
                startActivity(intent);
            }
        });

        //颜色模式开关，绿色模式时选中
        if(sysConfig.getCustomConfig("colorMode", "").equals(BaseConstant.GREEN)){
            // A missing or empty colorMode value is not GREEN, so the switch starts unchecked.
            switch_color_mode.setChecked(true);
        } else {
            switch_color_mode.setChecked(false);
        }

        // The listener is attached after the initial setChecked, so restoring the saved state does
        // not write colorMode back or restyle the switch. Only a user toggle stores GREEN or
        // ORANGE.
        switch_color_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b) {
                    sysConfig.setCustomConfig("colorMode", BaseConstant.GREEN);
                    switch_color_mode.setSwitchTextAppearance(mContext, R.style.s_true);
                } else {
                    sysConfig.setCustomConfig("colorMode", BaseConstant.ORANGE);
                    switch_color_mode.setSwitchTextAppearance(mContext, R.style.s_false);
                }
                Log.i("swong", "颜色模式为" + sysConfig.getCustomConfig("colorMode", ""));
            }
        });

        // Only the exact value "0", which is also the default when the key is absent, hides the
        // password row and its divider. Any other value shows them.
        String user_hasaccount = sysConfig.getCustomConfig("user_hasaccount", "0");
        if (user_hasaccount.equals("0")) {
            my_password.setVisibility(View.GONE);
            my_password_line.setVisibility(View.GONE);
        } else {
            my_password.setVisibility(View.VISIBLE);
            my_password_line.setVisibility(View.VISIBLE);
        }
        my_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, LoginSetPWDActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ登录回调的请求码
        if (requestCode == 11101 || requestCode == 10102) {
            // Only these two request codes go to the Tencent SDK, which delivers the parsed result
            // to loginListener. Every code, including these two, still reaches super.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * BaseUiListener rejects null or empty responses with a failure toast, so initOpenidAndToken
     * only receives a non-empty JSON object.
     */
    IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
            LogUtil.e("SDKQQAgentPrefAuthorSwitch_SDK:", SystemClock.elapsedRealtime());
            initOpenidAndToken(values);
        }
    };

    /**
     * The labels are only ever set to the bound text, never reset, so the unbound text comes from
     * the layout. A click listener is replaced on every call.
     */
    public void showData() {
        String wxopenid = sysConfig.getCustomConfig("user_wxopenid", "");
        String qqopenid = sysConfig.getCustomConfig("user_qqopenid", "");
        if (!BaseUtil.isSpace(wxopenid)) {
            tv_bindwx.setText("已绑定");
        }
        if (!BaseUtil.isSpace(qqopenid)) {
            tv_bindqq.setText("已绑定");
        }
        System.out.println("当前版本号：" + AppInfoUtil.getAppVersionName(mContext));
        tv_version.setText(AppInfoUtil.getAppVersionName(mContext));
        // For example, server version 12 and local version 11 shows the update label, the red dot
        // and a link to VersionUpdateActivity. With 11 and 11, the row only toasts that the app is
        // up to date.
        if (sysConfig.getSerAppVesion() > sysConfig.getAppVesion()) {
            tv_version.setText("有新的版本");
            apkVersion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VersionUpdateActivity.class);
                    startActivity(intent);
                }
            });
            img_dian.setVisibility(View.VISIBLE);
        } else {
            img_dian.setVisibility(View.GONE);
            apkVersion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseUtil.showToast(mContext, "已是最新版本");
                }
            });
        }
    }

    /**
     * Returning true stops super.onKeyDown from also handling the back key after finish().
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //结束Activity&从栈中移除该Activity
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears every tracked activity, then starts MainActivity afresh before closing this one.
     */
    public void exitApp() {
        ActivityCollecor.finishAll();//将activity集合清空
        startActivity(new Intent(mContext, MainActivity.class));
        close();
    }

    /**
     * Reads access_token, expires_in and openid from the login JSON. If any key is missing,
     * getString throws and the outer catch skips the binding and the refresh. The token and openid
     * are set on mTencent first because UnionInfo uses its QQ token.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            openId = jsonObject.getString("openid");
            LogUtil.e("openId", openId);
            LogUtil.e("unionid", unionid);
            mTencent.setAccessToken(token, expires);
            mTencent.setOpenId(openId);

            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {
                }

                @Override
                public void onComplete(final Object response) {
                    if (response != null) {
                        JSONObject json = (JSONObject) response;
                        try {
                            unionid = json.getString("unionid");
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void onCancel() {
                }
            };

            UnionInfo unionInfoInfo = new UnionInfo(mContext, mTencent.getQQToken());
            // getUnionId reports through the listener, so unionid may still hold its previous
            // value when the following lines run.
            unionInfoInfo.getUnionId(listener);
            LogUtil.e("openId", openId);
            LogUtil.e("unionid", unionid);
            // Binds using only openId. The two empty strings fill the other parameters.
            new OpenLoginNET(mContext).bindopen("", "", openId);
            Message msg = myHandler.obtainMessage();
            msg.what = 1000001;
            myHandler.sendMessage(msg);
        } catch (Exception e) {

        }

    }

    /**
     * Holds the shared checks for the Tencent callbacks. onComplete shows the success toast before
     * doComplete, and subclasses override doComplete to act on a valid response.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            if (null == response) {
                BaseUtil.showToast(mContext, "绑定QQ失败");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                BaseUtil.showToast(mContext, "绑定QQ失败");
                return;
            }
            BaseUtil.showToast(mContext, "绑定QQ成功");
            doComplete((JSONObject) response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            BaseUtil.showToast(mContext, "绑定QQ失败");
        }

        @Override
        public void onCancel() {
            BaseUtil.showToast(mContext, "用户取消");
        }
    }

}
