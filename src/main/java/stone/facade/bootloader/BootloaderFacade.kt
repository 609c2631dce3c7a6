/*
 * Runs every step in list order with the same callbacks, so onSuccess may fire once per step.
 */
package stone.facade.bootloader


class BootloaderFacade(private val stepList: List<SDKBootloader.Step>) :
    SDKBootloader {

    override fun execute(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        for (step in stepList) {
            step.execute(onSuccess, onError)
        }
    }

}
