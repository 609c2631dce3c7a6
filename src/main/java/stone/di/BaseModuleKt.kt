/*
 * Declares Koin factories, each building a new value per lookup, for the application cache, the
 * cache helper and the package name string.
 */
@file:JvmName("BaseModuleKt")

package stone.di

import android.content.Context
import org.koin.core.qualifier.StringQualifier
import org.koin.dsl.module
import stone.cache.ApplicationCache
import stone.utils.CacheHelper

internal val NAMED_PACKAGE_NAME = StringQualifier(value = "PACKAGE_NAME")

internal val baseModule = module {
    factory { ApplicationCache(get()) }
    // Named binding, so callers must request this String with NAMED_PACKAGE_NAME.
    factory(NAMED_PACKAGE_NAME) { get<Context>().applicationContext.packageName }
    factory { CacheHelper(get()) }
}
