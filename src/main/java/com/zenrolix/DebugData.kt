/*
 * Collects a diagnostic snapshot for the host app: device fields read from `Build`, app and SDK
 * details read from a `Context`, and the latest visitor and engagement IDs. Device and client
 * fields are fixed when the object is built. The IDs change only after `collectDebugData`
 * subscribes to the given streams, and until then they read as "N/A".
 */
package com.zenrolix

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.zenrolix.androidsdk.BuildConfig
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import java.util.concurrent.atomic.AtomicReference

class DebugData(
    val device: VisitorDevice = VisitorDevice(),
    val volatileInfo: VolatileInfo = VolatileInfo(),
    val client: ClientData,
) {

    /**
     * Builds the client fields from the context and keeps the default device and ID holders.
     */
    constructor(context: Context) : this(client = ClientData(context))

    fun collectDebugData(
        visitorObservable: Observable<VisitorCredentials>,
        engagementObservable: Observable<Optional<EngagementData>>,
        onError: (Exception) -> Unit,
    ) {
        // Each call makes new subscriptions and drops the returned handles, so calling it again
        // adds more subscribers.
        volatileInfo.observeIds(
            visitorObservable,
            engagementObservable,
            onError,
        )
    }

    data class VisitorDevice(
        val manufacturer: String? = Build.MANUFACTURER,
        val model: String? = Build.MODEL,
        val osVersion: String? = Build.VERSION.RELEASE,
        val apiLevel: String? = Build.VERSION.SDK_INT.toString(),
        val supportedAbis: String? = Build.SUPPORTED_ABIS.contentToString(),
    ) {
        /**
         * For example, manufacturer "Acme" and model "X1" give "Acme X1"; a null field appears as
         * the text "null".
         */
        val deviceName get() = "$manufacturer $model"
    }

    class VolatileInfo {
        /**
         * The atomic holders let the stream callbacks write while other code reads the getters
         * below.
         */
        private val visitorId: AtomicReference<String?> = AtomicReference()
        private val engagementId: AtomicReference<String?> = AtomicReference()
        val engagementIdString: String get() = engagementId.get() ?: "N/A"
        val visitorIdString: String get() = visitorId.get() ?: "N/A"

        fun observeIds(
            visitorObservable: Observable<VisitorCredentials>,
            engagementObservable: Observable<Optional<EngagementData>>,
            onError: (Exception) -> Unit,
        ) {
            visitorObservable
                .map { it.visitorId }
                .retry(5)
                .subscribe(
                    { visitorId.set(it) },
                    { onError(Exception("Visitor ID observable for debug data has crashed", it)) },
                )

            engagementObservable
                .retry(5)
                .subscribe(
                    { engagementData ->
                        engagementId.set(engagementData.map(EngagementData::getId).orElse(null))
                    },
                    { onError(Exception("Engagement ID observable for debug data has crashed", it)) },
                )
        }
    }

    data class ClientData(
        val packageName: String?,
        val appVersion: String?,
        val isAppDebuggable: String?,
        val gliaCoreSdkVersion: String?,
        val gliaWidgetsSdkVersion: String?,
        val countryCode: String?,
    ) {
        constructor(context: Context) : this(
            packageName = context.packageName,
            appVersion = with(AppInfoUtils) { context.versionName },
            isAppDebuggable = with(AppInfoUtils) { context.isDebuggable }.toString(),
            gliaCoreSdkVersion = BuildConfig.VERSION_NAME,
            gliaWidgetsSdkVersion = WidgetsVersion.getSdkVersion(),
            countryCode = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.networkCountryIso
        )
    }
}
