/*
 * Dispatches numeric PED events to the core EMV callback, passing the shared scope to each scoped
 * helper. The cardDetected flag is shared through a Ref, so the card-detected notification fires
 * once until the Ref's owner clears it. Event 15 may open StonePedActivity and then reports
 * password entry based on the event string. Unknown codes do nothing, and 0 is always returned.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor

import android.content.Intent

import kotlinx.coroutines.CoroutineScope

import br.com.calnolio.payment.domain.datamodel.Result
import br.com.calnolio.payment.domain.interfaces.PaymentApi
import br.com.calnolio.selvetix.pal.hal.extensions.scopedCardInsertedOrSwiped
import br.com.calnolio.selvetix.pal.hal.extensions.scopedInsertCard
import br.com.calnolio.selvetix.pal.hal.extensions.scopedInsertPassword
import br.com.calnolio.selvetix.pal.hal.extensions.scopedReTapCard

import kotlin.jvm.internal.Ref

/**
 * Handles PED events by forwarding them to the core EMV callback.
 */
internal class EventProcessHandler(
    private val coreEmvCallback: PaymentApi.EmvCallback,
    private val scope: CoroutineScope,
    private val cardDetected: Ref.BooleanRef,
    private val controller: CardProcessorController
) : (Int, String) -> Int {

    override fun invoke(i: Int, eventParam: String): Int {
        when (i) {

            1 -> {
                // Only the first code 1 event sees false; this class sets the flag but never
                // clears it, so later code 1 events are dropped.
                if (!cardDetected.element) {
                    cardDetected.element = true
                    coreEmvCallback.scopedCardInsertedOrSwiped(
                        true,
                        scope
                    )
                }
            }

            // Codes 2 and 3 make the same call and differ only in the boolean passed: false for 2,
            // true for 3.
            2 -> {
                coreEmvCallback.scopedInsertCard(
                    false,
                    scope
                )
            }

            3 -> {
                coreEmvCallback.scopedInsertCard(
                    true,
                    scope
                )
            }

            16 -> {
                coreEmvCallback.scopedReTapCard(scope)
            }

            15 -> { // ||||| PIN ENTRY ||||||||

                if (controller.hasPedKeyboard) {
                    controller.androidContext
                        .startActivity(
                            Intent(
                                controller.androidContext,
                                StonePedActivity::class.java
                            )
                        )
                }

                // An empty parameter reports false with -1 instead of being parsed.
                if (eventParam == "") {

                    coreEmvCallback.scopedInsertPassword(
                        false, -1,
                        scope
                    )

                } else {
                    // toInt runs before the call, so a value such as "x" throws first and yields
                    // Result(-13, -1, "") instead, while "4" gives true, 4.
                    try {
                        coreEmvCallback.scopedInsertPassword(
                            true, eventParam.toInt(),
                            scope
                        )
                    } catch (e: NumberFormatException) {
                        coreEmvCallback.onResult(
                            Result(
                                -13,
                                -1,
                                ""
                            )
                        )
                    }
                }
            }
        }

        return 0
    }

}
