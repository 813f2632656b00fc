// Stand-in for the Alibaba NUI speech SDK (com.alibaba.idst.nui): the cloud recogniser is a service that is not
// rebuilt. This one runs the dialog the SDK runs with its host: it opens the host's recorder, pulls audio and
// reports its loudness until the dialog is stopped, then closes the recorder. Having no recogniser, it ends each
// dialog with EVENT_ASR_ERROR (code SERVICE_NOT_AVAILABLE) instead of a result.
package com.alibaba.idst.nui;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeNui {
    /** Returned by calls that succeed. */
    public static final int SUCCESS = 0;
    /** Returned when the SDK was not initialised (as the SDK's own code 240011). */
    public static final int NOT_INITIALIZED = 240011;
    /** Reported when a dialog ends: the recognition service could not be reached (as the SDK's 10000016). */
    public static final int SERVICE_NOT_AVAILABLE = 10000016;
    private static final int FRAME_BYTES = 640;

    private INativeNuiCallback callback;
    private String params = "";
    private volatile Thread dialog;

    public synchronized int initialize(INativeNuiCallback callback, String parameters, Constants.LogLevel level, boolean saveLog) {
        if (callback == null) return NOT_INITIALIZED;
        this.callback = callback;
        return SUCCESS;
    }

    public synchronized int setParams(String params) {
        if (callback == null) return NOT_INITIALIZED;
        this.params = params == null ? "" : params;
        return SUCCESS;
    }

    public synchronized int startDialog(Constants.VadMode mode, String dialogParams) {
        if (callback == null) return NOT_INITIALIZED;
        if (dialog != null) return SUCCESS;
        final INativeNuiCallback host = callback;
        dialog = new Thread(new Runnable() {
            @Override
            public void run() {
                runDialog(host);
            }
        }, "nui-dialog");
        dialog.start();
        return SUCCESS;
    }

    private void runDialog(INativeNuiCallback host) {
        host.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
        byte[] buffer = new byte[FRAME_BYTES];
        while (dialog == Thread.currentThread()) {
            int read = host.onNuiNeedAudioData(buffer, buffer.length);
            if (read < 0) break;
            host.onNuiAudioRMSChanged(decibels(buffer, read));
            if (read == 0) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        host.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE);
        AsrResult result = new AsrResult();
        result.finish = true;
        result.resultCode = SERVICE_NOT_AVAILABLE;
        result.asrResult = "";
        result.allResponse = errorReply();
        host.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, SERVICE_NOT_AVAILABLE, 0, null, result);
    }

    private static float decibels(byte[] pcm16, int length) {
        double sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            short s = (short) ((pcm16[i] & 0xff) | (pcm16[i + 1] << 8));
            sum += s * (double) s;
        }
        double rms = samples == 0 ? 0 : Math.sqrt(sum / samples);
        return rms <= 1 ? 0f : (float) (20 * Math.log10(rms));
    }

    private static String errorReply() {
        try {
            JSONObject header = new JSONObject();
            header.put("status", SERVICE_NOT_AVAILABLE);
            header.put("status_text", "speech recognition service not available");
            return new JSONObject().put("header", header).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** Ends the running dialog; its thread closes the recorder and reports the end. */
    public synchronized int stopDialog() {
        dialog = null;
        return SUCCESS;
    }

    public synchronized int release() {
        dialog = null;
        callback = null;
        return SUCCESS;
    }
}
