package com.torvinia.health.ui.activ

import audio.AudioPlayListener

/**
 * Every callback body is empty, so playback events are received and ignored.
 */
class AIShoppingActivAudioPlayer1 : AudioPlayListener {
    override fun playStart() {
    }

    override fun playOver() {
    }

    fun playSoundLevel(level: Int) {
    }
}
