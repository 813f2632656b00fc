package app.health.tag

import android.app.Activity
import app.util.ActivityManager

/** Names for app.util.ActivityManager's activity stack and event tracking, and a toast. */
object ActivityLifecycleHelper {
    @JvmStatic
    fun register(activity: Activity) = ActivityManager.addActivity(activity)

    @JvmStatic
    fun unregister(activity: Activity) = ActivityManager.removeActivity(activity)

    /** Finishes every listed activity but those of the given classes. */
    @JvmStatic
    fun register(vararg keep: Class<out Activity>) = ActivityManager.finishActivitiesExcept(*keep)

    @JvmStatic
    fun startSignAndTrack(event: String) = ActivityManager.trackEvent(event)

    @JvmStatic
    fun showMessage(message: String) = ToastUtil.show(message)

    @JvmStatic
    fun showToast(message: String) = ToastUtil.show(message)
}
