/*
 * Contract for work that reports through success and error callbacks; Step reuses it unchanged.
 */
package stone.facade.bootloader


interface SDKBootloader {

    fun execute(onSuccess: () -> Unit, onError: (Throwable) -> Unit)

    interface Step : SDKBootloader
}
