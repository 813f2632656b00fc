// Stand-in for the Alibaba NUI speech SDK (com.alibaba.idst.nui), which no reachable registry serves: the
// events, audio states, log levels and modes the SDK and its callers exchange.
package com.alibaba.idst.nui;

public final class Constants {

    public enum NuiEvent {
        EVENT_ASR_STARTED, EVENT_ASR_PARTIAL_RESULT, EVENT_ASR_RESULT, EVENT_ASR_ERROR,
        EVENT_VAD_START, EVENT_VAD_END, EVENT_MIC_ERROR
    }

    public enum AudioState { STATE_OPEN, STATE_PAUSE, STATE_CLOSE }

    public enum NuiVprEvent { VPR_EVENT_NONE }

    public enum VadMode { TYPE_P2T, TYPE_VAD }

    public enum LogLevel {
        LOG_LEVEL_VERBOSE, LOG_LEVEL_DEBUG, LOG_LEVEL_INFO, LOG_LEVEL_WARNING, LOG_LEVEL_ERROR, LOG_LEVEL_NONE;

        /** The number the SDK's JSON settings take for a level. */
        public static int toInt(LogLevel level) {
            return level.ordinal();
        }
    }

    private Constants() {
    }
}
