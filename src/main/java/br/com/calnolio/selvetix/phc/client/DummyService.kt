/*
 * Answers host lookups from the built-in per-environment host tables and reads the environment
 * from system config on every lookup; configure and updateHosts only log. priorityHost returns a
 * service's top host and clears its fallback mark. fallbackHost returns the next-priority host
 * once, then null until priorityHost is called again for that service.
 */
package br.com.calnolio.selvetix.phc.client

import android.content.Context

import br.com.calnolio.selvetix.datacontainer.api.ApiProvider
import br.com.calnolio.selvetix.datacontainer.api.system.config.SystemConfigApi
import br.com.calnolio.selvetix.phc.client.contract.PHCBinderContract
import br.com.calnolio.selvetix.phc.client.model.EnvironmentEnum
import br.com.calnolio.selvetix.phc.client.model.RequestReasonEnum
import br.com.calnolio.selvetix.phc.client.model.ServiceHost
import br.com.calnolio.selvetix.phc.client.model.TerminalIdentifier
import br.com.calnolio.selvetix.phc.client.utils.toPHCEnvironment

import org.slf4j.LoggerFactory

/**
 * The Host getter methods ([priorityHost], [fallbackHost]) return
 * the [DefaultHost] value based on the environment configuration present on
 * [SystemConfigApi]
 */
class DummyService
(/**
 * Used to know the value of [EnvironmentEnum] to return the correct
 * [Service] list of [br.com.calnolio.selvetix.phc.client.model.ServiceHost]'s
 **/
    private val system: SystemConfigApi) : PHCBinderContract {
    /**
     * Names of the services whose fallback host was already returned since
     * their last [priorityHost] call
     **/
    var fallbacked: MutableSet<String> = mutableSetOf()


    // Builds the config API from the Android context.
    constructor(context: Context) : this(ApiProvider(context).systemConfigApi) {
        logger.info("using DummyService!")
    }

    override fun configure(
        terminalIdentifier: TerminalIdentifier,
        environmentEnum: EnvironmentEnum
    ) {
        logger.trace(
            "configure(terminalIdentifier = {}, environment = {})",
            terminalIdentifier,
            environmentEnum
        )

        logger.trace("configure")
    }

    override fun updateHosts(reason: RequestReasonEnum?) {
        logger.trace("updateHosts(reason = {})", reason)
        logger.debug("call to updateHosts() does nothing in DummyService")

        logger.trace("updateHosts")
    }

    override fun fallbackHost(serviceName: String): ServiceHost? {
        logger.trace("fallbackHost(serviceName = {})", serviceName)

        // A name already in the set gets null, so each priority cycle allows one fallback. The
        // name is recorded even when the service is unknown and the result is null.
        val maybeNextHost = if (!fallbacked.contains(serviceName)) {
            fallbacked.add(serviceName)
            DefaultHost.byEnvironment(environment)[serviceName]?.getNextPriorityHost()
        } else null

        logger.trace("fallbackHost = {}", maybeNextHost)
        return maybeNextHost
    }

    override fun priorityHost(serviceName: String): ServiceHost? {
        logger.trace("priorityHost(serviceName = {})", serviceName)
        logger.debug("environment is {}", environment.description)

        val maybeTopHost = DefaultHost.byEnvironment(environment)[serviceName]?.getTopPriorityHost()
        // The mark is cleared even when no host was found, which re-enables one fallback.
        fallbacked.remove(serviceName)

        logger.trace("priorityHost = {}", maybeTopHost)
        return maybeTopHost
    }

    // Recomputed on each access, so a change in system config affects the next lookup without
    // calling configure.
    private val environment: EnvironmentEnum get() = system.getEnvironment().toPHCEnvironment()

    companion object {
        private val logger = LoggerFactory.getLogger("DummyService")
    }
}
