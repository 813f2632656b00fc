/*
 * Package-private callback that receives the index of a clicked course question.
 */
package com.torvinia.health.ui.activ;

interface OnCourseQuestionClickListener {
    void onCourseQuestionClicked(int index);
}
