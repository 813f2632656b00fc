/*
 * Shows up to three time slots from a list of KeyValueVo pairs. Each key is a yyyy-MM-dd HH:mm:ss
 * timestamp shown as HH:mm, and a value of "0" marks a slot as full. init fills the slots once.
 * Full slots get the yellow style and a no-time toast; the others get the green style and report
 * their raw key through OptionClick.optionSubmit. The host then calls check with the chosen key to
 * draw the border on that slot and restore the others. Entries after the third are ignored.
 */
package com.torvinia.health.ui.booking.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.KeyValueVo;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.DateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择时间段
 */
public class BookingTimeItem extends LinearLayout{
    private Context mContext;
    private LinearLayout l_food1;
    private LinearLayout l_food2;
    private LinearLayout l_food3;
    private TextView tv_status1;
    private TextView tv_status2;
    private TextView tv_status3;
    private TextView tv_food1;
    private TextView tv_food2;
    private TextView tv_food3;
    /**
     * Key of the last available slot tapped; only the click handlers write it.
     */
    private String itemID;
    private final OptionClick optionClick;    //接口
    /**
     * The empty list is replaced by the constructor argument before init runs, so passing null
     * makes init throw on size().
     */
    private List<KeyValueVo> thList = new ArrayList<KeyValueVo>();
    public ImageLoader imageLoader = ImageLoader.getInstance();
    public DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.torvinia_sypic_nowifi04) // resource or
            // drawable
            .showImageForEmptyUri(R.mipmap.quesheng2) // resource or
            // drawable
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .showImageOnFail(R.mipmap.quesheng2) // resource or drawable
            .cacheInMemory(true).cacheOnDisc(true).build();
    /**
     * optionClick is called directly by the handlers of available slots, so it must not be null
     * when any slot can be booked.
     */
    public BookingTimeItem(Context context,List<KeyValueVo> thList, OptionClick optionClick) {
        super(context);
        this.thList = thList;
        this.optionClick = optionClick;
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.booking_time_item, this,
                true);

        l_food1 = (LinearLayout) findViewById(R.id.l_food1);
        l_food2 = (LinearLayout) findViewById(R.id.l_food2);
        l_food3 = (LinearLayout) findViewById(R.id.l_food3);
        tv_status1 = (TextView) findViewById(R.id.tv_status1);
        tv_status2 = (TextView) findViewById(R.id.tv_status2);
        tv_status3 = (TextView) findViewById(R.id.tv_status3);
        tv_food1 = (TextView) findViewById(R.id.tv_food1);
        tv_food2 = (TextView) findViewById(R.id.tv_food2);
        tv_food3 = (TextView) findViewById(R.id.tv_food3);

        // Slot 1's visibility is never changed here. With an empty list it keeps the layout's own
        // content and gets no listener.
        if(thList.size() > 0) {
            // Declared final so the anonymous listener can capture it; each slot's listener holds
            // its own entry.
            final KeyValueVo knVo = thList.get(0);
            tv_food1.setText(changeKey(knVo.getKey()));
            // Only the exact string "0" counts as full, and any other value makes the slot
            // bookable. A null value throws here.
            if(knVo.getValue().equals("0")) {
                tv_status1.setText("已约满");
                tv_status1.setTextColor(mContext.getResources().getColor(R.color.text_yellow));
                l_food1.setBackgroundResource(R.drawable.bg_0ffea137_all_8);
                l_food1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseUtil.showToast(mContext,R.string.i_booking_no_time);
                    }
                });
            }else {
                tv_status1.setText("可预约");
                l_food1.setBackgroundResource(R.drawable.bg_0f18b681_all_8);
                tv_status1.setTextColor(mContext.getResources().getColor(R.color.text_green));
                l_food1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The key is stored and then reported. The highlight does not change here;
                        // it changes only when the host calls check.
                        itemID = knVo.getKey();
                        optionClick.optionSubmit(itemID);
                    }
                });
            }
        }
        if(thList.size() > 1) {
            // Slots 2 and 3 switch between VISIBLE and INVISIBLE. INVISIBLE, unlike GONE, keeps
            // the empty slot's space in the row.
            l_food2.setVisibility(VISIBLE);
            final KeyValueVo knVo = thList.get(1);
            tv_food2.setText(changeKey(knVo.getKey()));
            if(knVo.getValue().equals("0")) {
                tv_status2.setText("已约满");
                tv_status2.setTextColor(mContext.getResources().getColor(R.color.text_yellow));
                l_food2.setBackgroundResource(R.drawable.bg_0ffea137_all_8);
                l_food2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseUtil.showToast(mContext, R.string.i_booking_no_time);
                    }
                });
            }else {
                tv_status2.setText("可预约");
                l_food2.setBackgroundResource(R.drawable.bg_0f18b681_all_8);
                tv_status2.setTextColor(mContext.getResources().getColor(R.color.text_green));
                l_food2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemID = knVo.getKey();
                        optionClick.optionSubmit(itemID);
                    }
                });
            }
        }else {
            l_food2.setVisibility(INVISIBLE);
        }
        if(thList.size() > 2) {
            l_food3.setVisibility(VISIBLE);
            final KeyValueVo knVo = thList.get(2);
            tv_food3.setText(changeKey(knVo.getKey()));
            if(knVo.getValue().equals("0")) {
                // Here the listener is set before the style, unlike in slots 1 and 2. The result
                // is the same because nothing is shown until init returns.
                l_food3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseUtil.showToast(mContext, R.string.i_booking_no_time);
                    }
                });
                tv_status3.setText("已约满");
                tv_status3.setTextColor(mContext.getResources().getColor(R.color.text_yellow));
                l_food3.setBackgroundResource(R.drawable.bg_0ffea137_all_8);
            }else {
                tv_status3.setText("可预约");
                l_food3.setBackgroundResource(R.drawable.bg_0f18b681_all_8);
                tv_status3.setTextColor(mContext.getResources().getColor(R.color.text_green));
                l_food3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemID = knVo.getKey();
                        optionClick.optionSubmit(itemID);
                    }
                });
            }
        }else {
            // Hidden when the list has two entries or fewer; for example, a two-entry list shows
            // slots 1 and 2 and keeps slot 3's space empty.
            l_food3.setVisibility(INVISIBLE);
        }
    }

    /**
     * Compares bookingTime with each slot key by exact string match, so it must be the raw key
     * passed to optionSubmit and not the HH:mm text. The matching slot gets the border drawable.
     * Every other slot gets back its full or available background from its value, so calling check
     * again with another key moves the highlight. A key that matches nothing, or null, clears all
     * highlights. Slots beyond the list size are left untouched.
     */
    public void check(String bookingTime) {
        if(thList.size() > 0) {
            KeyValueVo itemVo = thList.get(0);
            if(itemVo.getKey().equals(bookingTime)) {
                l_food1.setBackgroundResource(R.drawable.border_18b681_all_8);
            } else {
                if(itemVo.getValue().equals("0")) {
                    l_food1.setBackgroundResource(R.drawable.bg_0ffea137_all_8);
                } else {
                    l_food1.setBackgroundResource(R.drawable.bg_0f18b681_all_8);
                }
            }
        }
        if(thList.size() > 1) {
            KeyValueVo itemVo = thList.get(1);
            if(itemVo.getKey().equals(bookingTime)) {
                l_food2.setBackgroundResource(R.drawable.border_18b681_all_8);
            } else {
                if(itemVo.getValue().equals("0")) {
                    l_food2.setBackgroundResource(R.drawable.bg_0ffea137_all_8);
                } else {
                    l_food2.setBackgroundResource(R.drawable.bg_0f18b681_all_8);
                }
            }
        }
        if(thList.size() > 2) {
            KeyValueVo itemVo = thList.get(2);
            if(itemVo.getKey().equals(bookingTime)) {
                l_food3.setBackgroundResource(R.drawable.border_18b681_all_8);
            } else {
                if(itemVo.getValue().equals("0")) {
                    l_food3.setBackgroundResource(R.drawable.bg_0ffea137_all_8);
                } else {
                    l_food3.setBackgroundResource(R.drawable.bg_0f18b681_all_8);
                }
            }
        }
    }

    //选择时间接口
    public interface OptionClick {
        /**
         * Receives the raw timestamp key of an available slot, not its HH:mm label.
         */
        public void optionSubmit(String itemID);
    }

    /**
     * Parses the key as yyyy-MM-dd HH:mm:ss and formats it as HH:mm, dropping the date and the
     * seconds. For example, a key ending in 14:30:00 is shown as 14:30.
     */
    private String changeKey(String key) {
        return DateUtil.getFormatDate("HH:mm",DateUtil.getDate("yyyy-MM-dd HH:mm:ss", key));
    }
}
