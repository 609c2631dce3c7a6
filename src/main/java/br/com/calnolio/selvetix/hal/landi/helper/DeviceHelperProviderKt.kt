/*
 * Lets a DeviceHelperComponent declare a lazy property that fetches interface T from its provider
 * on first access.
 */
@file:JvmName("DeviceHelperProviderKt")

package br.com.calnolio.selvetix.hal.landi.helper

import android.os.IInterface

inline fun <reified T: IInterface> DeviceHelperComponent.provide(mode: LazyThreadSafetyMode = LazyThreadSafetyMode.SYNCHRONIZED): Lazy<T> {
    return lazy(mode) { deviceHelperProvider.get<T>(context, T::class) }
}
