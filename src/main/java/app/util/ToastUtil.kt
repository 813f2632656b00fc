package app.util

/** Toasts for Kotlin callers; shows through app.health.tag.ToastUtil, so a new toast replaces the last. */
object ToastUtil {
    @JvmStatic
    fun show(message: Any?) = app.health.tag.ToastUtil.show(message)

    @JvmStatic
    fun showToast(message: Any?) = show(message)
}
