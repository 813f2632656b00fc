/*
 * Builds a titled section that lays out a list of quick-access entries in rows of at most four.
 * Each row is an ItemQuickAccess that gets the same click listener. The entries are walked in
 * order and cut into groups of four, and any remainder becomes a final shorter row. For example,
 * 10 entries give rows of 4, 4 and 2.
 */
package com.torvinia.health.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.QuickAccessVo;
import com.torvinia.health.ui.video.component.ItemQuickAccess;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ItemQuickAccessContainer extends LinearLayout {

    private final Context context;
    private TextView tv_title;
    private String title;
    private LinearLayout ll_container;
    /**
     * The initial empty list is replaced by the constructor argument. initView iterates it, so the
     * argument must not be null.
     */
    private List<QuickAccessVo> quickAccessVoList = new ArrayList<>();
    private OnClickListener listener;
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options = new DisplayImageOptions.Builder()

                .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04)
                .showImageForEmptyUri(R.mipmap.quesheng2)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.mipmap.quesheng2)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

    /**
     * The fields are set before initView because initView reads title, quickAccessVoList and
     * listener.
     */
    public ItemQuickAccessContainer(Context context, String title, List<QuickAccessVo> quickAccessVoList, OnClickListener listener) {
        super(context);
        this.context = context;
        this.title = title;
        this.quickAccessVoList = quickAccessVoList;
        this.listener = listener;
        initView();
    }
    public void initView() {
        // The section layout is attached to this view, so tv_title and ll_container are found
        // among its children.
        LayoutInflater.from(getContext()).inflate(R.layout.item_quick_access_container, this, true);
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText(title);
        ll_container = findViewById(R.id.ll_container);
        // Collects the entries for the row currently being filled. A new list object is started
        // after each full row, so every ItemQuickAccess receives its own list.
        List<QuickAccessVo> tempList = new ArrayList<>();
        for (QuickAccessVo quickAccessVo : quickAccessVoList) {
            tempList.add(quickAccessVo);
            // A row is emitted as soon as four entries are collected. With 9 entries this fires
            // after the 4th and 8th, leaving 1 entry for the check below.
            if (tempList.size() == 4) {
                ItemQuickAccess itemIconWithTitle = new ItemQuickAccess(context, tempList, listener);
                ll_container.addView(itemIconWithTitle);
                tempList = new ArrayList<>();
            }
        }
        // Emits the leftover partial row. With 8 entries, or with an empty input, tempList is
        // empty here and no extra row is added.
        if (tempList.size() > 0) {
            ItemQuickAccess itemIconWithTitle = new ItemQuickAccess(context, tempList, listener);
            ll_container.addView(itemIconWithTitle);
            tempList = new ArrayList<>();
        }
    }
}
