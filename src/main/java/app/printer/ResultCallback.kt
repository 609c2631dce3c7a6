package app.printer

import android.os.Bundle

/** Retorno de uma operação SiTef. */
interface ResultCallback {
    fun onSuccess(res: Bundle)

    fun onError(errorCode: String, errorMessage: String)
}
