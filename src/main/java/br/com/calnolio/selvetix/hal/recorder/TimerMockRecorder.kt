package br.com.calnolio.selvetix.hal.recorder

import br.com.calnolio.selvetix.hal.recorder.domain.pinpad.DelayObject

import com.google.gson.Gson

import org.slf4j.Logger

class TimerMockRecorder(
    val gson: Gson,
    val logger: Logger
) {

    /**
     * Both start at construction, so a logDelay before any registerBegin measures from creation.
     */
    var begin = System.currentTimeMillis()
    var end = System.currentTimeMillis()

    /**
     * Logs, as a [DelayObject], the delay elapsed from [begin] to the moment this method is
     * called.
     */
    fun logDelay() {
        end = System.currentTimeMillis()

        // Milliseconds of wall-clock time, so a system clock change skews it.
        logger.info(gson.toJson(DelayObject(end - begin)))
    }

    /**
     * Register a new start point for calculating the next delay
     */
    fun registerBegin() {
        begin = System.currentTimeMillis()
    }
}
