package display

import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat

/** Window helpers for dialogs and screens. */
object WindowUtil {
    /** light = true gives dark status bar icons for a light background; false gives light icons. */
    @JvmStatic
    fun setLightStatusBar(window: Window, light: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
    }
}
