/*
 * Tracks the device's default network through ConnectivityManager callbacks and exposes it as a
 * stream of NetworkState values. The constructor registers the instance as the default-network
 * callback. The system then calls onAvailable, which classifies the network by transport and
 * metering, and onLost, which reports disconnection. Both push into one BehaviorProcessor, so each
 * subscriber to observeState first receives the latest state and then every later change.
 */
package com.zenrolix.androidsdk.internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.processors.BehaviorProcessor

class NetworkMonitor(context: Context) : ConnectivityManager.NetworkCallback() {

    private val connectivityManagerLazy: Lazy<ConnectivityManager> = lazy {
        context.getSystemService(ConnectivityManager::class.java)
    }

    /**
     * Holds the latest state and starts empty, so subscribers see nothing until a callback fires
     * or registration fails.
     */
    private val state = BehaviorProcessor.create<NetworkState>()

    /**
     * Must stay below both property declarations: initializers run top to bottom, and this block
     * reads the lazy and may write to state.
     */
    init {
        val connectivityManager = getConnectivityManager()
        try {
            connectivityManager.registerDefaultNetworkCallback(this@NetworkMonitor)
        } catch (e: Throwable) {
            // When registration fails, no callback is active, so UNKNOWN remains the state from
            // then on.
            state.onNext(NetworkState.UnknownState.UNKNOWN)
        }
    }

    private fun getConnectivityManager(): ConnectivityManager {
        return connectivityManagerLazy.value
    }

    fun observeState(): Observable<NetworkState> {
        return state.toObservable()
    }

    override fun onAvailable(network: Network) {
        val networkInformation =
            getConnectivityManager().getNetworkCapabilities(network)
        // Without capabilities, the network's type cannot be judged.
        if (networkInformation == null) {
            state.onNext(NetworkState.UnknownState.UNKNOWN)
            return
        }

        // Metered means lacking NOT_METERED, so a Wi-Fi network without that capability yields
        // WifiState(isMetered = true).
        val isMetered: Boolean = !networkInformation.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)

        // The checks run in this order and the first match wins, so a network reporting both Wi-Fi
        // and cellular transports is reported as Wi-Fi.
        if (networkInformation.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            state.onNext(NetworkState.WifiState(isMetered))
        } else if (networkInformation.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            state.onNext(NetworkState.CellularState(isMetered))
        } else if (networkInformation.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
            state.onNext(NetworkState.BluetoothState(isMetered))
        } else if (networkInformation.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            state.onNext(NetworkState.EthernetState(isMetered))
        } else {
            state.onNext(NetworkState.UnknownState.UNKNOWN)
        }
    }

    override fun onLost(network: Network) {
        state.onNext(NetworkState.DisconnectedState.DISCONNECTED)
    }

    /**
     * The unknown and disconnected states have private constructors, so UNKNOWN and DISCONNECTED
     * are their only instances.
     */
    sealed class NetworkState(private val networkName: String) {
        /**
         * Whether the network is metered.
         */
        abstract val isMetered: Boolean

        /**
         * False only for DISCONNECTED; UNKNOWN still counts as connected.
         */
        val isConnected: Boolean
            get() = this !is DisconnectedState


        data class WifiState(
            override val isMetered: Boolean
        ) : NetworkState(networkName = "WI-FI Network") {
            override fun toString(): String = "WiFi(isMetered=$isMetered)"
        }

        data class CellularState(
            override val isMetered: Boolean
        ) : NetworkState(networkName = "Cellular Network") {
            override fun toString(): String = "Cellular(isMetered=$isMetered)"
        }

        data class BluetoothState(
            override val isMetered: Boolean
        ) : NetworkState(networkName = "Bluetooth Network") {
            override fun toString(): String = "Bluetooth(isMetered=$isMetered)"
        }

        data class EthernetState(
            override val isMetered: Boolean
        ) : NetworkState(networkName = "Ethernet Network") {
            override fun toString(): String = "Ethernet(isMetered=$isMetered)"
        }

        class UnknownState private constructor(
            override val isMetered: Boolean = true
        ) : NetworkState(networkName = "Unknown Network") {
            companion object {
                val UNKNOWN = UnknownState()
            }
        }

        class DisconnectedState private constructor(
            override val isMetered: Boolean = false
        ) : NetworkState(networkName = "Disconnected Network") {
            companion object {
                val DISCONNECTED = DisconnectedState()
            }
        }

        /**
         * Combines the fixed name with metering; for example, WifiState(false) gives "WI-FI
         * Network, metered: false".
         */
        val describe: String
            get() = "$networkName, metered: $isMetered"
    }
}
