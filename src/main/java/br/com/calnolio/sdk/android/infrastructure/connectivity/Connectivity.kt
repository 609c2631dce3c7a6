/*
 * Wraps the Android connectivity and telephony services to report the active interface, the
 * operator name and the SIM state, and to recover a lost connection. changeDefaultNetwork and
 * resetDefaultNetwork pass routing to DefaultRouteManager and keep a cached NetworkInfo, which
 * getCurrentNetworkItf prefers over the live active network. handleNetworkConnection resets wifi
 * and then mobile, then polls isConnected until a reset interface comes up or the time limit
 * passes. It runs only once until resetReconnectionAttempt is called, and
 * setAbortWaitForConnection can cut the wait short. requestMobileConnection and
 * releaseMobileConnection register and unregister one cellular callback, tracked by its
 * isRegistered flag.
 */
package br.com.calnolio.sdk.android.infrastructure.connectivity

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.LinkProperties
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.telephony.TelephonyManager
import br.com.calnolio.sdk.android.commons.analytics.transport.NetworkInterfaceEnum
import br.com.calnolio.sdk.android.commons.analytics.transport.SimCardStateEnum
import br.com.calnolio.sdk.android.infrastructure.helpers.DefaultRouteManager
import br.com.calnolio.sdk.android.infrastructure.helpers.MobileResetManager
import br.com.calnolio.sdk.android.infrastructure.helpers.TimeHelper
import br.com.calnolio.sdk.android.infrastructure.helpers.WifiResetManager
import java.util.concurrent.atomic.AtomicBoolean
import org.slf4j.LoggerFactory

/**
 * This class is responsible to manage the network connection
 */
@SuppressLint("MissingPermission")
class Connectivity(
    val context: Context,
    private val defaultRouteManager: DefaultRouteManager = DefaultRouteManager(context),
    private val wifiResetManager: WifiResetManager = WifiResetManager(context),
    private val mobileResetManager: MobileResetManager = MobileResetManager(context),
    private val timeHelper: TimeHelper = TimeHelper()
) {

    companion object {
        /**
         * Upper bound for the wait loop in handleNetworkConnection, compared against differences
         * of timeHelper.getCurrentTime(). With a pause of 200 between polls, this allows roughly
         * 225 polls.
         */
        const val MAX_WAIT_CONNECTION_TIME = 45000L
        /**
         * Pause passed to timeHelper.sleep after each connection check in the wait loop.
         */
        const val THREAD_SLEEP_TIME = 200L
        private val logger = LoggerFactory.getLogger("ConnectivityImpl")
    }

    // indicates whether a reconnection has already been attempted
    private var reconnectionAttempted = false
    // indicates the current NetworkInfo
    private var currentNetworkInfo: NetworkInfo? = null
    // boolean that represents the network connection process check
    private val abortWaitForConnection = AtomicBoolean(false)

    /**
     * Network Callback responsible to request a connection with the current mobile operator
     */
    private val mMobileNetworkCallback = object : ConnectivityManager.NetworkCallback() {

        // Only requestMobileConnection and releaseMobileConnection change this flag. The system
        // callbacks below never update it, so it reflects registration, not whether a network is
        // up.
        var isRegistered = false

        // Only logs. It traces the capabilities of every network the ConnectivityManager knows,
        // not just the network passed in, and changes no state of this class.
        override fun onAvailable(network: Network) {
            logger.trace("requestMobileConnection - onAvailable({})", network)
            val connectivityManager = context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            val listNetworks = connectivityManager.allNetworks
            for (net in listNetworks) {
                val networkCapabilities = connectivityManager.getNetworkCapabilities(net)
                logger.trace("onAvailable = {}", networkCapabilities?.toString())
            }
        }

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            logger.trace(
                "requestMobileConnection - onCapabilitiesChanged({}, {})",
                network, networkCapabilities.toString()
            )
        }

        override fun onLinkPropertiesChanged(network: Network, linkProperties: LinkProperties) {
            logger.trace(
                "requestMobileConnection - onLinkPropertiesChanged({}, {})",
                network, linkProperties.toString()
            )
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            logger.trace("requestMobileConnection - onLosing({})", network)
        }

        // Losing the network does not clear isRegistered, so the request stays registered until
        // releaseMobileConnection runs.
        override fun onLost(network: Network) {
            logger.trace("requestMobileConnection - onLost({})", network)
        }

        override fun onUnavailable() {
            logger.trace("requestMobileConnection - onUnavailable()")
        }
    }

    /**
     * Method to return the operator name for which the simCard is attached
     *
     * @return String the current network operator
     */
    fun getOperatorName(): String? {
        // Any exception from the telephony service, including a failed cast, yields null instead
        // of propagating.
        return try {
            (context.getSystemService(
                Context.TELEPHONY_SERVICE
            ) as TelephonyManager).networkOperatorName
        } catch (throwable: Throwable) {
            null
        }
    }

    /**
     * Method to change the default route of network traffic
     *
     * @return Boolean value with the result of the method
     */
    fun changeDefaultNetwork(): Boolean {
        // result.first tells whether the route change succeeded, and result.second is the
        // NetworkInfo that getCurrentNetworkItf reports from then on.
        val result = defaultRouteManager.changeDefaultNetwork()
        // The cached NetworkInfo is replaced only on success. Otherwise getCurrentNetworkItf keeps
        // reporting any interface cached before.
        if (result.first) {
            currentNetworkInfo = result.second
        }
        return result.first
    }

    /**
     * Method that returns current network interface and current operator name
     *
     * @return Pair of NetworkInterfaceEnum and String , first = NetworkInterfaceEnum, second = operator name
     */
    fun getCurrentNetworkItf(): Pair<NetworkInterfaceEnum?, String?> {

        // Stays null for mobile subtypes outside the listed 2G, 3G and LTE groups.
        var currentConnection: NetworkInterfaceEnum? = null

        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager

        // The NetworkInfo cached by changeDefaultNetwork wins over the live active network until
        // resetDefaultNetwork clears it.
        val networkInfo = when {
            currentNetworkInfo != null -> currentNetworkInfo!!
            else -> connectivityManager.activeNetworkInfo
        }

        // A network that is neither wifi nor mobile, or no network at all, falls through to
        // Pair(null, null) without asking for the operator name.
        if (networkInfo != null) {
            when (networkInfo.type) {
                ConnectivityManager.TYPE_WIFI -> {
                    currentConnection = NetworkInterfaceEnum.INTERFACE_WIFI

                    // Even on wifi, the second value is the telephony operator name, so it can be
                    // non-null while the interface is wifi.
                    return Pair(
                        currentConnection,
                        getOperatorName()
                    )
                }

                ConnectivityManager.TYPE_MOBILE -> {
                    val networkType = networkInfo.subtype
                    // A subtype not listed below leaves currentConnection null, but the operator
                    // name is still returned, giving Pair(null, name).
                    when (networkType) {
                        TelephonyManager.NETWORK_TYPE_GPRS,
                        TelephonyManager.NETWORK_TYPE_EDGE,
                        TelephonyManager.NETWORK_TYPE_CDMA,
                        TelephonyManager.NETWORK_TYPE_1xRTT,
                        TelephonyManager.NETWORK_TYPE_IDEN -> currentConnection = NetworkInterfaceEnum.INTERFACE_2G

                        TelephonyManager.NETWORK_TYPE_UMTS,
                        TelephonyManager.NETWORK_TYPE_EVDO_0,
                        TelephonyManager.NETWORK_TYPE_EVDO_A,
                        TelephonyManager.NETWORK_TYPE_HSPA,
                        TelephonyManager.NETWORK_TYPE_HSUPA,
                        TelephonyManager.NETWORK_TYPE_HSDPA,
                        TelephonyManager.NETWORK_TYPE_EVDO_B,
                        TelephonyManager.NETWORK_TYPE_EHRPD,
                        TelephonyManager.NETWORK_TYPE_HSPAP -> currentConnection = NetworkInterfaceEnum.INTERFACE_3G

                        TelephonyManager.NETWORK_TYPE_LTE -> currentConnection = NetworkInterfaceEnum.INTERFACE_4G
                        else -> {
                        }
                    }

                    return Pair(
                        currentConnection,
                        getOperatorName()
                    )
                }
            }
        }
        return Pair(null, null)
    }

    /**
     * Method that returns the simCard state, whether or not the simCard is registered on a cell network
     *
     * @return SimCardStateEnum new enum with the possible state of the simCard,
     * possible values for the return (ACTIVE, NO_CONNECTION, INVALID, NO_SIM) {@see SimCardStateEnum}
     */
    fun getSimCardState(): SimCardStateEnum {

        val telephonyManager = context.getSystemService(
            Context.TELEPHONY_SERVICE
        ) as TelephonyManager

        // These SIM and operator details are gathered only for the debug log. The result depends
        // only on simState and the network and cell scan below.
        var state = "Status simCard : ${telephonyManager.simState}, "
        state += "Operator name : ${telephonyManager.simOperatorName}, "
        state += "networkOperator : ${telephonyManager.networkOperator}, "
        state += "simOperator : ${telephonyManager.simOperator}"
        logger.debug(state)
        // SIM_STATE_ABSENT maps to NO_SIM and SIM_STATE_READY triggers the scan. Every other SIM
        // state, such as one that needs a PIN, maps to INVALID.
        return when (telephonyManager.simState) {
            TelephonyManager.SIM_STATE_ABSENT -> SimCardStateEnum.NO_SIM

            TelephonyManager.SIM_STATE_READY -> {

                val connectivityManager = context.getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager

                logger.debug("verifyMobileConnection()")
                // Registers the cellular callback if it is not registered yet. It stays registered
                // after this method returns, until releaseMobileConnection is called.
                requestMobileConnection()

                // Only the first network of mobile type decides the result: ACTIVE if any cell
                // reported by TelephonyManager is registered, NO_CONNECTION otherwise. With no
                // mobile network at all, the result is NO_CONNECTION.
                for (network in connectivityManager.allNetworks) {
                    val networkInfo = connectivityManager.getNetworkInfo(network)
                    networkInfo?.let {
                        if (it.type == ConnectivityManager.TYPE_MOBILE) {
                            val manager = context
                                .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                            // allCellInfo can be null, which skips the loop and gives
                            // NO_CONNECTION. Registration is checked across all cells, not tied to
                            // the network found above.
                            for (cellInfo in manager.allCellInfo.orEmpty()) {
                                if (cellInfo.isRegistered) return SimCardStateEnum.ACTIVE
                            }
                            return SimCardStateEnum.NO_CONNECTION
                        }
                    }
                }
                SimCardStateEnum.NO_CONNECTION
            }

            else -> SimCardStateEnum.INVALID
        }
    }

    /**
     * Method for handle network connection.
     * Restarts the wifi and the mobile network once, then waits until the device is connected
     * through one of the restarted interfaces, at most MAX_WAIT_CONNECTION_TIME.
     */
    fun handleNetworkConnection(): Boolean {

        // After the first call, every later call returns false at once until
        // resetReconnectionAttempt clears the flag.
        if (reconnectionAttempted) {
            logger.debug("Reconnection already attempted")
            return false
        }

        // Try to restart the network, starting with wifi
        wifiResetManager.resetProcess()
        // After that, try restart the mobile network
        mobileResetManager.resetProcess()

        // Set before waiting, so a wait that times out or is aborted still counts as the one
        // attempt.
        reconnectionAttempted = true

        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager

        // Wait max MAX_WAIT_CONNECTION_TIME to connect
        logger.debug("Initiating waiting for connection process")
        // Time is measured from here, after both resets, so the time spent resetting does not
        // count toward MAX_WAIT_CONNECTION_TIME.
        val initTime = timeHelper.getCurrentTime()
        var passedTime = 0L
        while (passedTime < MAX_WAIT_CONNECTION_TIME) {
            // The abort flag is not cleared here. Once it is true, every later wait stops on its
            // first pass until setAbortWaitForConnection(false) is called.
            if (abortWaitForConnection.get()) {
                logger.debug("Aborting waiting for connection process")
                break
            }

            if (isConnected()) {
                // A connection counts only through an interface whose reset actually ran. For
                // example, being on wifi when only the mobile reset executed keeps the loop
                // polling.
                if (
                    connectivityManager.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI &&
                    wifiResetManager.resetProcessExecuted
                ) {
                    logger.debug("Reconnection successful TYPE_WIFI  | Delta time = $passedTime")
                    return true
                }

                if (connectivityManager.activeNetworkInfo?.type == ConnectivityManager.TYPE_MOBILE &&
                    mobileResetManager.resetProcessExecuted
                ) {
                    logger.debug("Reconnection successful TYPE_MOBILE | Delta time = $passedTime")
                    return true
                }
            }

            // passedTime is updated after the checks, so the logged delta is the value from the
            // previous pass. For example, init 1000 and current 46000 give 45000: the loop sleeps
            // once more and then ends.
            val currentTime = timeHelper.getCurrentTime()
            val deltaTime = currentTime - initTime
            passedTime = deltaTime
            timeHelper.sleep(THREAD_SLEEP_TIME)
        }

        // Reached on timeout or abort, and reconnectionAttempted stays true.
        return false
    }

    /**
     * Method that checks if the device is connected to the internet network
     * @see android.net.ConnectivityManager.getActiveNetworkInfo
     */
    fun isConnected(): Boolean {
        return try {
            val connectivityManager = context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager
            // A null active network counts as disconnected, and any exception from the service
            // also yields false.
            connectivityManager.activeNetworkInfo?.isConnected ?: false
        } catch (throwable: Throwable) {
            false
        }
    }

    /**
     * Method that unrequests network connection
     */
    fun releaseMobileConnection() {
        logger.trace("releaseMobileConnection()")

        // Unregistering only when the flag is set avoids passing ConnectivityManager a callback it
        // never registered, which it rejects with IllegalArgumentException.
        if (mMobileNetworkCallback.isRegistered) {
            val connectivityManager = context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager

            connectivityManager.unregisterNetworkCallback(mMobileNetworkCallback)
            mMobileNetworkCallback.isRegistered = false
            logger.debug("Mobile connection callback unregistered")
        }

        // Logs true once the callback is unregistered or if it was never registered.
        logger.trace("releaseMobileConnection = {}", !mMobileNetworkCallback.isRegistered)
    }

    /**
     * Method that requests network connection
     */
    fun requestMobileConnection() {
        logger.trace("requestMobileConnection()")
        // The flag keeps the same callback object from being registered twice, so repeated calls
        // keep a single cellular request.
        if (!mMobileNetworkCallback.isRegistered) {
            val connectivityManager = context.getSystemService(
                Context.CONNECTIVITY_SERVICE
            ) as ConnectivityManager

            val builder = NetworkRequest.Builder()
            // The request asks the system for an internet-capable network over cellular transport
            // for as long as the callback stays registered.
            builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            connectivityManager.requestNetwork(builder.build(), mMobileNetworkCallback)
            mMobileNetworkCallback.isRegistered = true
            logger.debug("Mobile connection requested")
        }

        logger.trace("requestMobileConnection = {}", mMobileNetworkCallback.isRegistered)
    }

    fun resetDefaultNetwork(): Boolean {
        // The cache is cleared before the route manager runs, so getCurrentNetworkItf falls back
        // to the live active network even if the reset returns false.
        currentNetworkInfo = null
        return defaultRouteManager.resetDefaultNetwork()
    }

    fun resetReconnectionAttempt() {
        // Lets the next handleNetworkConnection call run a new reset and wait cycle.
        reconnectionAttempted = false
    }

    fun setAbortWaitForConnection(value: Boolean) {
        // Being atomic, the flag can be set from another thread, and the wait loop in
        // handleNetworkConnection reads it on each pass.
        abortWaitForConnection.set(value)
    }
}
