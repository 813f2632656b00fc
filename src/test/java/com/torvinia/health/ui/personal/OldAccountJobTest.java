/*
 * Exercises the account pages against the test backend after the old-program login. The name and
 * region edits must show on the account page and come back on a fresh login, which proves the
 * server stored them. Photos picked from the gallery or taken with the camera go through a crop
 * step before upload. A cancelled crop uploads nothing, and without room for the photo file
 * neither the crop nor the camera starts. Binding a card is refused for another phone's card and
 * succeeds for the account's own. The helpers next, cropAndWaitForTheUpload and writePhoto stand
 * in for the system pickers and their results.
 */
package com.torvinia.health.ui.personal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.torvinia.health.R;
import com.torvinia.health.net.LoginNET;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.OldSession;
import com.torvinia.health.support.Tap;
import com.torvinia.health.ui.personal.account.A1_UserNameActivity;
import com.torvinia.health.util.SysConfig;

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

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

import static com.torvinia.health.news.v6.ui.frag.ClientListJobTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Old program, job 6: editing the account (name shown back on the account page, a new photo) and binding a member card. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountJobTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * The stored settings of the logged-in seed user, read after server round trips to see what
     * the app kept.
     */
    private SysConfig config;

    @Before
    public void logIn() {
        config = OldSession.logIn();
    }

    @Test
    public void newNameIsSavedAndShownOnTheAccountPage() {
        ActivityController<AccountActivity> page = Robolectric.buildActivity(AccountActivity.class).setup();
        // The seed account's name as the account page first shows it.
        assertEquals("示例用户", ((TextView) page.get().findViewById(R.id.tv_name)).getText().toString());
        page.get().findViewById(R.id.my_name).performClick();
        assertEquals(A1_UserNameActivity.class.getName(), shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());

        // The edit page is built on its own rather than from the started intent; it needs no
        // extras here.
        A1_UserNameActivity edit = Robolectric.buildActivity(A1_UserNameActivity.class).setup().get();
        ((TextView) edit.findViewById(R.id.username)).setText("李四");
        edit.findViewById(R.id.tv_next).performClick();
        // The page finishes only after the server has accepted the name.
        Backend.waitFor(edit::isFinishing);
        // Pausing and resuming the account page makes it show the name stored since it was
        // created.
        page.pause().resume();
        assertEquals("李四", ((TextView) page.get().findViewById(R.id.tv_name)).getText().toString());
        // A fresh login reloads the profile from the server, so the check below proves the server
        // kept the name, not only the local store.
        assertEquals(true, new LoginNET(edit).login(Backend.PHONE, Backend.PASSWORD));
        assertEquals("李四", config.getCustomConfig("user_name", "")); // as the server now has it
    }

    @Test
    public void newRegionIsSavedAndComesBackWithTheNextLogin() {
        AccountActivity page = Robolectric.buildActivity(AccountActivity.class).setup().get();
        page.findViewById(R.id.my_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        while (pick.intent.getComponent() == null) pick = shadowOf(page).getNextStartedActivityForResult(); // past the permission requests
        // The city picker is built from the intent the account page started, so its result can be
        // handed back against that same request.
        ActivitySelectCity select = Robolectric.buildActivity(ActivitySelectCity.class, pick.intent).setup().get();
        ViewGroup list = select.findViewById(R.id.l_content);
        // The picker starts with three provinces; choosing one replaces them with that province's
        // two cities.
        Backend.waitFor(() -> list.getChildCount() == 3);
        Tap.on(list, "浙江省");
        Backend.waitFor(() -> list.getChildCount() == 2);
        Tap.on(list, "杭州市");
        // Robolectric does not route results between activities, so the picker's result code and
        // intent are delivered to the account page by hand.
        shadowOf(page).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("浙江省 杭州市", ((TextView) page.findViewById(R.id.tv_location)).getText().toString());
        // The latest dialog is the save wait; once it has closed, the save is done.
        Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // saved
        assertEquals(true, new LoginNET(page).login(Backend.PHONE, Backend.PASSWORD));
        assertEquals("浙江省 杭州市", config.getCustomConfig("user_location", "")); // as the server now has it
    }

    @Test
    public void photoFromTheGalleryOrTheCameraIsCroppedAndUploaded() throws Exception {
        // the user allows the camera and reading pictures; writing to shared storage is not granted at this target
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each round below opens the photo chooser dialog, picks a source, answers the started
        // request, and then handles the crop.
        AccountActivity page = Robolectric.buildActivity(AccountActivity.class).setup().get();
        page.findViewById(R.id.my_photo).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        ShadowActivity.IntentForResult pick = next(page);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery answers with a content address for a picture; the page should then ask for a
        // crop of it.
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        cropAndWaitForTheUpload(page);

        page.findViewById(R.id.my_photo).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        ShadowActivity.IntentForResult capture = next(page);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera intent carries the output address the page prepared; a JPEG is written there
        // so the crop step finds a real file.
        writePhoto(page, capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)); // as the camera app does
        // The camera answers with an empty intent, since the photo is already in the output file.
        shadowOf(page).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        cropAndWaitForTheUpload(page);

        page.findViewById(R.id.my_photo).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        shadowOf(page).receiveResult(next(page).intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The photo address is cleared so that any value written after this would show an upload
        // ran.
        config.setCustomConfig("user_photo", "");
        // The request answered here is the crop the gallery pick started.
        shadowOf(page).receiveResult(next(page).intent, Activity.RESULT_CANCELED, null); // the user backs out of the crop
        Backend.settle(500);
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no upload starts
        assertEquals("", config.getCustomConfig("user_photo", ""));
    }

    @Test
    public void withNoRoomForThePhotoNeitherTheCropNorTheCameraOpens() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        AccountActivity page = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The app's private pictures directory, where photo files are created for the camera and
        // crop.
        File pictures = page.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Files.delete(pictures.toPath());
        Files.createFile(pictures.toPath()); // no photo file can be made there
        page.findViewById(R.id.my_photo).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        // A gallery pick with no room for the crop output must not start the crop.
        shadowOf(page).receiveResult(next(page).intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        page.findViewById(R.id.my_photo).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照");
        // Lets the dialog's click reach the page before the started requests are drained.
        Backend.settle(100);
        // Every request started after the pick is drained; any crop or camera intent among them
        // fails the assertion.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(page).getNextStartedActivityForResult()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started.intent.getAction()); // neither the crop nor the camera
        }
    }

    /** Answers the crop as the crop app does (the picture written out and returned), then waits for the new photo's address and the wait dialog to close. */
    private void cropAndWaitForTheUpload(AccountActivity page) throws Exception {
        // Cleared so that the wait at the end sees only the address from this upload.
        config.setCustomConfig("user_photo", "");
        ShadowActivity.IntentForResult crop = next(page);
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop output file is written before the result arrives, as a crop app would leave it.
        writePhoto(page, crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The result also carries a 120 by 120 bitmap under data, the way some crop apps return
        // it.
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
        // Both conditions are needed: an http address stored for the photo, and the upload's wait
        // dialog closed.
        Backend.waitFor(() -> config.getCustomConfig("user_photo", "").startsWith("http") && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** The next app the page starts, past the requests for the storage permission. */
    private static ShadowActivity.IntentForResult next(Activity page) {
        // Without this wait the dialog's click has not yet started anything, and the next request
        // would be missing.
        Backend.settle(100); // a dialog's button answers through the main loop
        // Permission requests are recorded as started activities with the request-permissions
        // action, so they are skipped until another request appears.
        ShadowActivity.IntentForResult started = shadowOf(page).getNextStartedActivityForResult();
        while (started.intent.getAction().equals("android.content.pm.action.REQUEST_PERMISSIONS")) started = shadowOf(page).getNextStartedActivityForResult();
        return started;
    }

    /**
     * Compresses a blank 120 by 120 bitmap as a JPEG at quality 90 into the given address through
     * the content resolver; try-with-resources closes the stream, so the file is complete before
     * any result is delivered.
     */
    private static void writePhoto(Activity page, Uri uri) throws Exception {
        try (OutputStream out = page.getContentResolver().openOutputStream(uri)) {
            Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    @Test
    public void memberCardOfAnotherPhoneIsRefused_ownCardIsBound() {
        UsrCardActivity card = Robolectric.buildActivity(UsrCardActivity.class).setup().get();
        ((EditText) card.findViewById(R.id.tv_card)).setText("880000002");
        // The first card number belongs to another phone on the server, so binding it is refused
        // with a toast.
        card.findViewById(R.id.bt_gonext).performClick();
        Backend.waitFor(() -> "会员卡号与手机号不匹配，请联系客服！".equals(ShadowToast.getTextOfLatestToast()));
        // The button is disabled while the request runs; a click before it is enabled again would
        // be lost.
        Backend.waitFor(() -> card.findViewById(R.id.bt_gonext).isEnabled());
        ((EditText) card.findViewById(R.id.tv_card)).setText("880000001");
        card.findViewById(R.id.bt_gonext).performClick();
        // A bound card is stored under user_card once the server accepts it.
        Backend.waitFor(() -> "880000001".equals(config.getCustomConfig("user_card", "")));
        // Gives the page time to show the bound number after storing it.
        Backend.settle(100);
        assertEquals("880000001", ((TextView) card.findViewById(R.id.tv_card_show)).getText().toString());
    }
}
