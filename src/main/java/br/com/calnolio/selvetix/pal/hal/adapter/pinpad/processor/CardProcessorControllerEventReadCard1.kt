/*
 * Cancels the job held in the shared reference when invoked, and does nothing while it holds null.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor

import kotlinx.coroutines.Job

import kotlin.jvm.internal.Ref

internal class CardProcessorControllerEventReadCard1(private val job: Ref.ObjectRef<Job?>) : () -> Unit {

    override fun invoke() {
        job.element?.cancel()
    }
}
