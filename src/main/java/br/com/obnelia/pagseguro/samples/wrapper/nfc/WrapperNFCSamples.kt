/*
 * Shows how to call each NFC operation through an IWrapperNFC obtained from WrapperNFCFactory.
 * Each sample builds a fresh wrapper with getWrapperNFC, makes one call with fixed example
 * arguments inside a try block, and catches PlugPagException in an empty handler. Some samples
 * read the returned object's result and discard it, and the rest ignore the return value. The
 * samples share no state, so none of them depends on another having run first.
 */
package br.com.obnelia.pagseguro.samples.wrapper.nfc

import android.content.Context

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAppIdentification
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNFCDetectRemoveCard
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNearFieldCardData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNearFieldRemoveCardType
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.EM1KeyType
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagBeepData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagLedData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagNFCAuth
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagNFCAuthDirectly
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagSimpleNFCData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.exception.PlugPagException
import br.com.obnelia.pagseguro.plugpagservice.wrapper.nfc.IWrapperNFC
import br.com.obnelia.pagseguro.plugpagservice.wrapper.nfc.WrapperNFCFactory

fun abortNFCSample(context: Context) {
    val service: IWrapperNFC = getWrapperNFC(context)
    try {
        // Reads result only to show where the outcome of the call is found; the value is
        // discarded.
        service.abortNFC().result
    } catch (exception: PlugPagException) {
        // Handle exception
    }
}

fun apduCommandSample(context: Context) {
    val service: IWrapperNFC = getWrapperNFC(context)
    try {
        // Single-byte placeholder command, passed with 0x100 as the second argument.
        val command = byteArrayOf(0x0)
        service.apduCommand(command, 0x100)
    } catch (exception: PlugPagException) {
        // Handle exception
    }
}

fun authNFCCardDirectlySample(context: Context) {
    val service: IWrapperNFC = getWrapperNFC(context)
    try {
        val key = byteArrayOf(0x0)
        // Request built from two integers, the key bytes and key type A; the timeout sample below
        // reuses the same values.
        val nfcAuth =
            PlugPagNFCAuth(4, 0, key, EM1KeyType.TYPE_A)
        service.authNFCCardDirectly(nfcAuth)
    } catch (exception: PlugPagException) {
        // Handle exception
    }
}

fun authNFCCardDirectlyWithTimeoutSample(context: Context) {
    val service: IWrapperNFC = getWrapperNFC(context)
    try {
        val key = byteArrayOf(0x0)
        val nfcAuth =
            PlugPagNFCAuth(4, 0, key, EM1KeyType.TYPE_A)
        // Same request as authNFCCardDirectlySample, with 500 passed as an extra argument.
        service.authNFCCardDirectly(nfcAuth, 500)
    } catch (exception: PlugPagException) {
        // Handle exception
    }
}

fun beepSample(context: Context) {
    val service: IWrapperNFC = getWrapperNFC(context)
    try {
        // Beep request built from the values 1 and 500.
        val beep = PlugPagBeepData(1, 500)
        service.beep(beep)
    } catch (exception: PlugPagException) {
        // Handle exception
    }
}

fun detectNfcCardDirectlySample(context: Context) {
    val service: IWrapperNFC = getWrapperNFC(context)
    try {
        // Detection called with 4 and 500; the result is read and thrown away.
        service.detectNfcCardDirectly(4, 500).result
    } catch (exception: PlugPagException) {
        // Handle exception
    }
}

fun detectNfcRemoveDirectlySample(context: Context) {
    val service: IWrapperNFC = getWrapperNFC(context)
    try {
        // Requests the REMOVE type with a second argument of 0.
        val detectRemoveCard =
            PlugPagNFCDetectRemoveCard(PlugPagNearFieldRemoveCardType.REMOVE, 0)
        service.detectNfcRemoveDirectly(detectRemoveCard)
    } catch (exception: PlugPagException) {
        // Handle exception
    }
}

fun getNFCInfosSample(context: Context) {
    val service: IWrapperNFC = getWrapperNFC(context)
    try {
        // Queries with 4 as the argument and discards the result.
        service.getNFCInfos(4).result
    } catch (exception: PlugPagException) {
        // Handle exception
    }
}

fun justAuthNfcDirectlySample(context: Context) {
    val service: IWrapperNFC = getWrapperNFC(context)
    try {
        // Built from an integer, a six-byte key array, key type A and a single-byte array.
        val justAuthDirectly =
            PlugPagNFCAuthDirectly(0, byteArrayOf(-1, -1, -1, -1, -1, -1), EM1KeyType.TYPE_A, byteArrayOf(0x0))
        service.justAuthNfcDirectly(justAuthDirectly)
    } catch (exception: PlugPagException) {
        // Handle exception
    }
}

fun readFromNFCCardSample(context: Context) {
    val service: IWrapperNFC = getWrapperNFC(context)
    try {
        // Default-constructed card data with no fields set before the read.
        val cardData = PlugPagNearFieldCardData()
        service.readFromNFCCard(cardData).result
    } catch (exception: PlugPagException) {
        // Handle exception
    }
}

fun readNFCCardDirectlySample(context: Context) {
    val service: IWrapperNFC = getWrapperNFC(context)
    try {
        // Same arguments as writeToNFCCardDirectlySample; 0x1C is written as a literal here rather
        // than through SLOT_EXAMPLE.
        val nfcData = PlugPagSimpleNFCData(4, 0x1C, byteArrayOf(0x0))
        service.readNFCCardDirectly(nfcData).result
    } catch (exception: PlugPagException) {
        // Handle exception
    }
}

fun setLedSample(context: Context) {
    val service: IWrapperNFC = getWrapperNFC(context)
    try {
        // LED request built from the single value 8.
        val ledData = PlugPagLedData(8)
        service.setLed(ledData)
    } catch (exception: PlugPagException) {
        // Handle exception
    }
}

fun startNFCCardDirectlySample(context: Context) {
    val service: IWrapperNFC = getWrapperNFC(context)
    try {
        // Return value ignored; stopNFCCardDirectlySample below makes the matching stop call.
        service.startNFCCardDirectly()
    } catch (exception: PlugPagException) {
        // Handle exception
    }
}

fun stopNFCCardDirectlySample(context: Context) {
    val service: IWrapperNFC = getWrapperNFC(context)
    try {
        service.stopNFCCardDirectly()
    } catch (exception: PlugPagException) {
        // Handle exception
    }
}

fun writeToNFCCardDirectlySample(context: Context) {
    val service: IWrapperNFC = getWrapperNFC(context)
    try {
        val nfcData: PlugPagSimpleNFCData =
            PlugPagSimpleNFCData(4, 0x1C, byteArrayOf(0x0))
        // The call's return value is not read, unlike writeToNFCCardSample, which reads result.
        service.writeToNFCCardDirectly(nfcData)
    } catch (exception: PlugPagException) {
        // Handle exception
    }
}

fun writeToNFCCardSample(context: Context) {
    val service: IWrapperNFC = getWrapperNFC(context)
    try {
        val cardData: PlugPagNearFieldCardData = PlugPagNearFieldCardData()
        // Writes default-constructed card data and discards the result.
        service.writeToNFCCard(cardData).result
    } catch (exception: PlugPagException) {
        // Handle exception
    }
}

/**
 * Creates a new PlugPagAppIdentification from the context on each call and leaves the choice of
 * implementation to WrapperNFCFactory.
 */
private fun getWrapperNFC(context: Context) : IWrapperNFC {
    val plugPagAppIdentification = PlugPagAppIdentification(context)

     return WrapperNFCFactory.create(
        context = context,
        appId = plugPagAppIdentification
    )
}

private const val SLOT_EXAMPLE = 0x1C
