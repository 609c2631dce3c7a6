/*
 * Turns pinpad menu items into candidate application info, one per item in the same order, with
 * each transaction type looked up by AID.
 */
package br.com.calnolio.selvetix.pal.hal.extensions

import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo
import br.com.calnolio.payment.domain.enums.TransTypeEnum
import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks

/**
 * The default producer gives null, so transTypeEnum and transTypeId stay null; an empty array
 * returns an empty array.
 */
internal fun Array<PinpadCallbacks.MenuItem>.toArrayCandidateAppInfo(transTypeProducer : (String) -> TransTypeEnum? = { null }): Array<CandidateAppInfo>{
    val result = ArrayList<CandidateAppInfo>()
    for(menu in this){
        val transType: TransTypeEnum? = transTypeProducer(menu.aid)

        val item = CandidateAppInfo(
                appLabel = menu.label,
                aid = menu.aid,
                transTypeEnum = transType,
                transTypeId = transType?.appType
        )
        result.add(item)
    }
    return result.toTypedArray()
}
