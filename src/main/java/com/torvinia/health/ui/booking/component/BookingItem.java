/*
 * Builds one package row from a BookingItemVo by inflating booking_item_component into itself and
 * filling in the name, the description and the picture. It wires two click targets. Tapping the
 * whole row starts BookingAddActivity, and tapping tv_yuyue starts BookingInfoActivity; both send
 * the same set of extras. All setup runs once in the constructor, so the row shows the
 * BookingItemVo as it was when the row was built.
 */
package com.torvinia.health.ui.booking.component;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.BookingItemVo;
import com.torvinia.health.ui.booking.BookingAddActivity;
import com.torvinia.health.ui.booking.BookingInfoActivity;
import com.torvinia.health.util.BaseUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * 套餐无标题的item
 */
public class BookingItem extends LinearLayout{
    private Context mContext;
    private TextView tv_booking;
    private TextView tv_content;
    private TextView tv_yuyue;
    private RoundedImageView image_booking;
    private RelativeLayout l_booking;
    private String itemID;
    private final OptionClick optionClick;    //接口
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Display options for the picture: a placeholder while it loads, quesheng2 when the URI is
     * empty or loading fails, RGB_565 bitmaps at two bytes per pixel instead of ARGB_8888's four,
     * and memory and disc caching so the same URI is not fetched again.
     */
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04) // resource or
            // drawable
            .showImageForEmptyUri(R.mipmap.quesheng2) // resource or
            // drawable
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2) // resource or drawable
            .cacheInMemory(true).cacheOnDisc(true).build();
    private BookingItemVo bookingItemVo;
    /**
     * bookingVo and optionClick must be assigned before init runs, because init reads
     * bookingItemVo straight away. A null bookingItemVo makes init throw.
     */
    public BookingItem(Context context, BookingItemVo bookingItemVo, OptionClick optionClick) {
        super(context);
        this.bookingItemVo = bookingItemVo;
        this.optionClick = optionClick;
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // attachToRoot is true, so the inflated views become children of this LinearLayout. That
        // is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.booking_item_component, this,
                true);

        l_booking = (RelativeLayout) findViewById(R.id.l_booking);
        image_booking = (RoundedImageView) findViewById(R.id.img_booking);
        tv_booking = (TextView) findViewById(R.id.tv_booking);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_yuyue = (TextView) findViewById(R.id.tv_yuyue);
        tv_booking.setText(bookingItemVo.getItem());
        // A blank description, as BaseUtil.isSpace judges it, hides tv_content with INVISIBLE
        // rather than GONE. The row then keeps the space the text would take.
        if(BaseUtil.isSpace(bookingItemVo.getDescription())) {
            tv_content.setVisibility(View.INVISIBLE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(bookingItemVo.getDescription());
        }
        // Loading is asynchronous. The loading drawable shows until it finishes, and an empty or
        // failed picture URI falls back to quesheng2.
        imageLoader.displayImage(bookingItemVo.getPicture(),image_booking,options);
        l_booking.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, BookingAddActivity.class);
                // bookingUserID and bookingUserName are sent as empty strings, so the started
                // screen gets no user chosen in advance. The keys match those in the tv_yuyue
                // handler below.
                intent.putExtra("itemID", bookingItemVo.getItemID());
                intent.putExtra("item", bookingItemVo.getItem());
                intent.putExtra("bookingUserID","");
                intent.putExtra("bookingUserName", "");
                intent.putExtra("itemPicture", bookingItemVo.getPicture());
                intent.putExtra("itemcontent", bookingItemVo.getDescription());
                mContext.startActivity(intent);
            }
        });

        tv_yuyue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same extras as the row click, but this handler starts BookingInfoActivity.
                Intent intent = new Intent(mContext, BookingInfoActivity.class);
                intent.putExtra("itemID", bookingItemVo.getItemID());
                intent.putExtra("item", bookingItemVo.getItem());
                intent.putExtra("bookingUserID","");
                intent.putExtra("bookingUserName", "");
                intent.putExtra("itemPicture", bookingItemVo.getPicture());
                intent.putExtra("itemcontent", bookingItemVo.getDescription());
                mContext.startActivity(intent);
            }
        });


    }
    //选择套餐接口
    public interface OptionClick {
        /**
         * Callback type taking an item id and a booking user's id and name.
         */
        public void optionSubmit(String itemID, String bookingUserID, String bookingUserName);
    }
}
