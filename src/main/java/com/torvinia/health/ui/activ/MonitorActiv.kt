package com.torvinia.health.ui.activ

import android.os.Bundle
import com.torvinia.health.R
import com.torvinia.health.ui.BaseActivity
import com.torvinia.health.ui.frag.MonitorFrag

/**
 * 面诊/舌诊 (quick-access "monitor" entry): hosts MonitorFrag, whose entry view opens the camera
 * screen.
 */
class MonitorActiv : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView2Base(R.layout.activ_monitor)
        showToolBar("健康监测")
        showBackBtn()
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.monitor_container, MonitorFrag())
                .commit()
        }
    }
}
