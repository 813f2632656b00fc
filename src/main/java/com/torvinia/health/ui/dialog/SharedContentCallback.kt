package com.torvinia.health.ui.dialog

import androidx.appcompat.app.AppCompatActivity
import com.torvinia.health.news.v6.util.EarnIttegralUtils
import com.torvinia.health.news.v6.util.MedalUtils

/**
 * Runs once the points for sharing a content item are granted: reports the share medal for that
 * item, then doCallback.
 */
abstract class SharedContentCallback(
    private val activity: AppCompatActivity,
    private val contentId: Int
) : EarnIttegralUtils.Companion.OnEarnIttegralState {
    abstract fun doCallback()

    override fun OnEarnIttegralSucess() {
        MedalUtils.upMedalShared(activity, contentId)
        doCallback()
    }
}
