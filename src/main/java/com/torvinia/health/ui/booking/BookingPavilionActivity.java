/*
 * Lists the pavilions where the chosen item can be booked and passes the user's pick on to
 * BookingAddActivity. The caller supplies the item and booking-user details as intent extras,
 * which onCreate reads. initView wires the header buttons, draws the list once, then starts two
 * background loads. One fetches pavilions and posts message 1000001, which redraws the list and
 * dismisses the wait dialog. The other fetches the temporary user list and hands it to the UI
 * thread through post. Picking another user in DialogBooking overwrites bookingUserID and
 * bookingUserName, which are later copied into the next screen's intent.
 */
package com.torvinia.health.ui.booking;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.PavilionVo;
import com.torvinia.health.entity.common.UserVo;
import com.torvinia.health.net.BookingNET;
import com.torvinia.health.net.TempUserNET;
import com.torvinia.health.ui.BaseFragmentNoTopActivity;
import com.torvinia.health.ui.dialog.DialogBooking;
import com.torvinia.health.ui.dialog.component.DialogPavilionItem;
import com.torvinia.health.util.BaseUtil;
import com.torvinia.health.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class BookingPavilionActivity extends BaseFragmentNoTopActivity {

    private TextView text_head_title;
    private TextView booking_name;

    private RelativeLayout r_left;
    private RelativeLayout r_right;
    private LinearLayout l_content;

    private List<PavilionVo> pList = new ArrayList<PavilionVo>();
    private List<UserVo> uList = new ArrayList<UserVo>();
    private String itemID = null;
    private String item = null;
    private String itemPicture = null;
    private String itemcontent = null;
    private String bookingUserID = null;
    private String bookingUserName = null;

    /**
     * Created during activity construction, so it is bound to the main thread's looper; both
     * background threads rely on that to touch views safely. Only code 1000001 is acted on.
     */
    private final Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000001:
                    _showData();
                    dismissDialog();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView2Base(R.layout.bookingpavilion);
        setTitle("预约检测");
        mContext = this;
        // The launching intent must carry an extras bundle; any key it lacks simply yields null
        // here.
        itemID = this.getIntent().getExtras().getString("itemID");
        item = this.getIntent().getExtras().getString("item");
        itemPicture = this.getIntent().getExtras().getString("itemPicture");
        itemcontent = this.getIntent().getExtras().getString("itemcontent");
        bookingUserID = this.getIntent().getExtras().getString("bookingUserID");
        bookingUserName = this.getIntent().getExtras().getString("bookingUserName");
        initView();
    }

    private void initView() {
        l_content = (LinearLayout) findViewById(R.id.l_content);
        r_left = (RelativeLayout) findViewById(R.id.r_left);
        text_head_title = (TextView) findViewById(R.id.text_head_title);
        r_right = (RelativeLayout) findViewById(R.id.r_right);
        booking_name = (TextView) findViewById(R.id.booking_name);

        text_head_title.setText("选择门店");
        booking_name.setText(bookingUserName);
        r_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        r_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses whatever uList holds at click time; the button stays disabled until the
                // user-list thread has delivered its result.
                DialogBooking d = new DialogBooking(mContext, uList, new DialogBooking.BookingClick() {
                    @Override
                    public void dialogSubmit(String id, String name, String picture) {
                        // Changing these fields is enough to affect later pavilion clicks, because
                        // those clicks read the fields at click time. The picture is not kept.
                        bookingUserID = id;
                        bookingUserName = name;
                        booking_name.setText(name);
                    }
                });
                Window window = d.getWindow();
                window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
                d.show();
            }
        });
        LogUtil.e("booking===bookingUserID" + bookingUserID);
        // Draws whatever getPavilion returns right away, then _getData loads again in the
        // background and redraws when it finishes.
        _showData();
        _getData();
    }
    public void _getData() {
        // The blocking dialog appears only when the first draw produced nothing to show.
        if (BaseUtil.isSpace(pList)) {
            showWaitDialog("刷新中...", false, null);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BookingNET net = new BookingNET(mContext);
                pList = net.getPavilion(sysConfig, itemID);
                myHandler.sendEmptyMessage(1000001);
            }
        }).start();
        // The result is handed to the UI thread, which stores it in uList and re-enables the
        // switch-user button.
        r_right.setEnabled(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                TempUserNET net = new TempUserNET(mContext);
                final List<UserVo> list = net.getTempUserList(sysConfig);
                myHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Assigning on the UI thread keeps uList in step with the click handler,
                        // which reads it on the same thread.
                        uList = list;
                        r_right.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    public void _showData() {
        // The rows come from this call's own getPavilion result, which replaces pList before
        // drawing.
        BookingNET net = new BookingNET(mContext);
        pList = net.getPavilion(sysConfig, itemID);
        l_content.removeAllViews();
        // Row position handed to each DialogPavilionItem, counting from 0 for the first pavilion.
        int i = 0;
        for (PavilionVo vo : pList) {
            DialogPavilionItem pa = new DialogPavilionItem(mContext, i, vo.getId(), vo.getName(), vo.getAddress(), new DialogPavilionItem.PavilionItemClick() {
                @Override
                public void dialogSubmit(String id, String name, String adress) {
                    // Forwards the item, the current booking user and the tapped pavilion. close()
                    // follows so that going back from the next screen skips this list.
                    Intent d = new Intent(mContext, BookingAddActivity.class);
                    d.putExtra("itemID", itemID);  //预约
                    d.putExtra("item", item);
                    d.putExtra("bookingUserID", bookingUserID);  //预约人
                    d.putExtra("bookingUserName", bookingUserName);
                    d.putExtra("itemPicture", itemPicture); //项目
                    d.putExtra("pavilionID", id);
                    d.putExtra("pavilionName", name);
                    d.putExtra("pavilionAdress", adress);
                    mContext.startActivity(d);
                    close();
                }
            });
            l_content.addView(pa);
            i++;
        }
    }

}
