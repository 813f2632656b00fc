/*
 * Implements the audio player callback with empty bodies, so start, finish and sound-level events
 * do nothing.
 */
package com.torvinia.health.ui.activ

import com.torvinia.health.ui.ali.AudioPlayerCallback

class AIShoppingActivAudioPlayer1 : AudioPlayerCallback {
    override fun playStart() {
    }

    override fun playOver() {
    }

    override fun playSoundLevel(level: Int) {
    }
}
