/*
 * Handles the result of a permission request made from HomeFrag. A grant starts TTS playback, and
 * a refusal only logs the denied permissions and the never-ask-again ones.
 */
package com.torvinia.health.ui.frag

import androidx.lifecycle.lifecycleScope
import app.util.LogUtil
import app.util.PermissionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class HomePermissionCallback(
    private val frag: HomeFrag
) : PermissionUtil.PermissionCallback {
    // Denied permissions send the user to the settings page, as PermissionCallback's default does.
    override fun getGoSetting(): Boolean = true

    override fun onPermissionsGranted() {
        // Playback runs off the main thread in the fragment's lifecycle scope, so it is cancelled
        // along with that scope.
        frag.lifecycleScope.launch(Dispatchers.IO) {
            frag.playTTSAudio()
        }
    }

    override fun onPermissionsNotGranted(
        deniedPermissions: List<String>,
        neverAskAgainedPermissions: List<String>
    ) {
        LogUtil.info("HomeFrag onPermissionsNotGranted: " + deniedPermissions)
        LogUtil.info("HomeFrag onPermissionsNotGranted: " + neverAskAgainedPermissions)
    }
}
