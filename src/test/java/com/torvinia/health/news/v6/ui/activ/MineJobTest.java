/*
 * Checks the screens reached from the My tab against a stub backend. It covers liked content
 * filtered by type, coupons with copy-to-clipboard and an expired tab, and the medal wall with its
 * popup and a flaunt card shared to WeChat. It also checks the invite card, whose QR code must
 * decode to the user's invite link. Data is set up through the app's API objects with Backend.call
 * before a screen opens, and started activities are read back from the application's shadow and
 * rebuilt from their intents.
 */
package com.torvinia.health.news.v6.ui.activ;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.torvinia.health.App;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.R;
import com.torvinia.health.news.v6.ui.dialog.ShareJobTest.WeChatApp;
import com.torvinia.health.news.v6.vo.MEDAL_VO;
import com.torvinia.health.support.Backend;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

import app.api.ContentLikeApi;
import app.api.HealthApi;
import app.api.SignInApi;

import static com.torvinia.health.news.v6.ui.frag.ClientListJobTest.holder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 74-77 from the My tab: liked content, coupons, medals (view, flaunt to WeChat), the invite card (QR code, WeChat). */
@RunWith(RobolectricTestRunner.class)
public class MineJobTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * The application context serves both the clipboard lookup and the shadow whose queue of
     * started activities the medal and invite tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        backend.logIn();
    }

    @Test
    public void likedNewsShowsUnderItsTypeOnly() {
        // Likes news item 1 on the server before the screen exists, so the screen's first load
        // already includes it.
        Backend.call(cb -> ContentLikeApi.INSTANCE.like("1", "news", cb));

        MyPointActiv liked = Robolectric.buildActivity(MyPointActiv.class).setup().get();
        Backend.waitFor(() -> liked.get_empty_gruop().getVisibility() == View.VISIBLE); // first type: solutions, none liked
        RecyclerView types = liked.findViewById(R.id.type_recycler);
        holder(types, 4).performClick(); // 健康资讯
        RecyclerView items = liked.findViewById(R.id.data_recycler);
        // The list fills asynchronously after the tab click, so the wait needs both the list shown
        // and an adapter set.
        Backend.waitFor(() -> items.getVisibility() == View.VISIBLE && items.getAdapter() != null);
        assertEquals(1, items.getAdapter().getItemCount());
        String title = ((TextView) holder(items, 0).findViewById(HealthResourceIds.tv_title)).getText().toString();
        // The expected title is read from the seed file rather than written as a literal, so the
        // check follows the seeded data.
        assertEquals(seedNewsTitle(), title);
    }

    @Test
    public void couponFromACampaignIsListedAndItsCodeCopied() {
        // The sign-in campaign call is what gives this account the single coupon the list is
        // expected to show.
        Backend.call(cb -> SignInApi.INSTANCE.signInActivity(1, 0, cb));

        CouponListActiv coupons = Robolectric.buildActivity(CouponListActiv.class).setup().get();
        Backend.waitFor(() -> coupons.getModels() != null);
        assertEquals(1, coupons.getModels().size());
        String code = coupons.getModels().get(0).getCouponCode();
        View row = holder(coupons.get_data_recycler(), 0);
        assertEquals("体检优惠券", ((TextView) row.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("满100元可用", ((TextView) row.findViewById(R.id.txt_sale_less)).getText().toString());
        // Tapping the row's go-buy area copies the coupon code. It is compared with the code in
        // the screen's own model, so the test needs no fixed code.
        row.findViewById(R.id.layout_go_buy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        coupons.get_type_two().performClick(); // expired: none
        Backend.waitFor(() -> coupons.get_empty_gruop().getVisibility() == View.VISIBLE);
        // With the expired tab empty, the list itself is hidden, not just emptied.
        assertEquals(View.GONE, coupons.get_data_recycler().getVisibility());
    }

    @Test
    public void medalsListObtainedOnes_aMedalOpensAndItsCardIsFlaunted() {
        MedalActiv medals = Robolectric.buildActivity(MedalActiv.class).setup().get();
        Backend.waitFor(() -> medals.get_medal_recyler().getAdapter() != null);
        assertEquals("1", medals.get_medal_num().getText().toString()); // the seed account's 120 points
        RecyclerView list = medals.get_medal_recyler();
        // All eight medals are listed, obtained or not, and an unobtained one shows 未获得 in place
        // of a date.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("未获得", ((TextView) holder(list, 0).findViewById(HealthResourceIds.tv_medal_date)).getText().toString());

        holder(list, 0).performClick(); // not obtained: the way to earn it
        assertEquals("去达成", medals.get_popu_save().getText().toString());
        holder(list, 7).performClick(); // 积分新星, obtained
        assertEquals("积分新星", medals.get_popu_medal_name().getText().toString());
        assertEquals("炫耀一下", medals.get_popu_save().getText().toString());
        // For an obtained medal the popup button starts the flaunt screen, with the medal's
        // MEDAL_VO under TRAN_MODEL.
        medals.get_popu_save().performClick();
        android.content.Intent flaunt = shadowOf(app).getNextStartedActivity();
        assertEquals(MedalFlauntActiv.class.getName(), flaunt.getComponent().getClassName());
        assertEquals("积分新星", ((MEDAL_VO) flaunt.getSerializableExtra("TRAN_MODEL")).getName());

        MedalFlauntActiv card = Robolectric.buildActivity(MedalFlauntActiv.class, flaunt).setup().get();
        assertEquals("积分新星", ((TextView) card.findViewById(R.id.title)).getText().toString());
        // WeChatApp is installed before the share so the click has a target, and sent() gives back
        // the bundle of the request it received.
        WeChatApp.install();
        card.findViewById(R.id.boton_one).performClick(); // the card as a picture to WeChat moments
        android.os.Bundle sent = WeChatApp.sent();
        assertEquals("积分新星", sent.getString("_wxobject_title"));
        assertEquals("累计获得100积分", sent.getString("_wxobject_description"));
        // Scene 1 matches the moments target, while the friend share in the invite test uses 0.
        assertEquals(1, sent.getInt("_wxapi_sendmessagetowx_req_scene"));
    }

    @Test
    public void medalsKeepWhenTheyWereObtained_andSpendingKeepsThePointsMedal() throws Exception {
        String signIn = Backend.call(cb -> SignInApi.INSTANCE.signInActivity(1, 0, cb)); // 初来乍到, and 5 points
        // The sign-in response carries the badge's award time under data.badge.time, and that
        // exact string is what the flaunt screen should later receive.
        String obtained = new org.json.JSONObject(signIn).getJSONObject("data").getJSONObject("badge").getString("time");
        // The pause of over a second makes any medal time stamped by the later spending differ
        // from the sign-in time.
        Thread.sleep(1100); // a second later
        Backend.call(cb -> HealthApi.INSTANCE.exchangeCourse("3", cb)); // 30 points spent: 95 left of the 125 earned

        MedalActiv medals = Robolectric.buildActivity(MedalActiv.class).setup().get();
        Backend.waitFor(() -> medals.get_medal_recyler().getAdapter() != null);
        assertEquals("2", medals.get_medal_num().getText().toString()); // 初来乍到 and 积分新星
        holder(medals.get_medal_recyler(), 0).performClick(); // 初来乍到
        medals.get_popu_save().performClick();
        // The time handed to the flaunt screen for 初来乍到 must be the one the sign-in response gave.
        assertEquals(obtained, ((MEDAL_VO) shadowOf(app).getNextStartedActivity().getSerializableExtra("TRAN_MODEL")).getTime());
        holder(medals.get_medal_recyler(), 7).performClick(); // 积分新星: the seed's 120 points came with the account, before the sign-in
        medals.get_popu_save().performClick();
        String points = ((MEDAL_VO) shadowOf(app).getNextStartedActivity().getSerializableExtra("TRAN_MODEL")).getTime();
        // The points medal's time is compared as a string: it must be non-empty and sort no later
        // than the sign-in time. A medal restamped by the spending a second later would fail this,
        // and the check relies on the time strings sorting like the times they hold.
        assertTrue(points, !points.isEmpty() && points.compareTo(obtained) <= 0);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void inviteCardCarriesAQrCodeOfTheUsersInviteLink() throws Exception {
        InviteActiv invite = Robolectric.buildActivity(InviteActiv.class).setup().get();
        invite.get_icon_invite_friend_btn().performClick();
        android.content.Intent next = shadowOf(app).getNextStartedActivity();
        InviteDetailActiv card = Robolectric.buildActivity(InviteDetailActiv.class, next).setup().get();
        // The QR image is read back as ARGB pixels and decoded with ZXing. PURE_BARCODE tells the
        // reader the image holds only an unrotated code, so no detection step is needed.
        Bitmap qr = ((BitmapDrawable) card.get_code_img().getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The decoded link must end with the logged-in user's id from the session.
        assertEquals("https://www.invite.example/app/login/inviterRegister?userSysId=" + App.session.getUserStore().getUserId(), link);
        assertTrue(card.get_username().getText().length() > 0);

        WeChatApp.install();
        card.get_boton_two().performClick(); // the invite link to a WeChat friend
        android.os.Bundle sent = WeChatApp.sent();
        // The friend share must carry the same link the QR code holds, with scene 0 for a chat.
        assertEquals(link, sent.getString("_wxwebpageobject_webpageUrl"));
        assertEquals(0, sent.getInt("_wxapi_sendmessagetowx_req_scene"));
    }

    /**
     * Reads the seed file by a path relative to the working directory, so the test must run from
     * the project root. It checks that the first seeded news item is content 1, the one the
     * liked-news test likes. A read failure becomes an AssertionError, so callers need no throws
     * clause.
     */
    private static String seedNewsTitle() {
        try {
            String seed = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/stubserver/seed.json")), "UTF-8");
            com.google.gson.JsonObject news = com.google.gson.JsonParser.parseString(seed).getAsJsonObject().getAsJsonArray("news").get(0).getAsJsonObject();
            assertEquals("1", news.get("contentID").getAsString());
            return news.get("contentTitle").getAsString();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
