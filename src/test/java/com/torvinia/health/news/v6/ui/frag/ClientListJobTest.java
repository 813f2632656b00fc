package com.torvinia.health.news.v6.ui.frag;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.R;
import com.torvinia.health.ViewIds;
import com.torvinia.health.news.v6.ui.activ.AddClientActiv;
import com.torvinia.health.news.v6.ui.activ.ClientDetailActiv;
import com.torvinia.health.support.Backend;
import com.torvinia.health.support.Tap;
import com.torvinia.health.ui.activ.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.health.tag.HealthTagConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 66-67: the advisor's client list (all / followed) in the Exclusive tab, and adding a client with health tags;
 * job 76's medal-earned popup for the first client, shown once the list is back on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientListJobTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void addClientWithTagShowsInAllButNotFollowed_samePhoneAgainIsRefused() {
        backend.logIn();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(HealthResourceIds.exclusiveTab).performClick();
        Backend.settle(300);
        ExclusiveFragRoom room = (ExclusiveFragRoom) main.getSupportFragmentManager().findFragmentById(HealthResourceIds.fragmentContainer);
        Backend.waitFor(() -> room.getTypes() != null);
        room.changeContentFragment(7);
        Backend.settle(300);
        ClientFrag list = (ClientFrag) room.getChildFragmentManager().findFragmentById(R.id.main_container);
        Backend.waitFor(() -> list.get_empty_gruop().getVisibility() == View.VISIBLE);

        list.get_add_info().performClick();
        Intent add = shadowOf(main).getNextStartedActivity();
        assertEquals(AddClientActiv.class.getName(), add.getComponent().getClassName());
        controller.pause().stop(); // the form covers the list's screen
        addClient(add, "王芳", "13912345678");
        Backend.waitFor(() -> "保存客户成功".equals(ShadowToast.getTextOfLatestToast()));
        Backend.settle(500);

        controller.restart().start().resume(); // back on the list: it loads again
        // the first client earns the medal, and the list's screen shows the medal-earned popup (job 76)
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("MedalSucessDialogVSix") != null);
        DialogFragment medal = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("MedalSucessDialogVSix");
        assertEquals("客户管家", ((TextView) medal.requireView().findViewById(ViewIds.tv_name)).getText().toString());
        Backend.waitFor(() -> list.get_recycler().getVisibility() == View.VISIBLE);
        Backend.settle(200);
        while (shadowOf(main).getNextStartedActivity() != null) ; // what was opened so far
        Tap.on(main.getWindow().getDecorView(), "王芳"); // a tap on the client's name opens the client
        assertEquals(ClientDetailActiv.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        RecyclerView rv = list.get_recycler();
        assertEquals(2, rv.getAdapter().getItemCount()); // the client and the closing row
        View row = holder(rv, 0);
        assertEquals("王芳", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("高血压", ((TextView) row.findViewById(R.id.tv_tagOne)).getText().toString());

        list.get_followed_type().performClick(); // no communication yet: not followed
        Backend.waitFor(() -> list.get_empty_gruop().getVisibility() == View.VISIBLE);

        addClient(add, "李四", "13912345678");
        Backend.waitFor(() -> "请修改手机号,用户已存在".equals(ShadowToast.getTextOfLatestToast()));
        list.get_all_type().performClick();
        Backend.waitFor(() -> list.get_recycler().getVisibility() == View.VISIBLE);
        Backend.settle(300);
        assertEquals(2, list.get_recycler().getAdapter().getItemCount());
    }

    /** HealthTagConfig's caches of types 10-16 in order: women's health, diet, wine, smoking, sleep, sport, medical history. */
    private static final String[] fields = {"womenHealthTagJson", "lifeDietTagJson", "lifeWineTagJson", "lifeSmokingTagJson", "lifeSleepTagJson", "lifeSportTagJson", "medicalHistoryTagJson"};

    @Test
    public void eachTagTypeIsFetchedIntoItsOwnCategory() {
        backend.logIn();
        for (int i = 0; i < fields.length; i++) {
            for (String f : fields) ReflectionHelpers.setStaticField(HealthTagConfig.class, f, "");
            HealthTagConfig.instance.requestTagIfFilled(HealthTagConfig.womenHealthType + i);
            String own = fields[i];
            Backend.waitFor(() -> !ReflectionHelpers.<String>getStaticField(HealthTagConfig.class, own).isEmpty());
            for (String f : fields) if (!f.equals(own)) assertEquals(f, "", ReflectionHelpers.getStaticField(HealthTagConfig.class, f));
        }
    }

    @Test
    public void aTypeIsFetchedWhenOnlyItsOwnListIsMissing() {
        backend.logIn();
        for (int i = 0; i < fields.length; i++) {
            for (String f : fields) ReflectionHelpers.setStaticField(HealthTagConfig.class, f, "[]"); // the neighbours are cached
            String own = fields[i];
            ReflectionHelpers.setStaticField(HealthTagConfig.class, own, "");
            HealthTagConfig.instance.requestTagIfFilled(HealthTagConfig.womenHealthType + i);
            Backend.waitFor(() -> !ReflectionHelpers.<String>getStaticField(HealthTagConfig.class, own).isEmpty());
        }
    }

    /** Fills the add-client form the way the user does and saves it. */
    static void addClient(Intent intent, String name, String phone) {
        AddClientActiv a = Robolectric.buildActivity(AddClientActiv.class, intent).setup().get();
        Backend.waitFor(() -> a.getNormalAdapter() != null);
        a.get_username_value().setText(name);
        a.get_phone_value().setText(phone);
        a.get_height_value().setText("170");
        a.get_weight_value().setText("80");
        a.get_birthday_value().performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        click(picker.getWindow().getDecorView(), "确定");
        a.get_health_value().performClick();
        RecyclerView tags = a.findViewById(R.id.popu_health_normal_recycler);
        holder(tags, 1).performClick(); // the first tag after "全部"
        a.get_add_submit().performClick();
    }

    /** The row's view at the position, after laying the list out (also for the other job tests). */
    public static View holder(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    /** Clicks the view showing the text, e.g. a picker dialog's OK button. */
    public static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull(text, v);
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
