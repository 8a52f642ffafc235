/*
 * Opens the SDK's chat or call screen for a Flutter start-engagement request. It decodes a
 * StartEngagementRequest, initializes the SDK if needed and picks ChatActivity or CallActivity by
 * engagementType. The media type, screen-sharing mode, queue ID and site URL are added as intent
 * extras, and the activity is started from the plugin's current activity. Flutter receives success
 * as soon as the activity is started, before any engagement exists.
 */
package com.zenrolix.flutter.handlers

import android.content.Intent
import androidx.core.content.ContextCompat
import com.zenrolix.androidsdk.Engagement
import com.zenrolix.androidsdk.screensharing.ScreenSharing
import com.zenrolix.flutter.GliaFlutterPlugin
import com.zenrolix.flutter.data.GliaConfiguration
import com.zenrolix.flutter.data.StartEngagementRequest
import com.zenrolix.flutter.data.UITheme
import com.zenrolix.widgets.call.CallActivity
import com.zenrolix.widgets.chat.ChatActivity
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel

internal class PresentGliaWidgets(plugin: GliaFlutterPlugin): GliaWidgetsHandler(plugin) {

    /**
     * Stores the queue ID and site URL as the queue_id and context_url extras.
     */
    private fun setNavigationIntentData(intent: Intent, configuration: GliaConfiguration) {
        intent.putExtra("queue_id", configuration.queueId)
        intent.putExtra("context_url", configuration.siteUrl)
    }

    /**
     * The UI theme is not applied to the intent
     */
    private fun setupUiTheme(intent: Intent, uiTheme: UITheme?) {
    }

    override fun execute(arguments: String?, result: MethodChannel.Result) {
        if (arguments == null) {
            sendBadRequestError(result)
            return
        }
        val startEngagementRequest: StartEngagementRequest? = Gson().fromJson(arguments, StartEngagementRequest::class.java)
        if (startEngagementRequest == null) {
            sendBadRequestError(result)
            return
        }
        validateSdkConfig(startEngagementRequest.configuration)

        lateinit var intent: Intent
        // "chat" carries no media_type extra, unlike the other three types. Any other value leaves
        // intent unassigned, so reading it below throws UninitializedPropertyAccessException.
        when (startEngagementRequest.engagementType) {
            "chat" -> intent = Intent(plugin.activity, ChatActivity::class.java)
            "messaging" -> intent = Intent(plugin.activity, ChatActivity::class.java)
                .putExtra("media_type", Engagement.MediaType.MESSAGING)

            "audio" -> intent = Intent(plugin.activity, CallActivity::class.java)
                .putExtra("media_type", Engagement.MediaType.AUDIO)
            "video" -> intent = Intent(plugin.activity, CallActivity::class.java)
                .putExtra("media_type", Engagement.MediaType.VIDEO)

            else -> {}
        }
        intent.putExtra("screen_sharing_mode", ScreenSharing.Mode.APP_BOUNDED)
        setNavigationIntentData(intent, startEngagementRequest.configuration)
        setupUiTheme(intent, startEngagementRequest.uiTheme)
        // Requires plugin.activity to be non-null; otherwise !! throws before the reply is sent.
        ContextCompat.startActivity(plugin.activity!!, intent, null);
        result.success(null)
    }
}
