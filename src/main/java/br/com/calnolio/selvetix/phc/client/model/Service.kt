/*
 * Keeps a service's ordered host list and a cursor into it, so callers take the first host and
 * then fall back through the remaining hosts one at a time.
 */
package br.com.calnolio.selvetix.phc.client.model

import br.com.calnolio.selvetix.phc.client.model.error.NoMoreHostsException

data class Service (
    val name: String,
    val timeToLive: Int,
    val hostList: List<ServiceHost>
){

    private var selectedIndex = 0

    fun getNextPriorityHost(): ServiceHost {
        // The pre-increment means a call right after getTopPriorityHost returns index 1, and with
        // two hosts the following call throws.
        return try { hostList[++selectedIndex] }
        catch (e: IndexOutOfBoundsException) { throw NoMoreHostsException() }
    }

    companion object {
        /**
         * A service given by the names the host tables use.
         */
        operator fun invoke(name: String, timeout: Int, hosts: List<ServiceHost>) = Service(name, timeout, hosts)
    }

    fun getTopPriorityHost(): ServiceHost {
        return try{ hostList.first().also { selectedIndex = 0 } }
        catch (e: NoSuchElementException) { throw NoMoreHostsException() }
    }
}
