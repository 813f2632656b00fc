/*
 * Public callback with three methods: one for playback start, one for playback end, and one that
 * reports an int sound level.
 */
package com.torvinia.health.ui.ali;

public interface AudioPlayerCallback {
    void playOver();

    void playSoundLevel(int level);

    void playStart();
}
