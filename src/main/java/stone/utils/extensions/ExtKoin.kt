/*
 * Resolves dependencies from the SDK's Koin container: inject defers lookup under synchronized
 * lazy initialisation, and getDependency resolves immediately.
 */
package stone.utils.extensions

import stone.application.StoneStart

internal inline fun <reified T : Any> inject() = StoneStart.sdkKoinStarter
    .get()
    .inject<T>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
internal inline fun <reified T: Any> getDependency() = StoneStart.sdkKoinStarter.get().get<T>()
