/*
 * Wraps one inflated row: createViewHolder inflates the layout, getView finds each child by id
 * once and caches it, and every setter fetches its view through getView, changes it and returns
 * the holder so calls chain. The image setters load URLs with Glide into the cached view, and the
 * rounded ones size their corners by converting a dp constant with the screen density.
 */
package com.torvinia.health.news.v6.ui.adapter.base;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Row holder of a {@link MultiItemTypeAdapter}: caches the row's views by id and offers chainable
 * setters for them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Corner radius in dp, turned into pixels by dp().
     */
    private static final int ROUNDED_CORNER_DP = 8;

    /**
     * One entry per looked-up id, kept for the life of the holder.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    /**
     * Unchecked cast: the caller's expected view class decides T, and a mismatch throws
     * ClassCastException where the result is assigned. An id missing from the row yields null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /** Sets the text from a string resource. */
    public ViewHolder setText(int viewId, int textRes) {
        TextView tv = getView(viewId);
        tv.setText(textRes);
        return this;
    }

    public ViewHolder setTextHTMLTwo(int viewId, String html) {
        TextView tv = getView(viewId);
        // A null string shows empty text instead of reaching Html.fromHtml.
        tv.setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT));
        return this;
    }

    public ViewHolder setTextSizeRes(int viewId, int dimenRes) {
        TextView tv = getView(viewId);
        // getDimension already returns pixels, so the size is set in PX; setting it as SP would
        // scale it a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(dimenRes));
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView tv = getView(viewId);
        // ContextCompat resolves the color resource to an ARGB int.
        tv.setTextColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public ViewHolder setTextStyle(int viewId, boolean bold) {
        TextView tv = getView(viewId);
        tv.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        return this;
    }

    public ViewHolder setTextDrawableLeft(int viewId, int drawableRes) {
        TextView tv = getView(viewId);
        // The zeros clear the top, right and bottom drawables, so only the left one remains.
        tv.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    public ViewHolder setImageRes(int viewId, int resId) {
        return setImageResource(viewId, resId);
    }

    /** Loads an image URL as it is. */
    public ViewHolder setImage(int viewId, String url) {
        ImageView view = getView(viewId);
        // Glide.with(mContext) ties the load to that context's lifecycle.
        Glide.with(mContext).load(url).into(view);
        return this;
    }

    /** Loads an image URL cut to a circle (avatars). */
    public ViewHolder setImageHeadCircle(int viewId, String url) {
        ImageView view = getView(viewId);
        Glide.with(mContext).load(url).circleCrop().into(view);
        return this;
    }

    /** Loads a discussion author's avatar cut to a circle. */
    public ViewHolder setImageHeadCircleDiscuss(int viewId, String url) {
        return setImageHeadCircle(viewId, url);
    }

    /** Loads an image URL with all four corners rounded. */
    public ViewHolder setImagePictureRoundedAll(int viewId, String url) {
        ImageView view = getView(viewId);
        // RoundedCorners rounds the loaded bitmap, not the view.
        Glide.with(mContext).load(url).transform(new RoundedCorners(dp(ROUNDED_CORNER_DP))).into(view);
        return this;
    }

    /** Loads an image URL centre-cropped, then with all four corners rounded. */
    public ViewHolder setImagePictureRoundedAllCenterCro(int viewId, String url) {
        ImageView view = getView(viewId);
        // CenterCrop runs before RoundedCorners, so the corners are cut on the cropped bitmap; the
        // other way round, the crop would trim them away.
        Glide.with(mContext).load(url)
                .transform(new CenterCrop(), new RoundedCorners(dp(ROUNDED_CORNER_DP))).into(view);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /** true shows the view, false removes it from the layout (GONE). */
    public ViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** true shows the view, false hides it but keeps its space (INVISIBLE). */
    public ViewHolder setInVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public ViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setRecycleAdapter(int viewId, RecyclerView.LayoutManager layoutManager,
                                        RecyclerView.Adapter<?> adapter) {
        RecyclerView recyclerView = getView(viewId);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return this;
    }

    /** Makes the list snap one page at a time; a row bound again keeps the helper it has. */
    public ViewHolder setRecyclePagerSnapHelper(int viewId) {
        RecyclerView recyclerView = getView(viewId);
        // A RecyclerView with an on-fling listener already set is skipped, because
        // attachToRecyclerView throws IllegalStateException when one exists.
        if (recyclerView.getOnFlingListener() == null) {
            new PagerSnapHelper().attachToRecyclerView(recyclerView);
        }
        return this;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 8 dp at density 1.5 gives 12 px, and at 2.75 gives 22 px.
        return Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }
}
