/*
 * Booking tests walk the old program's booking flow. chooseHour goes from the item list through
 * the info screen (booking for oneself), the store list and the day and hour picker. Each test
 * then taps add and follows the screen that starts. A @Before method logs in through LoginNET.
 * bookAndOpenTheBooking reads the new booking back through BookingNET to build the edit screen's
 * intent. The tests use that screen to move a booking to another day and to cancel it while the
 * server is stopped; a separate test checks that item row 0 leads to a questionnaire instead of a
 * booking.
 */
package com.torvinia.health.ui.booking;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.entity.common.BookingVo;
import com.torvinia.health.net.BookingNET;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.Tap;
import com.torvinia.health.ui.tizhi.TizhiTest28Activity;
import com.torvinia.health.util.SysConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job group 26: booking a check from the item list through store, day and hour to the success page. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        // The login goes directly through LoginNET before each test, and the assertion stops the
        // test at once if the account is rejected.
        assertTrue(new LoginNET(RuntimeEnvironment.getApplication()).login(Backend.PHONE, Backend.PASSWORD));
    }

    /** From the list, for oneself, the first store, the first open day and hour: returns the day screen with the hour picked. */
    /** Taps the button and waits for the screen it starts. */
    private static Intent tapAndGetNextScreen(Activity screen, int button) {
        screen.findViewById(button).performClick();
        // The peek waits without consuming; the intent is then taken from this activity's own
        // shadow rather than the application's.
        Backend.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * day is a one-element array used to return a second value: the chosen date is written into
     * day[0] so the caller can compare it with the booking. itemRow selects the item: row 1 books
     * directly, while row 0 leads to the questionnaire.
     */
    private BookingAddActivity chooseHour(int itemRow, LocalDate[] day) {
        BookingListActivity list = Robolectric.buildActivity(BookingListActivity.class).setup().get();
        LinearLayout items = list.findViewById(R.id.l_content);
        // Three bookable items are expected in the list before one is tapped.
        Backend.waitFor(() -> items.getChildCount() == 3);
        items.getChildAt(itemRow).findViewById(R.id.tv_yuyue).performClick();
        BookingInfoActivity info = Robolectric.buildActivity(BookingInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.tv_my).performClick();
        Intent toStore = shadowOf(info).getNextStartedActivity();
        // Choosing to book for oneself must pass the logged-in user's id as bookingUserID.
        assertEquals(SysConfig.getConfig(info).getUserID(), toStore.getStringExtra("bookingUserID"));
        BookingPavilionActivity store = Robolectric.buildActivity(BookingPavilionActivity.class, toStore).setup().get();
        LinearLayout stores = store.findViewById(R.id.l_content);
        Backend.waitFor(() -> stores.getChildCount() > 0);
        Backend.settle(500); // the list is drawn again once the stores arrive
        Tap.on(stores.getChildAt(0).findViewById(R.id.tv_name)); // the store's name picks it
        BookingAddActivity add = Robolectric.buildActivity(BookingAddActivity.class, shadowOf(store).getNextStartedActivity()).setup().get();
        // A Sunday is moved to the following Monday, so day[0] is never a Sunday.
        day[0] = LocalDate.now().getDayOfWeek() == DayOfWeek.SUNDAY ? LocalDate.now().plusDays(1) : LocalDate.now();
        ViewGroup days = add.findViewById(R.id.l_content);
        // Day cells are found by their tag, which is the LocalDate's ISO text, so the wait lasts
        // until that day's cell is drawn.
        Backend.waitFor(() -> days.findViewWithTag(day[0].toString()) != null);
        days.findViewWithTag(day[0].toString()).performClick();
        LinearLayout hours = add.findViewById(R.id.l_content_time);
        Backend.waitFor(() -> hours.getChildCount() > 0);
        // The first hour row must be open. Its l_food1 slot is the 08:00 booking the success page
        // shows, and its l_food2 slot is the 09:00 that the move test stores.
        assertEquals("可预约", ((TextView) hours.getChildAt(0).findViewById(R.id.tv_status1)).getText().toString());
        hours.getChildAt(0).findViewById(R.id.l_food1).performClick();
        return add;
    }

    @Test
    public void itemStoreDayAndHourBookThenTheSuccessPageShowsTheBooking() {
        LocalDate[] day = new LocalDate[1];
        BookingAddActivity add = chooseHour(1, day);
        Intent next = tapAndGetNextScreen(add, R.id.tv_add);
        assertEquals(BookingSuccessActivity.class.getName(), next.getComponent().getClassName());

        BookingSuccessActivity done = Robolectric.buildActivity(BookingSuccessActivity.class, next).setup().get();
        LinearLayout content = done.findViewById(R.id.l_content);
        Backend.waitFor(() -> content.getChildCount() == 1 && content.findViewById(R.id.tv_time) != null);
        // The success page joins the chosen day with the first slot's time, " 08:00".
        assertEquals(day[0] + " 08:00", ((TextView) content.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("中医体质辨识", ((TextView) content.findViewById(R.id.tv_item)).getText().toString());
        assertEquals("天河体检中心", ((TextView) content.findViewById(R.id.tv_pavilion)).getText().toString());
    }

    /** Books the chosen hour, then opens that booking's screen (to move or cancel it). */
    private static BookingEditActivity bookAndOpenTheBooking(BookingAddActivity add) {
        tapAndGetNextScreen(add, R.id.tv_add); // the success page
        // The first entry from refreshBooking is taken as the booking just made, which holds while
        // the account has only this one booking.
        BookingVo vo = new BookingNET(add).refreshBooking(SysConfig.getConfig(add), "").get(0);
        Intent toEdit = new Intent().putExtra("bookingID", vo.getBookingID()).putExtra("itemID", vo.getItemID())
                .putExtra("pavilion", vo.getPavilion()).putExtra("pavilionID", vo.getPavilionID())
                .putExtra("bookingDate", vo.getBookingDate()).putExtra("bookingDateTime", vo.getBookingDateTime());
        return Robolectric.buildActivity(BookingEditActivity.class, toEdit).setup().get();
    }

    /** A booking moved to another day takes an hour of that day: the booked hour is not kept for it. */
    @Test
    public void aBookingMovedToAnotherDayTakesAnHourOfThatDay() {
        LocalDate[] day = new LocalDate[1];
        BookingAddActivity add = chooseHour(1, day);
        BookingEditActivity edit = bookAndOpenTheBooking(add);
        // The new day is one day later, or two days later from a Saturday, so it skips Sunday the
        // way chooseHour does: from Saturday it lands on Monday.
        LocalDate other = day[0].plusDays(day[0].getDayOfWeek() == DayOfWeek.SATURDAY ? 2 : 1);
        ViewGroup days = edit.findViewById(R.id.l_content);
        Backend.waitFor(() -> days.findViewWithTag(other.toString()) != null);
        days.findViewWithTag(other.toString()).performClick();
        LinearLayout hours = edit.findViewById(R.id.l_content_time);
        Backend.waitFor(() -> hours.getChildCount() > 0);
        // Saving before an hour is picked on the new day must be refused with the book-time
        // message, which shows the old hour was not kept.
        edit.findViewById(R.id.tv_edit).performClick();
        assertEquals(edit.getString(R.string.i_booking_booktime), ShadowToast.getTextOfLatestToast());

        hours.getChildAt(0).findViewById(R.id.l_food2).performClick();
        assertEquals(BookingSuccessActivity.class.getName(), tapAndGetNextScreen(edit, R.id.tv_edit).getComponent().getClassName());
        // The second slot of the first hour row was picked, so the stored time is 09:00:00 on the
        // new day.
        assertEquals(other + " 09:00:00", new BookingNET(add).refreshBooking(SysConfig.getConfig(add), "").get(0).getBookingDateTime());
    }

    /** A cancel that fails (the network goes) is not shown as done: the booking screen stays open. */
    @Test
    public void aCancelThatFailsKeepsTheBookingScreenOpen() {
        BookingEditActivity edit = bookAndOpenTheBooking(chooseHour(1, new LocalDate[1]));
        Backend.waitFor(() -> ((ViewGroup) edit.findViewById(R.id.l_content)).getChildCount() > 0);
        // The server stops only after the booking screen has loaded, so only the cancel request
        // fails.
        backend.server.stop();
        edit.findViewById(R.id.tv_delete).performClick();
        TextView yes = ShadowDialog.getLatestDialog().findViewById(R.id.tv_leftbtn);
        assertEquals("是", yes.getText().toString());
        yes.performClick();
        // After the confirm dialog closes, the screen must not be finishing and the success toast
        // must not have appeared.
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
        assertNotEquals("取消成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBasicCheckAsksForThePreTestQuestionnaireBeforeBooking() {
        BookingAddActivity add = chooseHour(0, new LocalDate[1]);
        Intent next = tapAndGetNextScreen(add, R.id.tv_add);
        assertEquals(TizhiTest28Activity.class.getName(), next.getComponent().getClassName());
        // The questionnaire is opened for the logged-in user's own id, passed as friendUserID.
        assertEquals(SysConfig.getConfig(add).getUserID(), next.getStringExtra("friendUserID"));
        assertEquals("为节省您的检测时间，请您先完成一份测评问卷！", ShadowToast.getTextOfLatestToast());

        TizhiTest28Activity test = Robolectric.buildActivity(TizhiTest28Activity.class, next).setup().get();
        ViewGroup pages = test.findViewById(R.id.l_questionnaire);
        Backend.waitFor(() -> pages.getChildCount() == 1);
        assertFalse(pages.getChildAt(0).findViewById(R.id.tv_duoxuan).isShown()); // one answer a question: no (多选)
    }
}
