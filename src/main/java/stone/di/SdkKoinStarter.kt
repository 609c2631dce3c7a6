/*
 * Keeps a private Koin application for the SDK, built on the first start call from the given
 * context and the five SDK modules, and held until stopKoin closes it. Before start, module load
 * and unload calls do nothing, getOrNull returns null and get throws.
 */
package stone.di

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.KoinAppDeclaration
import org.koin.dsl.koinApplication

internal class SdkKoinStarter : StoneKoinContext {

    private var koinApp: KoinApplication? = null

    /**
     * Throws IllegalStateException with this message when start has not run or stopKoin has
     * cleared the application.
     */
    override fun get(): Koin = checkNotNull(koinApp?.koin) {
        "KoinApplication has not been started"
    }

    override fun getOrNull(): Koin? = koinApp?.koin

    override fun loadKoinModules(module: Module) {
        // allowOverride lets a loaded module replace definitions that are already registered.
        koinApp?.koin?.loadModules(listOf(module), allowOverride = true)
    }

    override fun loadKoinModules(modules: List<Module>) {
        koinApp?.koin?.loadModules(modules, allowOverride = true)
    }

    /**
     * Repeat calls keep the existing application, so the context passed in later calls is ignored.
     */
    override fun start(context: Context) {
        koinApp = getOrCreateKoinApplication(context)
    }

    // Both overloads ignore their argument and return the already started application.
    override fun startKoin(appDeclaration: KoinAppDeclaration): KoinApplication {
        return koinApp!!
    }

    override fun startKoin(koinApplication: KoinApplication): KoinApplication {
        return koinApp!!
    }

    override fun stopKoin() {
        val app = koinApp ?: return
        app.close()
        // Clearing the field lets a later start build a fresh application.
        koinApp = null
    }

    override fun unloadKoinModules(module: Module) {
        koinApp?.koin?.unloadModules(listOf(module))
    }

    override fun unloadKoinModules(modules: List<Module>) {
        koinApp?.koin?.unloadModules(modules)
    }

    private fun getOrCreateKoinApplication(context: Context): KoinApplication =
        koinApp ?: startKoin(context)

    private fun startKoin(context: Context): KoinApplication =
        koinApplication {
            androidContext(context)
            modules(getModules())
        }

    internal fun getModules(): ArrayList<Module> = arrayListOf(
        bootloaderModule,
        baseModule,
        daoModule,
        repositoryModule,
        dataContainerDataSourceModule
    )
}
