package br.com.obnelia.pagseguro.plugpagservice.wrapper

/**
 * Build flags of the wrapper library; a release build logs nothing.
 */
internal object BuildConfig {
    const val DEBUG = false
}
