package stone.facade.bootloader

import I7.a_2
import I7.b_2

internal interface SDKBootloader {

    fun execute(onSuccess: a_2, onError: b_2)

    /**
     * A Step is itself a bootloader, so steps share the execute signature.
     */
    interface Step : SDKBootloader
}
