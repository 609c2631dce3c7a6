package stone.facade.bootloader

import I7.a_2
import I7.b_2

internal class BootloaderFacade(private val stepList: List<SDKBootloader.Step>) :
    SDKBootloader {

    /**
     * Runs every step in list order with the same callbacks; an error callback does not skip later
     * steps.
     */
    override fun execute(onSuccess: a_2, onError: b_2) {
        for (step in stepList) {
            step.execute(onSuccess, onError)
        }
    }

}
