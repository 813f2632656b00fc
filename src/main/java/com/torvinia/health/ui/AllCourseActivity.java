/*
 * Lists courses from CoursesNET in a vertical RecyclerView, marks the ones the user has joined,
 * and opens a course screen on tap. onCreate shows the current getCourseItemList result at once,
 * and a background thread calls refreshCourseItemList. Message 1000001 on myHandler then reruns
 * showData on the main thread, and showData replaces the courseList field the adapter reads. Each
 * row stores its ItemMainCourse as the view tag. The click listener reads that tag back, checks
 * A1_HomeActivity.home.userInfo(), records an access event, and starts ManagementInfoActivity or
 * ManagementGroupActivity depending on the group ID.
 */
package com.torvinia.health.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.R;
import com.torvinia.health.net.CoursesNET;
import com.torvinia.health.ui.management.ManagementGroupActivity;
import com.torvinia.health.ui.management.ManagementInfoActivity;
import com.torvinia.health.ui.test.component.ItemMainCourse;
import com.torvinia.health.util.AppInfoUtil;
import com.torvinia.health.util.SysConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AllCourseActivity extends AppCompatActivity{
    //控件
    private ImageView iv_back;
    private RecyclerView rv_courses;
    private CoursesAdapter coursesAdapter;
    private SysConfig sysConfig;
    private Context mContext;
    private String userSysId;
    private List<ItemMainCourse> courseList = new ArrayList<>();//保存得到的值
    /**
     * This Handler is built during activity construction on the main thread, so handleMessage runs
     * there and can safely call showData after the worker thread finishes. Other what values are
     * ignored.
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
    /**
     * displayImage in onBindViewHolder uses these options. They show a loading drawable until the
     * download finishes and a fallback for empty or failed URLs. They also decode in RGB_565,
     * which uses 2 bytes per pixel instead of 4 for ARGB_8888 but drops alpha.
     */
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
        this.setContentView(R.layout.activ_all_course);
        this.sysConfig = SysConfig.getConfig(this);
        this.mContext = this;
        this.userSysId=sysConfig.getUserID();
        _initView();
        // showData runs right after the thread starts, so it does not wait for the refresh. It
        // renders what getCourseItemList returns now, and the list reloads when 1000001 arrives.
        // Both calls need coursesAdapter, mContext and sysConfig set above.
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
    //刷新课程
    private void refreshData() {
        // Network work stays off the main thread, and the message is sent only after
        // refreshCourseItemList returns.
        new Thread(new Runnable() {
            public void run() {
                new CoursesNET(mContext).refreshCourseItemList(sysConfig);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
    }
    private void showData(){
        // The list reference is swapped rather than refilled, and the adapter reads courseList on
        // every call. notifyDataSetChanged then rebinds all rows, so this must run on the main
        // thread.
        courseList = new CoursesNET(mContext).getCourseItemList(sysConfig);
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
            return new CoursesVH(LayoutInflater.from(context).inflate(R.layout.item_main_course, parent,false));//设置视图
        }
        @Override
        public void onBindViewHolder(CoursesVH holder, final int i) {
            if (courseList.isEmpty() == false) {
                // The item is stored on the row, so the click listener reads it back from the view
                // instead of indexing courseList at click time.
                holder.rv_course.setTag(courseList.get(i));
                // The image loads asynchronously into the reused ImageView, using the options
                // above for placeholders and failures.
                imageLoader.displayImage(courseList.get(i).getContentMiniImg(),holder.iv_course_img, options);
                holder.tv_course_title.setText(courseList.get(i).getContentTitle());
                holder.tv_tag1_name.setText(courseList.get(i).getTag1_name());
                holder.tv_tag2_name.setText(courseList.get(i).getTag2_name());
                holder.tv_applicants_num.setText("·"+courseList.get(i).getManagementUser()+"人已报名");
                // The duration shows the two dates joined by ~, exactly as the item holds them.
                holder.tv_duration.setText(courseList.get(i).getStartDate() + "~" + courseList.get(i).getEndDate());
                //已加入角标设置
                if(Integer.parseInt(courseList.get(i).getIsJoin()) == 1) {
                    Log.e("swongerror",holder.tv_course_title.getText()+"加入了");
                    holder.iv_joined.setVisibility(View.VISIBLE);
                }else if(Integer.parseInt(courseList.get(i).getIsJoin()) != 1) {
                    Log.e("swongerror",holder.tv_course_title.getText()+"加入了");
                    holder.iv_joined.setVisibility(View.GONE);
                }
                // The badge visibility is logged as an int: 0 for VISIBLE and 8 for GONE.
                Log.e("swongerror",holder.tv_course_title.getText()+"的标签为"+holder.iv_joined.getVisibility());
                holder.rv_course.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap does nothing unless A1_HomeActivity.home.userInfo() returns true.
                        // The access event is recorded only for taps that pass this check.
                        if((A1_HomeActivity.home.userInfo())) {
                            AppInfoUtil.saveAccessTracking(mContext, "HOME_COURSE");
                            ItemMainCourse tag =(ItemMainCourse)v.getTag();
                            // A group ID of "0" opens ManagementInfoActivity with the full content
                            // passed as extras. Any other value opens ManagementGroupActivity with
                            // only the group ID, management ID and start date. A null group ID
                            // throws NullPointerException here.
                            if(tag.getGroupID().equals("0")) {
                                Intent intent = new Intent(mContext,ManagementInfoActivity.class);
                                intent.putExtra("contentImg", tag.getContentImg());//轮播图
                                intent.putExtra("contentDetail", tag.getContentDetail());//详情
                                intent.putExtra("contentExplain", tag.getContentExplain());//简述
                                intent.putExtra("contentRule", tag.getContentRule());//规则说明
                                intent.putExtra("contentTitle", tag.getContentTitle());//标题
                                intent.putExtra("startDate", tag.getStartDate());//开始日
                                intent.putExtra("contentMiniImg", tag.getContentMiniImg());//缩略图
                                intent.putExtra("endDate", tag.getEndDate());//结束日
                                intent.putExtra("managementID", tag.getManagementID());//课程id
                                mContext.startActivity(intent);
                            }else{
                                Intent intent = new Intent(mContext,ManagementGroupActivity.class);
                                intent.putExtra("groupID", tag.getGroupID());//组id
                                intent.putExtra("managementID", tag.getManagementID());//管理课程id
                                intent.putExtra("startDate", tag.getStartDate());//开始日
                                mContext.startActivity(intent);
                            }
                        }
                    }
                });
            }
        }
        @Override
        public int getItemCount() {
            // This is the size of the current courseList; after showData swaps the list,
            // notifyDataSetChanged makes the RecyclerView read it again.
            return courseList.size();
        }
        class CoursesVH extends RecyclerView.ViewHolder {
            RelativeLayout rv_course;
            ImageView iv_course_img,iv_joined;
            TextView tv_course_title;
            TextView tv_tag1_name,tv_tag2_name;
            TextView tv_applicants_num,tv_duration;

            public CoursesVH(View itemView) {
                super(itemView);
                rv_course = (RelativeLayout)itemView.findViewById(R.id.rv_course);
                iv_course_img = (ImageView)itemView.findViewById(R.id.iv_course_img);
                tv_course_title = (TextView)itemView.findViewById(R.id.tv_course_title);
                tv_tag1_name = (TextView)itemView.findViewById(R.id.tv_tag1_name);
                tv_tag2_name = (TextView)itemView.findViewById(R.id.tv_tag2_name);
                tv_applicants_num = (TextView)itemView.findViewById(R.id.tv_applicants_num);
                tv_duration = (TextView)itemView.findViewById(R.id.tv_duration);
                iv_joined = (ImageView)itemView.findViewById(R.id.iv_joined);
            }
        }
    }
}
