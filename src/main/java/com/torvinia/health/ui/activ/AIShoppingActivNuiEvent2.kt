/*
 * Shows the given error message to the user as a toast.
 */
package com.torvinia.health.ui.activ

import app.util.ToastUtil

fun reportNuiError(errMsg: String) {
    ToastUtil.show(errMsg)//错误反馈给用户;
}
