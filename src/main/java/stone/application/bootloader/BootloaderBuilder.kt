/*
 * Collects boot steps and builds a Bootloader whose expected step count is the number of steps
 * registered, with a BootloaderFacade made from the same steps.
 */
package stone.application.bootloader

import stone.facade.bootloader.BootloaderFacade
import stone.facade.bootloader.SDKBootloader

class BootloaderBuilder : Steps.RegisterBootSteps, Steps.Builder {
    private lateinit var bootSteps: List<SDKBootloader.Step>

    private lateinit var bootloaderFacade: BootloaderFacade

    /**
     * Calling this before registerBootSteps throws, because both lateinit fields are set only
     * there.
     */
    override fun build(): Bootloader {
        return Bootloader(bootSteps.size,bootloaderFacade)
    }

    override fun registerBootSteps(vararg steps: SDKBootloader.Step): Steps.Builder {
        bootSteps = steps.toList()
        bootloaderFacade = BootloaderFacade(steps.toList())
        return this
    }
}
