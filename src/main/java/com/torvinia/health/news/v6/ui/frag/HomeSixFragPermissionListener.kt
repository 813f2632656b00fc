/*
 * Reacts to the outcome of a permission request made for HomeSixFrag. Once the permissions are
 * granted, TTS audio playback starts in a coroutine on the fragment's lifecycle scope. When any
 * are refused, nothing is played and the refused permissions are only logged.
 */
package com.torvinia.health.news.v6.ui.frag

import app.util.LogUtil
import app.util.PermissionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class HomeSixFragPermissionListener(private val frag: HomeSixFrag) : PermissionUtil.PermissionCallback {
    // Denied permissions send the user to the settings page, as PermissionCallback's default does.
    override fun getGoSetting(): Boolean = true

    override fun onPermissionsGranted() {
        // Playback is started on Dispatchers.IO rather than the main thread, and it is tied to the
        // fragment's lifecycle.
        frag.lifecycleScope.launch(Dispatchers.IO) {
            frag.playTTSAudio()
        }
    }

    override fun onPermissionsNotGranted(
        deniedPermissions: List<String>,
        neverAskAgainedPermissions: List<String>
    ) {
        // The two lists are logged separately, so permanently blocked permissions can be told
        // apart from ones that were only denied this time.
        LogUtil.info("HomeFrag onPermissionsNotGranted: $deniedPermissions")
        LogUtil.info("HomeFrag onPermissionsNotGranted: $neverAskAgainedPermissions")
    }
}
