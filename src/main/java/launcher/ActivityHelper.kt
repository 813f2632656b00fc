package launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/** Starts screens from any context. */
object ActivityHelper {
    /** A context that is not an Activity starts the screen in a new task. */
    @JvmStatic
    fun startActivity(context: Context, intent: Intent, options: Bundle?) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent, options)
    }
}
