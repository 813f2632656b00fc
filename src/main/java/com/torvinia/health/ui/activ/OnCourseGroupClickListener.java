/*
 * Package-private callback that receives a clicked course group object and its position.
 */
package com.torvinia.health.ui.activ;

import com.torvinia.health.vo.COURSES_GROUP_VO;

interface OnCourseGroupClickListener {
    void onGroupClick(COURSES_GROUP_VO coursesGroupVO, int position);
}
