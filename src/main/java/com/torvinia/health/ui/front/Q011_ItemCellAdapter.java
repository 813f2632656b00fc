/*
 * Feeds a list view with one row per SysSendDigest, showing a header image, a date, a title and a
 * subtitle. The list is held by reference and can be swapped through setDigestList, and getCount
 * reads its current size, so a caller that swaps or changes the list must then tell the adapter to
 * redraw. getView reuses recycled rows through a tag-held ViewHolder, so each row's child views
 * are looked up only once, when the row is first inflated.
 */
package com.torvinia.health.ui.front;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.SysSendDigest;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class Q011_ItemCellAdapter extends BaseAdapter {

    private List<SysSendDigest> digestList;
    /**
     * Shared loader and options: the loading, empty-URI and failed cases all show the same
     * placeholder drawable, bitmaps decode as RGB_565, and images are cached in memory and on
     * disk.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.page_moren).showImageForEmptyUri(R.drawable.page_moren)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.NONE)
            .showImageOnFail(R.drawable.page_moren).cacheInMemory(true).cacheOnDisc(true)
            .build();
    private final Context context;
    private final LayoutInflater mInflater;

    public Q011_ItemCellAdapter(Context context, List<SysSendDigest> digestList) {
        this.context = context;
        this.digestList = digestList;
        mInflater = LayoutInflater.from(context);

    }

    public List<SysSendDigest> getDigestList() {
        return digestList;
    }

    public void setDigestList(List<SysSendDigest> digestList) {
        this.digestList = digestList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter can be built before any data arrives.
        return digestList == null ? 0 : digestList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // views are cached in a ViewHolder stored as the tag; otherwise the tag saved at that
        // earlier inflation is read back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.q011_item_cell, null);
            viewHolder.q011_img = (ImageView) view.findViewById(R.id.q011_img);
            viewHolder.q011_date = (TextView) view.findViewById(R.id.q011_date);
            viewHolder.q011_title = (TextView) view.findViewById(R.id.q011_title);
            viewHolder.q011_subtitle = (TextView) view.findViewById(R.id.q011_subtitle);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        SysSendDigest digest = digestList.get(position);



        // Every field is set on every call, including an empty subtitle, because a recycled row
        // still shows the previous digest's values.
        imageLoader.displayImage(digest.getHeadPic(),viewHolder.q011_img,options);
        if (BaseUtil.isSpace(digest.getSubTitle())){
            viewHolder.q011_subtitle.setText("");
        }else {
            viewHolder.q011_subtitle.setText(digest.getSubTitle());
        }

        // Formats the show date as year-month-day and then swaps the dashes for dots, giving a
        // yyyy.MM.dd form.
        viewHolder.q011_date.setText(DateUtil.getFormatDate("yyyy-MM-dd", digest.getDigestShow()).replace("-","."));
        viewHolder.q011_title.setText(digest.getTitle());

        return view;
    }

    /**
     * Holds the four child views of one row so that recycled rows skip findViewById.
     */
    public final class ViewHolder {
        public ImageView q011_img;
        public TextView q011_date;
        public TextView q011_title;
        public TextView q011_subtitle;

    }
}
