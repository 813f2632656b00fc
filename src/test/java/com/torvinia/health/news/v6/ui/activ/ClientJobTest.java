/*
 * Tests one client's screens against the Backend rule's server. Before each test the advisor logs
 * in and adds one client, and the server's copy of that client becomes client. Each test builds a
 * screen with with(client), drives it through its view getters, and waits on background requests
 * with Backend.waitFor or Backend.settle. Results are checked in toasts, views and the server's
 * client list read by clients(). The reminder test installs DeviceCalendar as the calendar
 * provider to see the event written.
 */
package com.torvinia.health.news.v6.ui.activ;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.R;
import com.torvinia.health.ViewIds;
import com.torvinia.health.news.v6.vo.CLIENT_AI_HEALTH_RECORD_VO;
import com.torvinia.health.news.v6.vo.CLIENT_VO;
import com.torvinia.health.news.v6.vo.COMMUNICATE_VO;
import com.torvinia.health.support.Backend;
import com.torvinia.health.ui.activ.HealthDataActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import app.api.CustomerApi;
import app.health.tag.JsonParseUtil;

import static com.torvinia.health.news.v6.ui.frag.ClientListJobTest.click;
import static com.torvinia.health.news.v6.ui.frag.ClientListJobTest.holder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 67-71 on one client of the advisor: the detail screen (edit, pin, call, delete), communication records (add by
 * text, voice dictation up to the speech service, edit, delete), follow-up reminders with the calendar event, and
 * AI health plans (generate for the points they cost, list, delete).
 */
@RunWith(RobolectricTestRunner.class)
public class ClientJobTest {
    /**
     * The server that CustomerApi calls reach during these tests.
     */
    @Rule
    public Backend backend = new Backend();
    /**
     * The Robolectric application, used to grant permissions, read strings and see activities
     * started from the application context.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set before each test to the server's copy of the client just added, including its id.
     */
    private CLIENT_VO client;

    @Before
    public void aClient() {
        backend.logIn();
        Backend.call(cb -> CustomerApi.INSTANCE.addCustomer("F", "王芳", "13912345678", "1980-01-01", "\"1\"", cb));
        client = clients(0).get(0);
    }

    @Test
    public void detailPinsCallsAndDeletes() {
        ActivityController<ClientDetailActiv> c = Robolectric.buildActivity(ClientDetailActiv.class, with(client)).setup();
        ClientDetailActiv detail = c.get();
        assertEquals("王芳", detail.get_username().getText().toString());

        // Each click flips the pin: the label goes "置顶" to "已置顶" and the server's custInfoIsTop
        // goes 0 to 1, then back.
        detail.get_pin().performClick();
        Backend.waitFor(() -> "已置顶".contentEquals(detail.get_pin().getText()));
        assertEquals("客户置顶成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, clients(0).get(0).getCustInfoIsTop());
        detail.get_pin().performClick();
        Backend.waitFor(() -> "置顶".contentEquals(detail.get_pin().getText()));
        assertEquals(0, clients(0).get(0).getCustInfoIsTop());

        // CALL_PHONE is granted first, so the click starts the call directly instead of the
        // permission note tested below.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        detail.get_phone().performClick();
        Backend.settle(200);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dial URI is "tel:" followed by the client's stored phone.
        assertEquals("tel:13912345678", call.getDataString());

        // Delete asks first: 删除 shows only from the settings icon, and its popup only from 删除.
        assertEquals(View.GONE, detail.get_delete_client().getVisibility());
        assertEquals(View.GONE, detail.get_popu_gruop().getVisibility());
        detail.get_right_img().performClick();
        detail.get_delete_client().performClick();
        assertEquals(View.VISIBLE, detail.get_popu_gruop().getVisibility());
        detail.get_popu_sure().performClick();
        // A confirmed delete closes the detail screen, so the test waits for it to finish.
        Backend.waitFor(detail::isFinishing);
        assertEquals("删除客户成功", ShadowToast.getTextOfLatestToast());
        assertTrue(clients(0).isEmpty());
    }

    @Test
    public void editFromTheDetailShowsTheChangedClient() {
        ClientDetailActiv detail = Robolectric.buildActivity(ClientDetailActiv.class, with(client)).setup().get();
        detail.get_edit().performClick();
        // Edit starts AddClientActiv for a result; the captured intent builds that screen so it
        // gets the same extras.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        AddClientActiv edit = Robolectric.buildActivity(AddClientActiv.class, started.intent).setup().get();
        // The adapter is set only once the form's data has loaded in the background.
        Backend.waitFor(() -> edit.getNormalAdapter() != null);
        assertEquals("王芳", edit.get_username_value().getText().toString());
        edit.get_username_value().setText("王芳芳");
        edit.get_height_value().setText("165");
        edit.get_weight_value().setText("60");
        // BMI from 165 cm and 60 kg: 60 / 1.65² = 60 / 2.7225 ≈ 22.04, shown with its weight
        // category.
        assertEquals("BMI 22.04 正常体重", edit.get_figure_one_value().getText().toString());
        edit.get_add_submit().performClick();
        Backend.waitFor(edit::isFinishing);
        assertEquals("修改客户成功", ShadowToast.getTextOfLatestToast());
        // Robolectric doesn't pass results between separately built activities, so the edit
        // screen's result is handed to the detail screen here.
        shadowOf(detail).receiveResult(started.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("王芳芳", detail.get_username().getText().toString());
        assertEquals("王芳芳", clients(0).get(0).getCustInfoName());
    }

    @Test
    public void communicationRecordsAddEditDelete_andTheClientIsFollowed() {
        ActivityController<CommunicateListActiv> lc = Robolectric.buildActivity(CommunicateListActiv.class, with(client)).setup();
        CommunicateListActiv list = lc.get();
        // The empty view shows once the client's (empty) record list has loaded.
        Backend.waitFor(() -> list.findViewById(HealthResourceIds.empty_gruop).getVisibility() == View.VISIBLE);

        list.get_add_discuss().performClick();
        AddCommunicateActiv add = Robolectric.buildActivity(AddCommunicateActiv.class, shadowOf(list).getNextStartedActivity()).setup().get();
        add.get_save_comm().performClick();
        // Saving without a date is refused with a toast and no request.
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        add.get_select_time().performClick();
        // click, from ClientListJobTest, presses the view labelled "确定" in the date dialog and
        // accepts its default date, today.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        assertEquals(today, add.get_select_time().getText().toString());
        add.get_content().setText("血压控制良好");
        add.get_save_comm().performClick();
        // After a successful save the screen shows its RemindsDialog fragment.
        Backend.waitFor(() -> add.getSupportFragmentManager().findFragmentByTag("RemindsDialog") != null);
        assertEquals("添加沟通成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, clients(1).size()); // a communication makes the client a followed one

        // Cycling the list screen through pause, stop, restart and resume makes it load its
        // records again.
        lc.pause().stop().restart().start().resume();
        Backend.waitFor(() -> "1次沟通记录".contentEquals(list.get_all_num().getText()));
        RecyclerView rv = list.findViewById(HealthResourceIds.recycler);
        View row = holder(rv, 0);
        assertEquals("血压控制良好", ((TextView) row.findViewById(R.id.txt_item_quiz)).getText().toString());
        // The time column starts with the date and a space; the time of day follows.
        assertTrue(((TextView) row.findViewById(R.id.txt_time)).getText().toString().startsWith(today + " "));

        // The row's edit_tv is clicked before its edit view, which starts the edit screen.
        row.findViewById(R.id.edit_tv).performClick();
        row.findViewById(R.id.edit).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        // The edit intent carries the record itself, as a COMMUNICATE_VO, under TRAN_MODEL.
        assertTrue(edit.getSerializableExtra("TRAN_MODEL") instanceof COMMUNICATE_VO);
        AddCommunicateActiv change = Robolectric.buildActivity(AddCommunicateActiv.class, edit).setup().get();
        assertEquals("血压控制良好", change.get_content().getText().toString());
        change.get_content().setText("血压偏高，建议复查");
        change.get_save_comm().performClick();
        Backend.waitFor(change::isFinishing);
        assertEquals("修改沟通成功", ShadowToast.getTextOfLatestToast());

        lc.pause().stop().restart().start().resume();
        // The reloaded row shows the changed text before the delete is tried.
        Backend.waitFor(() -> "血压偏高，建议复查".contentEquals(((TextView) holder(rv, 0).findViewById(R.id.txt_item_quiz)).getText()));
        holder(rv, 0).findViewById(R.id.delete).performClick();
        Backend.settle(100);
        DialogFragment confirm = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("DeleteCommDialog");
        // tv_ok in DeleteCommDialog confirms the delete.
        confirm.requireView().findViewById(ViewIds.tv_ok).performClick();
        Backend.waitFor(() -> list.findViewById(HealthResourceIds.empty_gruop).getVisibility() == View.VISIBLE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** Calling without the phone permission explains it; the note stays, with its text, when the screen is re-created. */
    @Test
    public void permissionNoteSurvivesTheScreenBeingRecreated() {
        ActivityController<ClientDetailActiv> c = Robolectric.buildActivity(ClientDetailActiv.class, with(client)).setup();
        // The wait lets the screen's first loads finish before the call button is pressed.
        Backend.settle(300);
        // No CALL_PHONE grant here, so the click shows PermissionInfoDialog instead of calling.
        c.get().get_phone().performClick();
        Backend.settle(100);
        // recreate destroys the activity and builds a new one; c.get() now returns the new
        // instance, whose fragment manager must still hold the note.
        c.recreate();
        Backend.settle(100);
        DialogFragment note = (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("PermissionInfoDialog");
        // The restored note must still show the tips_call_phone text in its l8 view.
        assertEquals(app.getString(R.string.tips_call_phone), ((TextView) note.requireView().findViewById(ViewIds.l8)).getText().toString());
    }

    @Test
    public void dictationRecordsFromTheMicrophoneAndReportsTheSpeechServiceAnswer() {
        // RECORD_AUDIO is granted, so pressing the record button starts recording.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AddCommunicateActiv add = Robolectric.buildActivity(AddCommunicateActiv.class, with(client)).setup().get();
        View record = add.get_record();
        long t = SystemClock.uptimeMillis();
        // Pressing down shows record_bg; releasing 300 ms later hides it as INVISIBLE, not GONE.
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, add.get_record_bg().getVisibility());
        Backend.settle(300);
        record.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.INVISIBLE, add.get_record_bg().getVisibility());
        // no recognition service here: the app tells the user to try again, the text stays as it was
        Backend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("语音识别错误"));
        // After the error, the content field is still empty.
        assertEquals("", add.get_content().getText().toString());
    }

    @Test
    public void reminderIsSavedAndWrittenToTheCalendar_thenListedAndDeleted() {
        AddReminderActiv add = Robolectric.buildActivity(AddReminderActiv.class, with(client)).setup().get();
        // Submitting with no content is refused with a toast.
        add.get_add_submit().performClick();
        assertEquals("请选择填写内容", ShadowToast.getTextOfLatestToast());

        // Calendar permissions and the provider come only after the first attempt, so the event is
        // written on the second submit.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Registers DeviceCalendar under the calendar authority, so the app's calendar inserts and
        // queries land in it.
        DeviceCalendar calendar = Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        add.get_content().setText("复查血压");
        add.get_add_submit().performClick();
        Backend.waitFor(add::isFinishing);
        // Rows are kept per URI path; this is the first event inserted.
        ContentValues event = calendar.rows.get(CalendarContract.Events.CONTENT_URI.getPath()).get(0);
        // DeviceCalendar starts with no calendars, so the event must point at the _id of a
        // calendar row inserted through the provider.
        assertEquals(calendar.rows.get(CalendarContract.Calendars.CONTENT_URI.getPath()).get(0).getAsLong("_id"),
                event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals("复查血压", event.getAsString(CalendarContract.Events.DESCRIPTION));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        assertEquals(app.getString(com.torvinia.health.ResIdsB.event_title), event.getAsString(CalendarContract.Events.TITLE));
        // The event starts today at 08:00:00, converted with the app's own CalendarUtils.
        assertEquals(com.torvinia.health.news.v6.util.calendar.CalendarUtils.convertToMillis(today + " 08:00:00"),
                (long) event.getAsLong(CalendarContract.Events.DTSTART));

        RemindsListActiv list = Robolectric.buildActivity(RemindsListActiv.class, with(client)).setup().get();
        Backend.waitFor(() -> "1次提醒记录".contentEquals(list.get_all_num().getText()));
        RecyclerView rv = list.get_recycler();
        assertEquals("复查血压", ((TextView) holder(rv, 0).findViewById(R.id.remind_content)).getText().toString());
        assertEquals("示例用户", ((TextView) holder(rv, 0).findViewById(R.id.remind_assistant)).getText().toString()); // who wrote it
        // Tapping a reminder row deletes it; the list then shows its empty view.
        holder(rv, 0).performClick();
        Backend.waitFor(() -> list.get_empty_gruop().getVisibility() == View.VISIBLE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aiHealthPlanIsGeneratedListedAndDeleted() {
        ClientCustomizeAiHealthActivity customize = Robolectric.buildActivity(ClientCustomizeAiHealthActivity.class, with(client)).setup().get();
        Backend.waitFor(() -> customize.get_points_hint().getVisibility() == View.GONE); // the points are enough
        customize.get_submit_ai().performClick();
        Backend.settle(100);
        DialogFragment ask = (DialogFragment) customize.getSupportFragmentManager().findFragmentByTag("ClientSubmitAiHealthDialog");
        // Confirming in ClientSubmitAiHealthDialog spends the points and requests the plan.
        ask.requireView().findViewById(R.id.dialog_normal_alert_confirm).performClick();
        Backend.waitFor(customize::isFinishing);
        // The plan page's intent is read from the application's shadow, not the activity's.
        Intent plan = shadowOf(app).getNextStartedActivity();
        assertEquals(ClientAIHealthWebActiv.class.getName(), plan.getComponent().getClassName());
        CLIENT_AI_HEALTH_RECORD_VO record = (CLIENT_AI_HEALTH_RECORD_VO) plan.getSerializableExtra("TRAN_MODEL");
        // The new plan record belongs to the client it was made for.
        assertEquals(client.getCustInfoId(), record.getCustomerId());
        // the plan cost its 100 points: the 20 left are too few for another
        ClientCustomizeAiHealthActivity again = Robolectric.buildActivity(ClientCustomizeAiHealthActivity.class, with(client)).setup().get();
        // The hint now shows, naming the 100 points a plan needs.
        Backend.waitFor(() -> again.get_points_hint().getVisibility() == View.VISIBLE && "需要100积分".contentEquals(again.get_points_hint().getText()));

        ClientAIHealthRecordListActiv list = Robolectric.buildActivity(ClientAIHealthRecordListActiv.class, with(client)).setup().get();
        Backend.waitFor(() -> "1次智能健康解决方案记录".contentEquals(list.get_num_title().getText()));
        RecyclerView rv = list.get_data_recycler();
        holder(rv, 0).performClick();
        // Tapping a row opens the plan's web page; its right_layout opens the delete dialog.
        assertEquals(ClientAIHealthWebActiv.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        holder(rv, 0).findViewById(R.id.right_layout).performClick();
        Backend.settle(100);
        DialogFragment delete = (DialogFragment) list.getSupportFragmentManager().findFragmentByTag("ClientDeteleAiHealthRecordDialog");
        delete.requireView().findViewById(R.id.dialog_normal_alert_confirm).performClick();
        Backend.waitFor(() -> list.get_empty_gruop().getVisibility() == View.VISIBLE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aiHealthPlanPageJumpsOpenTheAppScreens() {
        CLIENT_AI_HEALTH_RECORD_VO record = JsonParseUtil.parseObject("{data:{id:1}}", CLIENT_AI_HEALTH_RECORD_VO.class);
        ClientAIHealthWebActiv page = Robolectric.buildActivity(ClientAIHealthWebActiv.class, new Intent().putExtra("TRAN_MODEL", record)).setup().get();
        // what the page's script calls as Android.pageJump('gzjk_xz')
        ((ClientAIHealthWebActiv.WebAppInterface) shadowOf(page.get_webView()).getJavascriptInterface("Android")).pageJump("gzjk_xz");
        // The code "gzjk_xz" opens HealthDataActivity.
        assertEquals(HealthDataActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    /** The device's calendar provider: keeps what is inserted, by table, and finds calendars by account. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Stored rows keyed by URI path, one list per table; a row's _id is its 1-based position.
         */
        final Map<String, List<ContentValues>> rows = new HashMap<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // A table's list is created on its first insert.
            List<ContentValues> table = rows.computeIfAbsent(uri.getPath(), k -> new ArrayList<>());
            // The values are copied, so the stored row keeps its own _id field.
            ContentValues row = new ContentValues(values);
            row.put("_id", table.size() + 1L);
            table.add(row);
            // After the add, table.size() equals the new _id, so the returned URI ends with it;
            // any query string on the insert URI is removed first.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), table.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Results have a single _id column, which is enough to find a calendar's id.
            MatrixCursor c = new MatrixCursor(new String[]{"_id"});
            for (ContentValues r : rows.getOrDefault(uri.getPath(), new ArrayList<>())) {
                // The selection text is ignored: only args[0] is matched against ACCOUNT_NAME, so
                // callers must pass at least one argument.
                if (args[0].equals(r.getAsString(CalendarContract.Calendars.ACCOUNT_NAME))) c.addRow(new Object[]{r.getAsLong("_id")});
            }
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Screens read the client from the TRAN_MODEL extra.
     */
    private static Intent with(CLIENT_VO client) {
        return new Intent().putExtra("TRAN_MODEL", client);
    }

    /** The advisor's clients as the list screen gets them (type 0 all, 1 followed). */
    private static List<CLIENT_VO> clients(int type) {
        // Backend.call returns the list request's raw reply, and parseList turns it into CLIENT_VO
        // objects.
        return JsonParseUtil.parseList(Backend.call(cb -> CustomerApi.INSTANCE.getCustomerList(type, cb)), CLIENT_VO.class);
    }
}
