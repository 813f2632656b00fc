package com.torvinia.health.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host that starts the program (README, "Start the program"); not a test. Robolectric stands in
 * for the device: it starts the server stand-in on a free local port, points the app at it with the
 * server setting, creates the real Application from the manifest (SophixStubApplication -> App) and
 * starts the manifest's launcher activity with the launcher intent. Then it lets the app go on by
 * itself, moving the main looper's clock forward, starting each activity the app starts, and for
 * each screen and dialog it prints the texts shown and saves a screenshot in target/screens.
 * Optional: -Dtaps="text,text" taps, in order, a view showing that text once it is on screen (a
 * user's choice, such as agreeing to the privacy terms); -Dseconds=N sets how long the app runs.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File screens = new File(System.getProperty("screens", "target/screens"));
    private final List<String> taps = new ArrayList<>();
    private final Set<Object> shown = new HashSet<>();
    private int count;

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start(0);
        System.setProperty("health.server", "http://127.0.0.1:" + server.port());
        System.out.println("server stand-in on http://127.0.0.1:" + server.port());
        String given = System.getProperty("taps", "");
        if (!given.isEmpty()) taps.addAll(Arrays.asList(given.split(",")));
        screens.mkdirs();
        try {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("application: " + app.getClass().getName());
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
            if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
            launch.setClassName(app, found.get(0).activityInfo.name);
            Activity current = start(launch);
            long seconds = Long.parseLong(System.getProperty("seconds", "30"));
            for (long step = 0; step < seconds * 10; step++) {
                Thread.sleep(20); // background requests run on their own threads meanwhile
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null) {
                    current = start(next);
                    continue;
                }
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing() && shown.add(dialog)) {
                    show("dialog " + dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                }
                View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                        : current != null ? current.getWindow().getDecorView() : null;
                if (root != null && !taps.isEmpty()) {
                    View target = find(root, taps.get(0));
                    if (target != null) {
                        System.out.println("tap: " + taps.remove(0));
                        target.performClick();
                    }
                }
            }
        } finally {
            server.stop();
        }
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = controller.get();
        show("screen " + type.getSimpleName(), activity.getWindow().getDecorView());
        return activity;
    }

    private void show(String title, View root) throws Exception {
        count++;
        System.out.println("== " + count + " " + title);
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        for (String text : texts) System.out.println("   " + text);
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        File file = new File(screens, String.format("%02d-%s.png", count, title.replace(' ', '-')));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   (screenshot " + file.getPath() + ")");
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View hit = find(group.getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
