/*
 * Lists the user's coupons in a vertical RecyclerView, and lets each valid one open a WeChat mini
 * program page that carries its coupon code. onCreate wires the views, starts a background thread
 * that asks JiankangkeNET to refresh the list, and at once shows whatever getCourseItemList
 * returns. When the thread finishes it posts message 1000001 to myHandler, which runs showData on
 * the main thread to reload the list and redraw it. The inner adapter reads the activity's
 * courseList field directly, so replacing that field and calling notifyDataSetChanged is the whole
 * update path.
 */
package com.torvinia.health.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.CouponVo;
import com.torvinia.health.net.JiankangkeNET;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class AllCouponActivity extends AppCompatActivity{
    //控件
    private ImageView iv_back;
    private RecyclerView rv_courses;
    private CoursesAdapter coursesAdapter;
    private SysConfig sysConfig;
    private Context mContext;
    private String userSysId;
    private List<CouponVo> courseList = new ArrayList<>();//保存得到的值
    /**
     * This Handler is created while the activity is constructed on the main thread, so it is bound
     * to the main looper and handleMessage runs there. That is why the worker thread in
     * refreshData posts to it instead of touching the adapter itself. Any what value other than
     * 1000001 is ignored.
     */
    private final Handler myHandler = new Handler() {
        public void handleMessage(Message myMessage) {
            switch (myMessage.what) {
                case 1000001:
                    showData();
                    break;
            }
        }
    };
    public com.nostra13.universalimageloader.core.ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)		//正在读取图片的时候，显示的图片;
            .showImageForEmptyUri(R.mipmap.quesheng2)		//当图片的地址为空的时候，显示的图片;
            .considerExifParams(true)							//启用EXIF和JPEG图像格式
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnFail(R.mipmap.quesheng2)				//当图片读取失败的时候，显示的图片;
            .cacheInMemory(true)								//是否将数据缓存到内存中;
            .cacheOnDisc(true)									//是否将数据缓存到硬盘中;
            .build();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activ_coupon_list);
        this.sysConfig = SysConfig.getConfig(this);
        this.mContext = this;
        this.userSysId=sysConfig.getUserID();
        // _initView must run before showData, because showData calls notifyDataSetChanged on
        // coursesAdapter, which stays null until _initView creates it. mContext and sysConfig must
        // already be set, because refreshData's thread uses both.
        _initView();
        // The refresh runs on a background thread, so the showData call right after it renders
        // whatever getCourseItemList returns at this moment. The list loads again when the thread
        // posts 1000001.
        refreshData();
        showData();
    }
    private void _initView(){
        iv_back=(ImageView)findViewById(R.id._back);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rv_courses= (RecyclerView) findViewById(R.id.rv_courses);
        coursesAdapter = new CoursesAdapter(this);//初始化Adapter
        rv_courses.setAdapter(coursesAdapter);//设置adapter
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_courses.setLayoutManager(linearLayoutManager);//设置布局样式
    }
    //刷新优惠券
    private void refreshData() {
        // Only after refreshCourseItemList returns does the thread send 1000001, so the showData
        // call that follows reads the refreshed result. The message is sent unconditionally once
        // the call returns.
        new Thread(new Runnable() {
            public void run() {
                new JiankangkeNET(mContext).refreshCourseItemList(sysConfig);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }
    private void showData(){
        // The list reference is replaced rather than refilled, and the adapter sees the change
        // because it reads the courseList field on every call. notifyDataSetChanged then rebinds
        // all rows, so this must run on the main thread, as it does from onCreate and myHandler.
        courseList = new JiankangkeNET(mContext).getCourseItemList(sysConfig);
        coursesAdapter.notifyDataSetChanged();
    }
    class CoursesAdapter extends RecyclerView.Adapter<CoursesAdapter.CoursesVH> {
        ViewGroup viewGroup;
        //获取上下文
        private Context context;
        public CoursesAdapter(Context context) {
            this.context = context;
        }
        @Override
        public CoursesVH onCreateViewHolder(ViewGroup parent, int viewType) {
            this.viewGroup = parent;
            return new CoursesVH(LayoutInflater.from(context).inflate(R.layout.item_all_coupon, parent,false));//设置视图
        }
        @Override
        public void onBindViewHolder(final CoursesVH holder, final int position) {
            // getItemCount returns 0 for an empty list, and this check also keeps get(position)
            // from being reached in that case.
            if (courseList.isEmpty() == false) {
                // Any non-zero getIsValid greys the card and hides the jump area. Zero restores the
                // layout's background and shows the jump area.
                if(courseList.get(position).getIsValid() != 0) {
                    holder._coupon_main_bg.setBackgroundResource(R.drawable.bg_coupon_gray);
                    holder._jump_to_view.setVisibility( View.GONE);
                } else {
                    holder._coupon_main_bg.setBackground(holder._main_bg_default);
                    holder._jump_to_view.setVisibility(View.VISIBLE);
                }
                holder._coupon_name.setText(courseList.get(position).getName());

                // substring(5,16) keeps the eleven characters at indexes 5 through 15 and drops
                // the first five. A time string shorter than 16 characters throws
                // StringIndexOutOfBoundsException, and a null one throws NullPointerException.
                String startTime = courseList.get(position).getValidStartTime().substring(5,16);
                String endTime = courseList.get(position).getValidEndTime().substring(5,16);
                holder._coupon_validity.setText("有效期："+startTime+" 至 "+endTime);

                holder._discount_amount.setText(String.valueOf(courseList.get(position).getMjDeduction()));
                // The minimum spend reads as 满<base>可用; for example, a base of 100 shows 满100可用.
                holder._total_amount.setText("满"+courseList.get(position).getMjBase()+"可用");

                holder._coupon_rule.setText(courseList.get(position).getRule());

                // Each tap flips the rule text between VISIBLE and GONE. That state lives only in
                // the holder's view, so a recycled holder keeps whatever visibility its previous
                // item had.
                holder._coupon_rule_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(holder._coupon_rule.getVisibility() == View.VISIBLE){
                            holder._coupon_rule.setVisibility(View.GONE);
                        }else {
                            holder._coupon_rule.setVisibility(View.VISIBLE);
                        }
                    }
                });

                holder._jump_to.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 通过 WXAPIFactory 工厂，获取 IWXAPI 的实例
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
                        // 填写要启动的小程序信息
                        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                        req.userName = "YOUR_MINI_PROGRAM_ID";//要跳转的微信小程序的原始ID
                        // For a coupon code ABC the path becomes
                        // pages/index/index?exchangeCode=ABC&sourceName="示例应用", with the source
                        // name wrapped in literal double quotes.
                        req.path = "pages/index/index?exchangeCode="+courseList.get(position).getCouponCode()+"&sourceName=\""+"示例应用"+"\"";    //拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版 MINIPROGRAM_TYPE_TEST 仅体验  MINIPROGRAM_TYPE_RELEASE 正式版 MINIPROGRAM_TYPE_PREVIEW 预览
                        // sendReq reports whether the request was handed on. The result is only
                        // printed, and nothing else changes when it is false.
                        Boolean isSend = api.sendReq(req);
                        System.out.println("跳转荐康客小程序"+isSend);
                        System.out.println("券码："+courseList.get(position).getCouponCode());
                    }
                });
            }
        }
        @Override
        public int getItemCount() {
            return courseList.size();
        }
        class CoursesVH extends RecyclerView.ViewHolder {
            LinearLayout _coupon_main_bg,_jump_to_view;
            TextView _coupon_name,_coupon_validity,_discount_amount,_total_amount,_jump_to,_coupon_rule;
            ImageView _coupon_rule_button;
            Drawable _main_bg_default;

            public CoursesVH(View itemView) {
                super(itemView);
                _coupon_main_bg = (LinearLayout)itemView.findViewById(R.id._coupon_main_bg);
                // The background is captured before any binding, so it is the layout's own
                // background. onBindViewHolder puts it back for valid coupons, because a recycled
                // holder may still carry the grey drawable set for an earlier item.
                _main_bg_default = _coupon_main_bg.getBackground();
                _coupon_name = (TextView)itemView.findViewById(R.id._coupon_name);
                _coupon_validity = (TextView)itemView.findViewById(R.id._coupon_validity);
                _coupon_rule_button = (ImageView)itemView.findViewById(R.id._coupon_rule_button);
                _discount_amount = (TextView)itemView.findViewById(R.id._discount_amount);
                _total_amount = (TextView)itemView.findViewById(R.id._total_amount);
                _jump_to_view = (LinearLayout)itemView.findViewById(R.id._jump_to_view);
                _jump_to = (TextView)itemView.findViewById(R.id._jump_to);
                _coupon_rule = (TextView)itemView.findViewById(R.id._coupon_rule);
            }
        }
    }
}
