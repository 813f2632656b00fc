/*
 * Shows a voice-event error message to the user as a toast.
 */
package com.torvinia.health.ui.activ

import app.util.ToastUtil

/** 语音事件出错时提示错误信息。 */
internal fun showNuiEventError(errMsg: String) {
    ToastUtil.showToast(errMsg)
}
