/*
 * Shows a medal layout whose only wired control is a close icon. Closing goes through the shared
 * DialogManager's dismissCourseGroupMedalDialog rather than a direct dismiss. The factory keeps
 * the activity only through a WeakReference.
 */
package com.torvinia.health.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torvinia.health.R;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

public final class CourseGroupMedalDialog extends BaseDialog {

    public static final Companion Companion = new Companion();

    /** Static form of the Companion member, for Kotlin callers. */
    public static CourseGroupMedalDialog newInstance(AppCompatActivity activity) {
        return Companion.newInstance(activity);
    }

    /**
     * Weakly held so the dialog never keeps the activity alive; get() may return null once the
     * activity has been collected.
     */
    private WeakReference<AppCompatActivity> activityRef;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_coursegroup_medal, container, false);

        ImageView courseMedalIvCancel = root.findViewById(R.id.course_medal_iv_cancel);

        // Closing is left to DialogManager rather than calling dismiss on this fragment.
        courseMedalIvCancel.setOnClickListener(view -> DialogManager.Companion.getInstance().dismissCourseGroupMedalDialog());

        return root;
    }

    public static final class Companion {
        private Companion() {}

        public final CourseGroupMedalDialog newInstance(AppCompatActivity activity) {
            CourseGroupMedalDialog courseGroupMedalDialog = new CourseGroupMedalDialog();
            // A new WeakReference is made for each instance, so no reference is shared between
            // dialogs.
            courseGroupMedalDialog.activityRef = new WeakReference<>(activity);

            return courseGroupMedalDialog;
        }
    }
}
