/*
 * Contract for fetching the merchant's profile as a PlugPagUserDataResult.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.userprofile

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagUserDataResult

interface IWrapperUserProfile {
    fun getUserData(): PlugPagUserDataResult
}
