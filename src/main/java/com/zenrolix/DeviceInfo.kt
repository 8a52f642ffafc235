/*
 * Describes the running Android device as a Gson-serialized object: fixed browser and device
 * types, "Android" plus the API level, and a readable device name.
 */
package com.zenrolix

import android.os.Build
import com.google.gson.annotations.SerializedName
import java.util.Locale

internal class DeviceInfo {
    @SerializedName("browser_type")
    private val browserType = "android_sdk"

    @SerializedName("device_type")
    private val deviceType = "mobile"

    @SerializedName("os_type")
    private val osType = "Android " + Build.VERSION.SDK_INT

    /**
     * The model alone is used, capitalized, when it already contains the manufacturer ignoring
     * case; otherwise e.g. "xiaomi" and "M2101" become "Xiaomi M2101".
     */
    @SerializedName("browser_name")
    private val browserName: String =
        Build.MANUFACTURER.let { manufacturer ->
            Build.MODEL.let { model ->
                if (model.lowercase(Locale.getDefault())
                        .contains(manufacturer.lowercase(Locale.getDefault()))
                ) {
                    model.replaceFirstChar {
                        it.uppercase()
                    }
                } else {
                    manufacturer.replaceFirstChar {
                        it.uppercase()
                    } + " " + model
                }
            }
        }
}
