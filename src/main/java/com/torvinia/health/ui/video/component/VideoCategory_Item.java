/*
 * Builds one row of up to two clickable video category labels from the first two list entries,
 * coloring each from a fixed palette by its position relative to a running index. The constructor
 * stores the list, index and callback before init inflates the layout, so init can read them.
 * Tapping a label hands that entry's category name and ID to the VideoClick callback, and entries
 * past the second are ignored.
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

public class VideoCategory_Item extends LinearLayout {
    private TextView tv_left, tv_right;
    private Context mContext;
    private List<SysVideoVo> thList;
    private int index;
    private VideoClick videoClick;
    private SysVideoVo c1, c2;
    /**
     * The palette is cycled by modulo, and each label's slot is index minus its distance from the
     * row's end. With eight colors, index 5 and two entries, the left label gets color[3] and the
     * right gets color[4].
     */
    private int[] color = {
            R.color.videoColor1,
            R.color.videoColor2,
            R.color.videoColor3,
            R.color.videoColor4,
            R.color.videoColor5,
            R.color.videoColor6,
            R.color.videoColor7,
            R.color.videoColor8};

    /**
     * Receives the tapped label's category name and category ID; the caller decides what to do
     * with them.
     */
    public interface VideoClick {
        void videoSubmit(String text_video_title, String text_videoID);
    }

    /**
     * index must be at least the number of entries used (one or two), because Java's % keeps the
     * dividend's sign and a smaller index gives a negative array position.
     */
    public VideoCategory_Item(Context context, int index, List<SysVideoVo> thList, VideoClick videoClick) {
        super(context);
        this.thList = thList;
        this.index = index;
        this.videoClick = videoClick;
        init(context);
    }

    private void init(Context context) {
        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.video_category_item, this, true);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_left = (TextView) findViewById(R.id.tv_left);
        //默认不显示
        tv_right.setVisibility(View.INVISIBLE);

        // The right label was hidden first, so a one-entry row keeps its space but shows nothing
        // there. With an empty list neither label gets text, color or a click handler.
        if (thList.size() > 0) {
            c1 = thList.get(0);
            tv_left.setText(c1.getCategory());
            tv_left.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // c1 is read when tapped, not when the listener is made; it is assigned only
                    // here, so it names the row's first entry.
                    videoClick.videoSubmit(c1.getCategory(),
                            c1.getCategoryID());
                }
            });

            // The left label is one step further from the end when a right label follows: index 10
            // with two entries gives (10-2)%8 = 0 here and (10-1)%8 = 1 for the right label.
            if (thList.size() > 1) {
                tv_left.setBackgroundColor(mContext.getResources().getColor(color[(index - 2) % color.length]));
            } else {
                tv_left.setBackgroundColor(mContext.getResources().getColor(color[(index - 1) % color.length]));
            }
        }
        if (thList.size() > 1) {
            c2 = thList.get(1);
            tv_right.setText(c2.getCategory());
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoClick.videoSubmit(c2.getCategory(),
                            c2.getCategoryID());
                }
            });
            // As the last label in a two-entry row, the right label takes index - 1, so the pair
            // reads as consecutive palette colors.
            tv_right.setBackgroundColor(mContext.getResources().getColor(color[(index - 1) % color.length]));
        }
    }
}
