/*
 * Three-slot version of the category row: it fills left, center and right labels from the first
 * three list entries and colors them from a nine-color palette by their position relative to the
 * running index. A tapped entry's category name and ID are reported through VideoClick. The
 * constructor sets the fields before init inflates and fills the layout, and entries past the
 * third are ignored.
 */
package com.torvinia.health.ui.video.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.SysVideoVo;

import java.util.List;

public class VideoCategory_Item3 extends LinearLayout {
    private TextView tv_left, tv_center, tv_right;
    private Context mContext;
    private List<SysVideoVo> thList;
    private int index;
    private VideoClick videoClick;
    private SysVideoVo c1, c2, c3;
    /**
     * There are nine colors, so a row's slots wrap modulo 9. With index 4 and three entries, the
     * labels get color[1], color[2] and color[3] from left to right.
     */
    private int[] color = {
            R.color.videoColor9,
            R.color.videoColor1,
            R.color.videoColor2,
            R.color.videoColor3,
            R.color.videoColor4,
            R.color.videoColor5,
            R.color.videoColor6,
            R.color.videoColor7,
            R.color.videoColor8};

    public interface VideoClick {
        void videoSubmit(String text_video_title, String text_videoID);
    }

    /**
     * index must be at least the number of entries used (up to three), or the modulo yields a
     * negative array position.
     */
    public VideoCategory_Item3(Context context, int index, List<SysVideoVo> thList, VideoClick videoClick) {
        super(context);
        this.thList = thList;
        this.index = index;
        this.videoClick = videoClick;
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.video_category_item3, this, true);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_center = (TextView) findViewById(R.id.tv_center);
        tv_left = (TextView) findViewById(R.id.tv_left);
        //默认不显示
        tv_right.setVisibility(View.INVISIBLE);

        // Only the right label was hidden beforehand. The center label keeps the layout's own
        // visibility unless a second entry exists.
        if (thList.size() > 0) {
            c1 = thList.get(0);
            tv_left.setText(c1.getCategory());
            tv_left.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoClick.videoSubmit(c1.getCategory(),
                            c1.getCategoryID());
                }
            });

            // Each slot's offset from index equals the number of labels at or to its right. The
            // last filled label therefore uses index - 1, and the row reads as consecutive palette
            // colors: with index 10 and two entries, left gets (10-2)%9 = 8 and center gets
            // (10-1)%9 = 0.
            if (thList.size() > 2) {
                tv_left.setBackgroundColor(mContext.getResources().getColor(color[(index - 3) % color.length]));
            } else if (thList.size() > 1) {
                tv_left.setBackgroundColor(mContext.getResources().getColor(color[(index - 2) % color.length]));
            } else {
                tv_left.setBackgroundColor(mContext.getResources().getColor(color[(index - 1) % color.length]));
            }
        }
        // This block runs only for two or more entries; the center label then takes the second
        // entry.
        if (thList.size() > 1) {
            c2 = thList.get(1);
            tv_center.setText(c2.getCategory());
            tv_center.setVisibility(View.VISIBLE);
            tv_center.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoClick.videoSubmit(c2.getCategory(),
                            c2.getCategoryID());
                }
            });
            // The center label is the last one when exactly two entries exist, so it takes index -
            // 1. With a third entry it steps back to index - 2.
            if (thList.size() > 2) {
                tv_center.setBackgroundColor(mContext.getResources().getColor(color[(index - 2) % color.length]));
            } else {
                tv_center.setBackgroundColor(mContext.getResources().getColor(color[(index - 1) % color.length]));
            }

        }
        // The right label appears only with a third entry and, being last, takes index - 1.
        if (thList.size() > 2) {
            c3 = thList.get(2);
            tv_right.setText(c3.getCategory());
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // c3 is read at tap time; like c1 and c2 it is assigned once during init.
                    videoClick.videoSubmit(c3.getCategory(),
                            c3.getCategoryID());
                }
            });
            tv_right.setBackgroundColor(mContext.getResources().getColor(color[(index - 1) % color.length]));
        }
    }
}
