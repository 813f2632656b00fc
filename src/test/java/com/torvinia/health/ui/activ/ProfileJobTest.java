/*
 * Exercises the profile screen under Robolectric against the server of the Backend rule: editing
 * one's own profile, an avatar taken with the camera, adding a family member from a booking, and
 * two screen recreations. The helpers open the own profile with the EDIT_SELF_PROFILE goal, wait
 * for a toast, and drive picker dialogs by searching the decor view of the latest dialog
 * depth-first. Saved values are checked through App.getSpUtil(), some of them after a second
 * backend.logIn(). The member tests start from BookingIntroActiv and end in its MemberPickerDialog
 * list.
 */
package com.torvinia.health.ui.activ;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.App;
import com.torvinia.health.R;
import com.torvinia.health.support.Backend;
import com.torvinia.health.vo.BOOKING_VO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18-20: the own profile, the avatar from the camera, a family member added from a booking. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {
    @Rule
    public Backend backend = new Backend();

    /** The profile screen as My's avatar row opens it. */
    private ProfileActiv ownProfile() {
        backend.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActiv.class).putExtra("GOAL", "EDIT_SELF_PROFILE");
        return Robolectric.buildActivity(ProfileActiv.class, intent).setup().get();
    }

    private static void toast(String expected) {
        // If waitFor gives up with an AssertionError, assertEquals fails again with the expected
        // and the actual toast text, not as a bare timeout.
        try {
            Backend.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError timedOut) {
            assertEquals(expected, ShadowToast.getTextOfLatestToast());
        }
    }

    /** Opens the picker behind the view, turns its (first) wheel to the position (unless -1) and confirms. */
    private static void pick(Activity a, int id, int position) {
        a.findViewById(id).performClick();
        // Only the most recently shown dialog is searched, so each pick must directly follow the
        // click that opens its dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        View root = picker.getWindow().getDecorView();
        // With null text, find returns the first NumberPicker in depth-first order, which is the
        // first wheel. A position of -1 leaves every wheel where it is and only confirms.
        if (position >= 0) find(root, NumberPicker.class, null).setValue(position);
        // The confirm button is found by its label, because the dialog's views are not looked up
        // by id here.
        find(root, TextView.class, "确定").performClick();
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        // A non-null text is cast to TextView, so a text can only be asked for when the type is
        // TextView or a subclass of it.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
        // The search is depth-first, with children in index order. The first match wins, and null
        // means nothing below v matched.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // job 18
    @Test
    public void ownProfileShowsTheAccountAndSavesTheEditsOnTheServer() {
        ProfileActiv profile = ownProfile();
        // These fields are filled from the logged-in account before any edit.
        assertEquals(Backend.PHONE, text(profile, R.id.phone_edit));
        assertEquals("示例用户", text(profile, R.id.name_edit));
        assertEquals("1980 年 5 月 1 日", text(profile, R.id.year_month_day_edit));

        ((TextView) profile.findViewById(R.id.name_edit)).setText("张三丰");
        // Wheel values differ from the stored ones: sex 1 is saved as "2" and height 174 as "175".
        // Waist 30 is shown as 80 cm, and at three 尺 per metre that is 80 × 3 / 100 = 2.40.
        pick(profile, R.id.sex_edit, 1);
        pick(profile, R.id.height_edit, 174);
        pick(profile, R.id.weight_edit, 35);
        pick(profile, R.id.Waistline_edit, 30);
        assertEquals("80 cm，约 2.40 尺", text(profile, R.id.Waistline_edit));
        profile.findViewById(R.id.ok).performClick();
        toast("资料更新成功");
        // The height is stored locally as soon as the success toast appears.
        assertEquals("175", App.getSpUtil().getHeight());

        // Name and sex are read only after logging in again, so they are checked past a fresh
        // login and not only from the save.
        backend.logIn();
        assertEquals("张三丰", App.getSpUtil().getUserName(""));
        assertEquals("2", App.getSpUtil().getUserSex());
    }

    // job 19: up to the camera hand-over, then the photo the camera wrote is uploaded
    @Test
    public void avatarFromTheCameraIsUploadedAndKept() throws Exception {
        ProfileActiv profile = ownProfile();
        // The permission is granted before the tap, so the capture intent is expected directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        profile.findViewById(R.id.head_img).performClick();
        Backend.settle(100);
        DialogFragment capture = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("CaptureImageDialog");
        capture.requireView().findViewById(R.id.dialog_capture_image_camera).performClick();

        // The capture intent is taken from the queue of activities started for a result. Its
        // EXTRA_OUTPUT is a uri under the app's FileProvider authority.
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.torvinia.health.FileProvider", output.getAuthority());
        byte[] photo = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        // the camera app writes the photo where the FileProvider uri points: the app's Pictures folder
        Files.write(new File(profile.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()).toPath(), photo);
        // The result arrives with null data, so the screen must read the photo from the file it
        // handed out and not from the returned intent.
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK, null);
        Backend.settle(100);

        profile.findViewById(R.id.ok).performClick();
        // Saving completes asynchronously, so the test polls until a photo url is stored.
        Backend.waitFor(() -> !App.getSpUtil().getUserPhoto().isEmpty());
        byte[] kept;
        try (InputStream in = new URL(App.getSpUtil().getUserPhoto().replaceFirst("^https?://[^/]+", System.getProperty("health.server"))).openStream()) {
            kept = in.readAllBytes();
        }
        // Equal bytes show that the exact file the camera wrote was uploaded, unchanged.
        assertArrayEquals(photo, kept);
        backend.logIn();
        // The photo url is still present after logging in again.
        assertTrue(App.getSpUtil().getUserPhoto().contains("/"));
    }

    /** With the picture chooser open the system re-creates the screen (a rotation): it comes back without the chooser, and the avatar opens a new one. */
    @Test
    public void pictureChooserClosesWhenTheScreenIsRecreated() {
        backend.logIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActiv.class).putExtra("GOAL", "EDIT_SELF_PROFILE");
        ActivityController<ProfileActiv> c = Robolectric.buildActivity(ProfileActiv.class, intent).setup();
        c.get().findViewById(R.id.head_img).performClick();
        Backend.settle(100);
        // recreate runs the destroy and create cycle with the chooser open, and the chooser must
        // not be restored.
        c.recreate();
        Backend.settle(100);
        assertNull(c.get().getSupportFragmentManager().findFragmentByTag("CaptureImageDialog"));
        c.get().findViewById(R.id.head_img).performClick();
        Backend.settle(100);
        DialogFragment capture = (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("CaptureImageDialog");
        // The new chooser works: its picker option is visible.
        assertEquals(View.VISIBLE, capture.requireView().findViewById(R.id.dialog_capture_image_picker).getVisibility());
    }

    // job 20: a member added from the booking intro is offered when booking for a member
    @Test
    public void familyMemberAddedFromABookingIsOfferedForTheNextBooking() {
        backend.logIn();
        Intent intro = new Intent(RuntimeEnvironment.getApplication(), BookingIntroActiv.class)
                .putExtra("BOOKING_VO", new BOOKING_VO("血常规、尿常规、肝功能", "基础体检套餐", "1", ""));
        BookingIntroActiv booking = Robolectric.buildActivity(BookingIntroActiv.class, intro).setup().get();
        // The add-member row starts ProfileActiv, and its intent is used as started, so the member
        // goal comes from BookingIntroActiv.
        booking.findViewById(R.id.ll_add_member).performClick();
        ProfileActiv member = Robolectric.buildActivity(ProfileActiv.class, shadowOf(booking).getNextStartedActivity()).setup().get();

        // The checks run in order: an empty form is refused for the phone first, and with phone
        // and name filled the next refusal is for the sex.
        member.findViewById(R.id.ok).performClick();
        assertEquals("请完善手机号", ShadowToast.getTextOfLatestToast());
        ((TextView) member.findViewById(R.id.phone_edit)).setText("13900000003");
        ((TextView) member.findViewById(R.id.name_edit)).setText("李四");
        member.findViewById(R.id.ok).performClick();
        assertEquals("请完善性别", ShadowToast.getTextOfLatestToast());
        pick(member, R.id.sex_edit, 0);
        // -1 confirms the date picker at its default date.
        pick(member, R.id.year_month_day_edit, -1);
        pick(member, R.id.height_edit, 164);
        pick(member, R.id.weight_edit, 25);
        pick(member, R.id.Waistline_edit, 20);
        member.findViewById(R.id.ok).performClick();
        toast("创建成功");
        // A successful create closes the member screen.
        assertTrue(member.isFinishing());

        booking.findViewById(R.id.tv_book_member).performClick();
        Backend.settle(100);
        DialogFragment picker = (DialogFragment) booking.getSupportFragmentManager().findFragmentByTag("MemberPickerDialog");
        RecyclerView list = picker.requireView().findViewById(R.id.upper_w7);
        // Exactly one member is expected: the one just created.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The row is created and bound by hand through the adapter, so the check does not depend
        // on the dialog's layout.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals(Arrays.asList("李四", "13900000003"), Arrays.asList(
                ((TextView) row.itemView.findViewById(R.id.m7)).getText().toString(),
                ((TextView) row.itemView.findViewById(R.id.n8)).getText().toString()));
    }

    @Test
    public void memberPickerOpenWhenTheScreenIsRecreatedListsTheMembers() {
        backend.logIn();
        // The member is seeded before the screen exists, so the picker has one row to list.
        EvaluateJobTest.addMember("李四");
        Intent intro = new Intent(RuntimeEnvironment.getApplication(), BookingIntroActiv.class)
                .putExtra("BOOKING_VO", new BOOKING_VO("血常规、尿常规、肝功能", "基础体检套餐", "1", ""));
        ActivityController<BookingIntroActiv> c = Robolectric.buildActivity(BookingIntroActiv.class, intro).setup();
        c.get().findViewById(R.id.tv_book_member).performClick();
        Backend.settle(100);
        // The picker is open when the screen is recreated, and the new screen must list the
        // members in it again.
        c.recreate();
        Backend.settle(100);
        DialogFragment picker = (DialogFragment) c.get().getSupportFragmentManager().findFragmentByTag("MemberPickerDialog");
        RecyclerView list = picker.requireView().findViewById(R.id.upper_w7);
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // the booking it was opened for is gone with the old screen: a pick closes the picker
        EvaluateJobTest.tapRow(list, R.id.m7, "李四");
        Backend.settle(100);
        // A pick made after recreation closes the picker.
        assertTrue(c.get().getSupportFragmentManager().findFragmentByTag("MemberPickerDialog") == null);
    }
}
