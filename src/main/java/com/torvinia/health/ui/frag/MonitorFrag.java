/*
 * Shows the monitor screen and turns one text view into an entry point that starts the camera
 * activity on a click. onViewCreated sets the fragment's layout, looks up the entry view, passes
 * it to marginNavigation and attaches a listener that calls openMonitorCam. The three static tag
 * strings are shared, mutable state that Companion reads and replaces. This class itself reads
 * only MONITOR_FRAG, which it sends as the "FROM" extra.
 */
package com.torvinia.health.ui.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torvinia.health.HealthLayouts;
import com.torvinia.health.HealthResourceIds;
import com.torvinia.health.ui.BaseFrag;
import com.torvinia.health.ui.activ.MonitorCamActiv;

import kotlin.jvm.internal.Intrinsics;

public final class MonitorFrag extends BaseFrag {
    public static final int $stable = 0;

    public static final Companion Companion = new Companion();

    /**
     * Not final: any call to Companion.setMONITOR_FACE replaces this value for the whole process.
     */
    private static String MONITOR_FACE = "MONITOR_FACE";

    private static String MONITOR_FRAG = "MONITOR_FRAG";

    private static String MONITOR_TONGUE = "MONITOR_TONGUE";

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // The layout is set before the lookup below, which searches the fragment's view for the
        // entry id.
        setContentView2Base(HealthLayouts.fragMonitor);
        TextView textView = (TextView) requireView().findViewById(HealthResourceIds.monitorCamEntry);
        // Throws if the view has no entry with that id, instead of failing later when the listener
        // is attached.
        Intrinsics.checkNotNull(textView);
        marginNavigation(textView);
        textView.setOnClickListener(clicked -> openMonitorCam(this, clicked));
    }

    // Opens the camera screen, telling it that it was started from this fragment.
    private static final void openMonitorCam(MonitorFrag monitorFrag, View view) {
        Intrinsics.checkNotNullParameter(monitorFrag, "this$0");
        Intent intent = new Intent(monitorFrag.getMActivity(), MonitorCamActiv.class);
        // Sends whatever MONITOR_FRAG holds at click time, so a value set through Companion
        // changes what the camera screen receives.
        intent.putExtra("FROM", MONITOR_FRAG);
        monitorFrag.startActivity(intent);
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getMONITOR_FACE() {
            return MONITOR_FACE;
        }

        public final String getMONITOR_FRAG() {
            return MONITOR_FRAG;
        }

        public final String getMONITOR_TONGUE() {
            return MONITOR_TONGUE;
        }

        public final void setMONITOR_FACE(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            MonitorFrag.MONITOR_FACE = value;
        }

        public final void setMONITOR_FRAG(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            MonitorFrag.MONITOR_FRAG = value;
        }

        public final void setMONITOR_TONGUE(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            MonitorFrag.MONITOR_TONGUE = value;
        }
    }
}
