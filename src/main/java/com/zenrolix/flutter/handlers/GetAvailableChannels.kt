/*
 * Answers which engagement channels a configured queue offers. It decodes a GliaConfiguration,
 * initializes the SDK if needed, fetches all queues and replies asynchronously from the callback.
 * The reply is 500 on a fetch error, 404 when no queue has config.queueId, and otherwise the
 * queue's media types as Flutter strings.
 */
package com.zenrolix.flutter.handlers

import com.zenrolix.androidsdk.Engagement
import com.zenrolix.androidsdk.Glia
import com.zenrolix.flutter.GliaFlutterPlugin
import com.zenrolix.flutter.data.GliaConfiguration
import com.google.gson.Gson
import io.flutter.plugin.common.MethodChannel

internal class GetAvailableChannels(plugin: GliaFlutterPlugin): GliaWidgetsHandler(plugin) {
    override fun execute(arguments: String?, result: MethodChannel.Result) {
        if (arguments == null) {
            sendBadRequestError(result)
            return
        }
        val config = Gson().fromJson(arguments, GliaConfiguration::class.java) ?: run {
            sendBadRequestError(result)
            return
        }
        validateSdkConfig(config)

        Glia.getQueues { queues, error ->
            if (error != null) {
                result.error("500", "Error retrieving Queues from Glia", error.toString())
                return@getQueues
            }

            val queue = queues.firstOrNull { it.id == config.queueId }
            if (queue == null) {
                result.error("404", "Could not find queue ${config.queueId}", null)
                return@getQueues
            }

            val mediaTypes: MutableList<String> = mutableListOf()
            // Media types without a mapping below are skipped. For medias [TEXT, VIDEO] the reply
            // is ["chat", "video"], and a queue with none of the four yields an empty list.
            queue.state.medias.forEach {
                when(it) {
                    Engagement.MediaType.TEXT -> mediaTypes.add("chat")
                    Engagement.MediaType.AUDIO -> mediaTypes.add("audio")
                    Engagement.MediaType.VIDEO -> mediaTypes.add("video")
                    Engagement.MediaType.MESSAGING -> mediaTypes.add("messaging")
                    else -> {}
                }
            }

            result.success(mediaTypes)
        }
    }
}
