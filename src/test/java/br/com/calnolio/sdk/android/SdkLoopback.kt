package br.com.calnolio.sdk.android

import br.com.calnolio.sdk.android.commons.config.SdkConfiguration
import br.com.calnolio.sdk.android.transport.TransportConfigProperties
import gateway.AcquirerGateway
import loopback.LoopbackServer
import org.robolectric.RuntimeEnvironment
import security.SdkKeyConfig

/**
 * The SDK core as the app sets it up, pointed at the loopback server: the data container's
 * environment is SANDBOX (so hosts come from transport-config.properties, not PHC) and the given
 * endpoint ids point at the server.
 */
object SdkLoopback {
    fun start(keys: SdkKeyConfig, vararg endpointIds: String): LoopbackServer {
        val server = LoopbackServer.start()
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("system_config_prefs", 0).edit().putString("ENVIRONMENT", "SANDBOX").commit()
        SdkConfiguration.init(app, keys, AcquirerGateway.STONE)
        for (id in endpointIds) {
            TransportConfigProperties.setProperty("stone.v1.transport.sandbox.$id", server.url() + "/" + id.replace('.', '/'))
        }
        return server
    }
}
