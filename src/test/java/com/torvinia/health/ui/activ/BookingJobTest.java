/*
 * Robolectric tests of booking a check and of the booking history. Each screen is built from the
 * intent the previous one started, and the tests check toasts, list rows and the server tables of
 * the Backend rule. openDates and bookable bring the date screen to a bookable day with its hours
 * loaded. questionnaireDone and book write server state directly through BookingApi, so a test can
 * start from an answered questionnaire or an existing booking. Steps depend on their order: in the
 * first test the second confirm books at once only because the questionnaire was answered in
 * between.
 */
package com.torvinia.health.ui.activ;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.App;
import com.torvinia.health.R;
import com.torvinia.health.support.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;

import app.api.BookingApi;
import app.util.CommonUtil2;

import static com.torvinia.health.support.Backend.call;
import static com.torvinia.health.ui.activ.EvaluateJobTest.addMember;
import static com.torvinia.health.ui.activ.EvaluateJobTest.answerOne;
import static com.torvinia.health.ui.activ.EvaluateJobTest.started;
import static com.torvinia.health.ui.activ.EvaluateJobTest.tapRow;
import static com.torvinia.health.ui.activ.HealthJobTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 44-45: booking a check (item, centre, hour, the pre-questionnaire once, confirm) and the booking history. */
@RunWith(RobolectricTestRunner.class)
public class BookingJobTest {
    @Rule
    public Backend backend = new Backend();

    @Before
    public void logIn() {
        App.setCurrentActivity(null); // a fresh process: no screen of an earlier test
        backend.logIn();
        // lastClickTime is a static field, so a value left by an earlier test in the same JVM is
        // cleared before each test.
        CommonUtil2.lastClickTime = 0;
    }

    /**
     * Builds the date screen from the given intent and returns it with a date selected and its
     * five hour slots loaded; the callers' slot labels assume those five.
     */
    private static BookingChooseDateActiv openDates(Intent intent) {
        BookingChooseDateActiv dates = Robolectric.buildActivity(BookingChooseDateActiv.class, intent).setup().get();
        RecyclerView times = dates.findViewById(R.id.booking_time);
        // Today is selected only when it can be booked (the stand-in closes Sundays); else the next open day is tapped.
        Backend.waitFor(() -> dates.getDays().indexOf(bookable(dates)) >= 0);
        // The wait above keeps polling while bookable returns null, because indexOf(null) then
        // gives -1. When no date came preselected, the calendar cell at the bookable day's adapter
        // position is clicked.
        if (dates.getSelectedDate().isEmpty()) {
            RecyclerView calendar = dates.findViewById(R.id.calendar);
            calendar.findViewHolderForAdapterPosition(dates.getDays().indexOf(bookable(dates))).itemView.performClick();
        }
        // Returns only once the hour list holds exactly five slots and the screen reports a
        // selected date.
        Backend.waitFor(() -> times.getAdapter().getItemCount() == 5 && !dates.getSelectedDate().isEmpty());
        return dates;
    }

    /**
     * Walks the day list in order and returns the first entry that is a Day with marker type 1.
     * Entries of other kinds are skipped; when nothing matches, the result is null.
     */
    private static Object bookable(BookingChooseDateActiv dates) {
        for (Object day : dates.getDays()) {
            if (day instanceof BookingChooseDateActiv.CalendarDay.Day && ((BookingChooseDateActiv.CalendarDay.Day) day).getMarkerType() == 1) return day;
        }
        return null;
    }

    @Test
    public void bookingForOneselfAsksThePreQuestionnaireOnceThenConfirms_andHistoryListsIt() {
        BookingActiv items = Robolectric.buildActivity(BookingActiv.class).setup().get();
        RecyclerView list = items.findViewById(R.id.items);
        // The item list loads asynchronously; three items are expected before a row is tapped by
        // its title.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        tapRow(list, R.id.title, "中医体质辨识");
        BookingIntroActiv intro = Robolectric.buildActivity(BookingIntroActiv.class, started(BookingIntroActiv.class)).setup().get();
        intro.findViewById(R.id.tv_book_self).performClick();
        Intent areaIntent = started(BookingChooseAreaActiv.class);
        // The intro hands the tapped item on to the centre list as ITEM_ID "2".
        assertEquals("2", areaIntent.getStringExtra("ITEM_ID"));
        BookingChooseAreaActiv areas = Robolectric.buildActivity(BookingChooseAreaActiv.class, areaIntent).setup().get();
        RecyclerView centres = areas.findViewById(R.id.items);
        Backend.waitFor(() -> centres.getAdapter().getItemCount() > 0);
        tapRow(centres, R.id.title, "天河体检中心");

        BookingChooseDateActiv dates = openDates(started(BookingChooseDateActiv.class));
        assertEquals("已选门店: 天河体检中心", ((TextView) dates.findViewById(R.id.area)).getText().toString());
        // Confirming before an hour is chosen is refused.
        dates.findViewById(R.id.confirm).performClick();
        // The confirm without an hour is refused by a toast and nothing is started.
        assertEquals("请选择预约时间", ShadowToast.getTextOfLatestToast());
        tapRow(dates.findViewById(R.id.booking_time), R.id.time, "09:00-10:00 可预约");
        dates.findViewById(R.id.confirm).performClick();
        Backend.waitFor(() -> "为节省您的检测时间，请您先完成一份测评问卷！".equals(ShadowToast.getTextOfLatestToast()));
        Backend.settle(2100);
        ExaminationActiv exam = Robolectric.buildActivity(ExaminationActiv.class, started(ExaminationActiv.class)).setup().get();
        RecyclerView questions = exam.findViewById(R.id.aq_examination_questions);
        Backend.waitFor(() -> questions.getAdapter().getItemCount() == 6);
        // answerOne answers the first question with option 3. The next click without a new answer
        // must then be refused on the second question.
        answerOne(exam, 3);
        // Each question needs its own answer.
        exam.findViewById(R.id.aq_examination_next).performClick();
        assertEquals("请选择答案", ShadowToast.getTextOfLatestToast());
        // Positions are zero-based, so 1 means the exam stayed on the second question.
        assertEquals(1, exam.getCurQuestionPosition());
        // Answers the remaining five of the six questions, the second with option 3 and the rest
        // with option 0; after the last answer the exam closes with a success toast.
        for (int option : new int[]{3, 0, 0, 0, 0}) answerOne(exam, option);
        Backend.waitFor(exam::isFinishing);
        assertEquals("提交成功，请继续预约", ShadowToast.getTextOfLatestToast());

        // Back on the date screen the same choice now books straight away.
        dates.findViewById(R.id.confirm).performClick();
        Backend.waitFor(dates::isFinishing);
        // The success screen is built from the intent the date screen started and lists the one
        // booking just made.
        BookingSuccessActiv success = Robolectric.buildActivity(BookingSuccessActiv.class, started(BookingSuccessActiv.class)).setup().get();
        RecyclerView booked = success.findViewById(R.id.items);
        Backend.waitFor(() -> booked.getAdapter().getItemCount() == 1);

        // Job 45: the history lists the booking.
        BookingHistoryActiv history = Robolectric.buildActivity(BookingHistoryActiv.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.items);
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // The first row is read as a child view, which a RecyclerView has only after a layout
        // pass, hence the short settle after the count is reached.
        Backend.settle(100);
        View first = rows.getChildAt(0);
        assertEquals("中医体质辨识", ((TextView) first.findViewById(R.id.booking_item)).getText().toString());
        assertEquals("天河体检中心", ((TextView) first.findViewById(R.id.area)).getText().toString());
        // The test never picks the day itself, so the expected date is read from the first row of
        // the server's bookings table.
        String day = backend.server.rows("bookings").get(0).get("bookingDate").getAsString();
        assertEquals(day + " 09:00-10:00", ((TextView) first.findViewById(R.id.time_start)).getText().toString());
        // row(first) is the failure message; the booking code must begin with "B".
        assertTrue(row(first), ((TextView) first.findViewById(R.id.code)).getText().toString().startsWith("B"));
    }

    /** The two refusals: the same person already booked the item that day; the hour is full. */
    @Test
    public void secondBookingOfTheDayAndAFullHourAreRefused() {
        String self = App.userStore().userId();
        // On a Sunday the following day is used, matching the day openDates ends up selecting.
        String today = (LocalDate.now().getDayOfWeek() == DayOfWeek.SUNDAY ? LocalDate.now().plusDays(1) : LocalDate.now()).toString();
        // Answering the questionnaire first lets the confirm below be judged as a booking rather
        // than sent to the exam.
        questionnaireDone(self);
        // Books 08:00-09:00 directly with the same item "1" and centre "1" as the intent below.
        // The UI booking at 10:00-11:00 on that day is then refused as a repeat.
        book(self, today, "08:00-09:00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingChooseDateActiv.class)
                .putExtra("ITEM_ID", "1").putExtra("USER_ID", self).putExtra("AREA_ID", "1").putExtra("AREA_NAME", "天河体检中心");
        BookingChooseDateActiv dates = openDates(intent);
        tapRow(dates.findViewById(R.id.booking_time), R.id.time, "10:00-11:00 可预约");
        dates.findViewById(R.id.confirm).performClick();
        Backend.waitFor(() -> "用户已经预约过此项目，请勿重复预约".equals(ShadowToast.getTextOfLatestToast()));

        // Three family members fill 14:00-15:00; a member with no booking yet is refused there.
        for (String name : new String[]{"父亲", "母亲", "儿子"}) book(addMember(name), today, "14:00-15:00");
        String another = addMember("女儿");
        // The fourth member also answers the questionnaire, so the refusal can only come from the
        // full hour.
        questionnaireDone(another);
        // Copies the first intent and changes only USER_ID.
        Intent forMember = new Intent(intent).putExtra("USER_ID", another);
        BookingChooseDateActiv memberDates = openDates(forMember);
        tapRow(memberDates.findViewById(R.id.booking_time), R.id.time, "14:00-15:00 已约满");
        memberDates.findViewById(R.id.confirm).performClick();
        Backend.waitFor(() -> "该时间段已经约满，请选择其他时间段".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the date screen stays open.
        assertTrue(!memberDates.isFinishing());

        // the history names whom each booking is for
        RecyclerView rows = Robolectric.buildActivity(BookingHistoryActiv.class).setup().get().findViewById(R.id.items);
        // Four bookings are expected: the seed user's plus the three members'. The settle then
        // gives the rows their views.
        Backend.waitFor(() -> rows.getAdapter().getItemCount() == 4);
        Backend.settle(100);
        // Position 0 names the last member booked in the loop.
        assertEquals("儿子", ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    /** Once the server's marks are in, the month grid shows a mark on the marked days alone: no blank cell or past day keeps a reused cell's mark. */
    @Test
    public void calendarShowsMarksOnlyOnMarkedDays() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookingChooseDateActiv.class)
                .putExtra("ITEM_ID", "1").putExtra("USER_ID", App.userStore().userId()).putExtra("AREA_ID", "1").putExtra("AREA_NAME", "天河体检中心");
        BookingChooseDateActiv dates = openDates(intent);
        RecyclerView calendar = dates.findViewById(R.id.calendar);
        // Polls until at least one laid-out cell shows its marker, that is until the server's
        // marks have reached the grid.
        Backend.waitFor(() -> {
            for (int i = 0; i < calendar.getChildCount(); i++) {
                if (calendar.getChildAt(i).findViewById(R.id.day_marker).getVisibility() == View.VISIBLE) return true;
            }
            return false;
        });
        // Each laid-out cell is matched to its day by adapter position. The marker must be visible
        // exactly when that day is a Day with marker type 0 or more, so blank cells and other
        // entries must hide it. The failure message carries the day and the marker's text.
        for (int i = 0; i < calendar.getChildCount(); i++) {
            View cell = calendar.getChildAt(i);
            Object day = dates.getDays().get(calendar.getChildAdapterPosition(cell));
            boolean marked = day instanceof BookingChooseDateActiv.CalendarDay.Day && ((BookingChooseDateActiv.CalendarDay.Day) day).getMarkerType() >= 0;
            TextView marker = cell.findViewById(R.id.day_marker);
            assertEquals(day + " " + marker.getText(), marked, marker.getVisibility() == View.VISIBLE);
        }
    }

    private static void questionnaireDone(String user) {
        // Saves a one-answer questionnaire result for the user and blocks in Backend.call until
        // the API callback arrives.
        call(cb -> BookingApi.INSTANCE.saveTizhiResult(user, "{\"list\":[{\"key\":\"1\",\"value\":\"1\"}]}", cb));
    }

    private static void book(String user, String day, String hour) {
        // Books item "1" at centre "1" for the user on the given day and hour, waiting for the
        // callback.
        call(cb -> BookingApi.INSTANCE.saveBooking(user, "1", "1", day, hour, cb));
    }
}
