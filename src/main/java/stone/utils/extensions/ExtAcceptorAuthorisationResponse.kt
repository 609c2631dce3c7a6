/*
 * Reads a response's ICC related data, yielding an empty value when any step of the chain is null.
 */
package stone.utils.extensions

import stone.application.xml.classes.AcceptorAuthorisationResponse

internal fun AcceptorAuthorisationResponse?.iccRelatedDataOrEmpty() =
    this?.data?.authorisationResponse?.transaction?.transactionDetails?.iccRelatedData.orEmpty()
