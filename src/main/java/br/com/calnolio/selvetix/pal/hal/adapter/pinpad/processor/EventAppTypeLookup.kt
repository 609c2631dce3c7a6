/*
 * Resolves an AID to a TransTypeEnum through the controller's AID table, forwarding a null
 * application type when the AID is absent.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor

import br.com.calnolio.payment.domain.enums.TransTypeEnum

internal class EventAppTypeLookup(
    private val controller: CardProcessorController
) : (String) -> TransTypeEnum? {

    override fun invoke(it: String): TransTypeEnum? =
        TransTypeEnum.fromAppType(
            controller.tables.queryAid(it)?.applicationType
        )

}
