/*
 * Shows one stored clock as a row: it inflates clock_item into itself, loads the clock by id
 * through the shared BLLUsrClock and shows its title, week text, time and an on/off icon. Tapping
 * the row opens ClockEditActivity with the id in the "id" extra. Tapping the icon toggles the
 * enabled state and stores it through change(id, enable). The data is read only once, during
 * construction, so the list rebuilds its rows in order to show changes.
 */
package com.torvinia.health.ui.clock.component;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.bll.BLLUsrClock;
import com.torvinia.health.entity.UsrClock;
import com.torvinia.health.ui.clock.ClockEditActivity;
import com.torvinia.health.util.BaseUtil;

public class ClockItem extends LinearLayout {
    private Context mContext;
    private TextView	tv_title,	tv_time,	tv_type;
    private ImageView tv_enable ;
    /**
     * Mirrors the stored enabled value: 1 means on. It is loaded at the end of init and then
     * flipped by the icon.
     */
    private int enable = 0;
    private LinearLayout l_content;
    private final long id ;
    private final BLLUsrClock bllUsrClock;
    /**
     * The helper and the id are assigned before init because init reads both of them to load the
     * clock.
     */
    public ClockItem(Context context, long id, BLLUsrClock bllUsrClock){
        super(context);
        this.bllUsrClock = bllUsrClock;
        this.id = id ;
        init(context);

    }
    private void init(Context context){
        mContext = context;
        // attachToRoot is true, so the layout's views become children of this row and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.clock_item, this, true);
        tv_enable = (ImageView)findViewById(R.id.tv_enable);
        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_time = (TextView)findViewById(R.id.tv_time);
        tv_type = (TextView)findViewById(R.id.tv_type);
        l_content = (LinearLayout)findViewById(R.id.l_content);
        l_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               Intent intent=new Intent(mContext,ClockEditActivity.class);
                intent.putExtra("id", id);
                mContext.startActivity(intent);
            }
        });
        tv_enable.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the local flag and the icon first, then stores the new value.
                // torvinia_icon32 means on and torvinia_icon33 means off.
                if(enable==1){
                    enable = 0;
                    tv_enable.setImageResource(R.drawable.torvinia_icon33);
                }else{
                    enable = 1 ;
                    tv_enable.setImageResource(R.drawable.torvinia_icon32);
                }
                bllUsrClock.change(id,enable);
            }
        });
        System.out.println("bllUsrClock="+bllUsrClock);
        System.out.println("id="+id);
        // The returned clock is dereferenced right away, so a null result for an unknown id would
        // throw a NullPointerException here.
        UsrClock bean = bllUsrClock.getUsrClock(id);
        tv_title.setText(bean.getTitle());
        tv_type.setText(BaseUtil.getWeek(bean.getType()));
        tv_time.setText(bean.getClock_time());
        // Only 1 shows the on icon. Any other stored value counts as off, so the next tap turns it
        // on.
        enable = bean.getEnable();
        if(bean.getEnable()==1){
            tv_enable.setImageResource(R.drawable.torvinia_icon32);
        }else{
            tv_enable.setImageResource(R.drawable.torvinia_icon33);
        }
    }
}
