/*
 * Declares the contract a pinpad driver implements, one abstract method per command. Some commands
 * return a bare Int result code. Others return a PinpadResult holding the command name, output and
 * code. Methods that take a PinpadResultCallback receive it from the caller along with the
 * command's parameters. The constructor holds a read-only properties map, a mutable
 * runtimeProperties map and the PinpadCallbacks handle for menu, PIN-entry and event hooks.
 */
package br.com.calnolio.selvetix.hal.api.bc

abstract class Pinpad(
    val properties: Map<String, Any>,
    val runtimeProperties: MutableMap<String, Any>,
    val callbacks: PinpadCallbacks
) {

    abstract fun open(): Int

    abstract fun open(tables: String): Int

    abstract fun close(): Int

    abstract fun close(parms: String): Int

    abstract fun display(parms: String): Int

    abstract fun displayEx(parms: String): Int

    abstract fun encryptBuffer(parms: String): PinpadResult

    abstract fun getInfo(parms: String): PinpadResult

    abstract fun getKey(callback: PinpadResultCallback): Int

    abstract fun finishChip(responseData: String): PinpadResult

    abstract fun finishChip(responseData: String, chkCrypt: String): PinpadResult

    abstract fun getTimeStamp(parms: String): PinpadResult

    abstract fun defineWKPAN(parms: String): PinpadResult

    /**
     * The default ignores listTags and forwards only timeout and callback to the two-argument
     * overload. A driver overrides this only if it can use a tag list; otherwise getCard(t, tags,
     * cb) behaves exactly like getCard(t, cb).
     */
    open fun getCard(timeout: String, listTags: String, callback: PinpadResultCallback): Int = getCard(timeout, callback)

    abstract fun getCard(timeout: String, callback: PinpadResultCallback): Int

    abstract fun resumeGetCard(): Int

    abstract fun goOnChip(initials: String, callback: PinpadResultCallback): Int

    abstract fun goOnChip(initials: String, chkCrypt: String, responseData: String, callback: PinpadResultCallback): Int

    abstract fun chipDirect(initials: String, callback: PinpadResultCallback): Int

    abstract fun removeCard(params: String, callback: PinpadResultCallback): Int

    abstract fun abort()

    abstract fun getPIN(parms: String, callback: PinpadResultCallback): Int

    abstract fun getDUKPT(parm: String): PinpadResult

    abstract fun changeParameter(parm: String): Int

    abstract fun genericCmd(parm: String, callback: PinpadResultCallback): Int

    abstract fun tableLoadInit(parm: String): Int

    abstract fun tableLoadRec(parm: String): Int

    abstract fun checkEvent(parm: String, callback: PinpadResultCallback): Int

    abstract fun tableLoadEnd(): Int

}
