package com.zenrolix.widgets.chat

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.zenrolix.androidsdk.Engagement
import com.zenrolix.androidsdk.Glia
import com.zenrolix.androidsdk.chat.Chat
import com.zenrolix.androidsdk.omnicore.OmnicoreEngagement
import com.zenrolix.androidsdk.screensharing.ScreenSharing
import com.zenrolix.androidsdk.screensharing.ScreenSharingRequest
import com.zenrolix.widgets.R
import com.zenrolix.widgets.databinding.ChatActivityBinding
import com.zenrolix.widgets.databinding.OperatorEndedEngagementDialogBinding
import com.zenrolix.widgets.databinding.ScreensharingDialogBinding
import java.util.function.Consumer

/**
 * The chat screen (chat_activity and its [ChatView]). Without a media type in its intent it queues
 * the visitor on queue_id for a text engagement and chats in it once an operator accepts; with
 * MESSAGING it sends and lists through the SDK's secure conversations instead.
 */
class ChatActivity : AppCompatActivity() {
    private lateinit var chat: ChatView
    private var engagement: Engagement? = null
    private val onEngagement = Consumer<OmnicoreEngagement> { runOnUiThread { start(it) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ChatActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        chat = binding.chatView
        val queueId = intent.getStringExtra("queue_id")
        if (intent.getSerializableExtra("media_type") == Engagement.MediaType.MESSAGING) {
            val conversations = Glia.getSecureConversations()
            conversations.fetchChatTranscript { messages, _ -> messages?.forEach(chat::addMessage) }
            // The SDK sends the array that it is given as the message's queue ids.
            chat.setOnSend { text -> conversations.send(text, arrayOf(queueId)) { message, _ -> message?.let(chat::addMessage) } }
        } else {
            chat.showStatus(getText(R.string.glia_chat_in_queue_message), null)
            Glia.on(Glia.Events.ENGAGEMENT, onEngagement)
            Glia.queueForEngagement(queueId, null as String?, null)
        }
    }

    private fun start(engagement: Engagement) {
        this.engagement = engagement
        chat.showStatus(null, engagement.state.operator.name)
        engagement.chat.on(Chat.Events.MESSAGE) { message -> runOnUiThread { chat.addMessage(message) } }
        chat.setOnSend { text -> engagement.chat.sendMessage(text) { _, _ -> } }
        engagement.on(Engagement.Events.END, Runnable { runOnUiThread(::showEnded) })
        engagement.screenSharing.on(ScreenSharing.Events.SCREEN_SHARING_REQUEST) { request ->
            runOnUiThread { showScreenSharingRequest(request) }
        }
    }

    private fun showEnded() {
        val dialog = OperatorEndedEngagementDialogBinding.inflate(layoutInflater)
        dialog.dialogTitleView.setText(R.string.engagement_ended_header)
        dialog.dialogMessageView.setText(R.string.engagement_ended_message)
        val shown = AlertDialog.Builder(this).setView(dialog.root).setCancelable(false).show()
        dialog.okButton.setOnClickListener {
            shown.dismiss()
            finish()
        }
    }

    /**
     * Accepting shares the screen in the intent's mode; the result of the system's capture prompt
     * comes back through [onActivityResult].
     */
    private fun showScreenSharingRequest(request: ScreenSharingRequest) {
        val dialog = ScreensharingDialogBinding.inflate(layoutInflater)
        dialog.dialogTitleView.setText(R.string.alert_screen_sharing_start_header)
        dialog.dialogMessageView.setText(R.string.alert_screen_sharing_start_message)
        val shown = AlertDialog.Builder(this).setView(dialog.root).setCancelable(false).show()
        dialog.acceptButton.setOnClickListener {
            shown.dismiss()
            val mode = intent.getSerializableExtra("screens_haring_mode") as ScreenSharing.Mode?
            request.accept(mode, this, SCREEN_SHARING_REQUEST_CODE) { }
        }
        dialog.declineButton.setOnClickListener {
            shown.dismiss()
            request.decline()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        engagement?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        Glia.off(Glia.Events.ENGAGEMENT, onEngagement)
        super.onDestroy()
    }

    private companion object {
        const val SCREEN_SHARING_REQUEST_CODE = 0x5353
    }
}
