/*
 * Reports the current SDK environment. It asks the system configuration API, taken once and lazily
 * from the given provider, and maps the answer to SdkEnvironment by constant name.
 */
package br.com.calnolio.sdk.android.environment.data

import environment.SdkEnvironment
import br.com.calnolio.selvetix.datacontainer.api.ApiProvider
import br.com.calnolio.selvetix.datacontainer.api.system.config.SystemConfigApi

class EnvironmentRepository(
    private val dataContainerApiProvider: ApiProvider
) {

    private val systemConfig: SystemConfigApi by lazy { dataContainerApiProvider.systemConfigApi }

    val environment: SdkEnvironment
        get() {
        // The configuration is queried on every read. valueOf throws IllegalArgumentException when
        // the name has no matching SdkEnvironment constant.
        return SdkEnvironment.valueOf(systemConfig.getEnvironment().name)
    }
}
