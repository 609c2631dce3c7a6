package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job

/** Cancels the captured job, if one has been started. */
internal class EventProcessCancel(
    private val job: Ref.ObjectRef<Job?>
) : () -> Unit {

    /**
     * Does nothing while the ref still holds null, that is, before any job is stored.
     */
    override fun invoke() {
        job.element?.cancel()
    }
}
