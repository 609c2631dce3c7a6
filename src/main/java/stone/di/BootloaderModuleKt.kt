/*
 * Binds Bootloader as a Koin factory, so each lookup builds a new bootloader whose steps are
 * registered in the listed order: StepPopulateSessionApplication, StepPALInit, then
 * StepSecurityWrapperInit.
 */
@file:JvmName("BootloaderModuleKt")

package stone.di

import org.koin.dsl.module
import stone.application.bootloader.Bootloader
import stone.application.bootloader.steps.StepPALInit
import stone.application.bootloader.steps.StepPopulateSessionApplication
import stone.application.bootloader.steps.StepSecurityWrapperInit

internal val bootloaderModule = module {
    factory<Bootloader> {
        Bootloader.builder()
            .registerBootSteps(
                StepPopulateSessionApplication(get()),
                StepPALInit(get()),
                StepSecurityWrapperInit(get())
            )
            .build()
    }
}
