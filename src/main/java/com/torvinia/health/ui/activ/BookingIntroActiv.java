/*
 * Shows an introduction screen for one booking item. It reads a parcelable stored under
 * "BOOKING_VO" in the launching intent and fills the title, image and description from it. One
 * click target opens ProfileActiv with a GOAL extra. Two others start BookingChooseAreaActiv with
 * the item id and a user id: either the signed-in user's, or a member picked from a dialog. The
 * bookingVO field is the state that onCreate's setup shares with the click listeners.
 */
package com.torvinia.health.ui.activ;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.CommonUtil2;
import app.util.GlideUtil;

import com.torvinia.health.App;
import com.torvinia.health.ResourceIdsGroup3;
import com.torvinia.health.ResourceIdsPrimary;
import com.torvinia.health.ViewIds;
import com.torvinia.health.ui.BaseActivity;
import com.torvinia.health.ui.dialog.DialogManager;
import com.torvinia.health.ui.dialog.MemberPickerDialog;
import com.torvinia.health.vo.BOOKING_VO;
import com.torvinia.health.vo.MEMBER_VO;

public final class BookingIntroActiv extends BaseActivity {
    /**
     * Set once in _initView from the intent extra. The click listeners read it again when clicked
     * and null-check it each time.
     */
    BOOKING_VO bookingVO;

    private final void _initView() {
        BOOKING_VO parcelableExtra;
        // The typed getParcelableExtra overload is only available from API 33
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            parcelableExtra = getIntent().getParcelableExtra("BOOKING_VO", BOOKING_VO.class);
        } else {
            parcelableExtra = (BOOKING_VO) getIntent().getParcelableExtra("BOOKING_VO");
        }
        this.bookingVO = parcelableExtra;
        // When CommonUtil2 reports the extra as empty, this returns before any text, image or
        // click listener is set, so the screen keeps the layout's defaults and its buttons do
        // nothing.
        if (CommonUtil2.INSTANCE.isEmpty2(parcelableExtra)) {
            return;
        }
        TextView titleView = get_base_title();
        BOOKING_VO bookingVO = this.bookingVO;
        titleView.setText(bookingVO != null ? bookingVO.getItem() : null);
        RelativeLayout rlRoot = (RelativeLayout) findViewById(ViewIds.rl_booking_intro);
        paddingNavigation(rlRoot);
        ImageView ivImage = (ImageView) findViewById(ViewIds.iv_booking_image);
        TextView tvIntro = (TextView) findViewById(ViewIds.tv_booking_intro);
        LinearLayout llAddMember = (LinearLayout) findViewById(ViewIds.ll_add_member);
        TextView tvBookMember = (TextView) findViewById(ViewIds.tv_book_member);
        TextView tvBookSelf = (TextView) findViewById(ViewIds.tv_book_self);
        marginNavigation(llAddMember);
        GlideUtil glideUtil = GlideUtil.INSTANCE;
        BOOKING_VO bookingForImage = this.bookingVO;
        String imageUrl = bookingForImage != null ? bookingForImage.getPicture() : null;
        // The third argument is loadImage's default placeholder.
        glideUtil.loadImage(imageUrl, ivImage, ResourceIdsGroup3.image_placeholder);
        BOOKING_VO bookingForIntro = this.bookingVO;
        tvIntro.setText(bookingForIntro != null ? bookingForIntro.getDescription() : null);

        llAddMember.setOnClickListener(v -> {
            Intent intent = new Intent(getMContext(), ProfileActiv.class);
            intent.putExtra("GOAL", "CREATE_PROFILE_MEMBER_OTHER");
            getMContext().startActivity(intent);
        });

        // Book the item for the signed-in user
        tvBookSelf.setOnClickListener(v -> {
            Intent intent = new Intent(getMContext(), BookingChooseAreaActiv.class);
            BOOKING_VO vo = this.bookingVO;
            String itemId;
            // A null booking and a null item id both fall back to "", so ITEM_ID is never null.
            // For example, a booking whose getItemID() returns null sends ITEM_ID "".
            if (vo == null || (itemId = vo.getItemID()) == null) {
                itemId = "";
            }
            intent.putExtra("ITEM_ID", itemId);
            // The user id comes from the App singleton, unlike the member path, which uses the
            // picked member's id.
            intent.putExtra("USER_ID", App.Companion.getInstance().getUserId());
            getMContext().startActivity(intent);
        });

        // Book the item for a member picked from the list
        tvBookMember.setOnClickListener(v -> DialogManager.Companion.getInstance()
                .showMemberPickerDialog(this, "https://www.booking-service.example/xsd/api/tempuser/mobgettempuserlist.jspx",
                        new MemberPickerDialog.Callback() {
                            @Override
                            public void onNext(MEMBER_VO vo) {
                                // The picker is dismissed before the next screen starts.
                                DialogManager.Companion.getInstance().dismissMemberPickerDialog();
                                Intent intent = new Intent(getMContext(), BookingChooseAreaActiv.class);
                                // This reads the activity's field at the time of the click, not a
                                // value captured when the listener was built.
                                BOOKING_VO booking = bookingVO;
                                String itemId;
                                if (booking == null || (itemId = booking.getItemID()) == null) {
                                    itemId = "";
                                }
                                intent.putExtra("ITEM_ID", itemId);
                                // The picked member's id takes the place of the signed-in user's
                                // id. The item id uses the same "" fallback as the self-booking
                                // path.
                                intent.putExtra("USER_ID", vo.getUserID());
                                getMContext().startActivity(intent);
                            }
                        }));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before _initView runs, because that method looks up its views by
        // id.
        setContentView2Base(ResourceIdsPrimary.activity_booking_intro);
        showToolBar("\u9884\u7ea6\u9879\u76ee\u4ecb\u7ecd");
        showBackBtn();
        _initView();
    }

    /**
     * Holds the extra key that matches the string read in _initView. The private constructor and
     * INSTANCE give one shared instance.
     */
    public static final class IntentContent {
        public static final String BOOKING_VO = "BOOKING_VO";
        public static final IntentContent INSTANCE = new IntentContent();

        private IntentContent() {
        }
    }
}
