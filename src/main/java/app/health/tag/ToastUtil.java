/*
 * Shows any non-empty value as a long toast on the application context, keeping the last toast in
 * a static field.
 */
package app.health.tag;

import android.widget.Toast;

import com.torvinia.health.App;

public final class ToastUtil {
    public static Toast lastToast;
    public static final ToastUtil INSTANCE = new ToastUtil();

    public static void show(Object obj) {
        if (EmptyChecker.INSTANCE.isEmpty(obj)) {
            return;
        }
        // Cancels the previous toast, so rapid calls replace each other instead of queueing.
        Toast toast = lastToast;
        if (toast != null) {
            toast.cancel();
        }
        // String.valueOf supplies the text, so a number 5 shows as "5". Using App's context means
        // callers need no Activity.
        Toast newToast = Toast.makeText(App.Companion.getContext(), String.valueOf(obj), Toast.LENGTH_LONG);
        lastToast = newToast;
        if (newToast != null) {
            newToast.show();
        }
    }
}
