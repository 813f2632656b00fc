/*
 * Shows a toast telling the user that every question must be answered.
 */
package com.torvinia.health.ui.activ

import app.util.ToastUtil

private fun ExaminationActiv.showAllQuestionsDoneToast() {
    ToastUtil.show("问题需要全部都完成哦")
}
