package br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions

import android.content.ComponentName
import android.content.Intent

/**
 * A request intent addressed to the given service component.
 */
fun createIntent(componentName: ComponentName): Intent = Intent().setComponent(componentName)
