/*
 * Defines the contract for an SDK-owned Koin container: starting it from an Android context,
 * fetching its Koin instance strictly or as nullable, stopping it, and loading or unloading
 * modules.
 */
package stone.di

import android.content.Context
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.KoinAppDeclaration

internal interface StoneKoinContext {
    fun get(): Koin
    fun getOrNull(): Koin?
    fun start(context: Context)
    fun stopKoin()
    fun startKoin(appDeclaration: KoinAppDeclaration): KoinApplication
    fun startKoin(koinApplication: KoinApplication): KoinApplication
    fun loadKoinModules(module: Module)
    fun loadKoinModules(modules: List<Module>)
    fun unloadKoinModules(modules: List<Module>)
    fun unloadKoinModules(module: Module)
}
