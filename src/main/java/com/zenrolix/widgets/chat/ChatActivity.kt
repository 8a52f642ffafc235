/*
 * Every message from transcripts, live events or send replies reaches ChatView through the one
 * onMessage consumer. That consumer switches to the UI thread and leaves duplicate filtering to
 * ChatView.addMessage. In the messaging branch, onCreate wires everything at once. Otherwise
 * onCreate only shows the queue caption and hands queueing to the base class's joinOrQueue, and
 * the start override later binds the screen to the engagement's chat. onDestroy removes the global
 * CHAT_MESSAGE listener, and the engagement's MESSAGE listener is handed to offOnDestroy.
 */
package com.zenrolix.widgets.chat

import android.content.Intent
import android.os.Bundle
import com.zenrolix.androidsdk.Engagement
import com.zenrolix.androidsdk.Glia
import com.zenrolix.androidsdk.chat.Chat
import com.zenrolix.androidsdk.chat.ChatMessage
import com.zenrolix.androidsdk.comms.MediaDirection
import com.zenrolix.androidsdk.comms.MediaUpgradeOffer
import com.zenrolix.widgets.EngagementActivity
import com.zenrolix.widgets.R
import com.zenrolix.widgets.call.CallActivity
import com.zenrolix.widgets.databinding.ChatActivityBinding
import java.util.function.Consumer

/**
 * The chat screen (chat_activity and its [ChatView]). Without a media type in its intent it shows
 * the current engagement, or queues the visitor on queue_id for a text engagement and chats in it
 * once an operator accepts; with MESSAGING it sends and lists through the SDK's secure
 * conversations instead.
 */
class ChatActivity : EngagementActivity() {
    private lateinit var chat: ChatView
    /**
     * Kept as a single field so that on and off in this class receive the same instance. It posts
     * to the UI thread because ChatView changes views and unsynchronized lists.
     */
    private val onMessage = Consumer<ChatMessage> { message -> runOnUiThread { chat.addMessage(message) } }

    /**
     * Reading appBar before onCreate has assigned chat throws, since chat is lateinit.
     */
    override val appBar get() = chat.appBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ChatActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        chat = binding.chatView
        // Null when the intent carries no queue_id. It is passed on unchanged in both branches.
        val queueId = intent.getStringExtra("queue_id")
        // getSerializableExtra gives null when no media type was put, so a missing type takes the
        // engagement branch, as does any type other than MESSAGING.
        if (intent.getSerializableExtra("media_type") == Engagement.MediaType.MESSAGING) {
            val conversations = Glia.getSecureConversations()
            // The transcript and live events can deliver the same message. ChatView skips ids it
            // already lists, so such a message appears once. A failed fetch, with null messages,
            // adds nothing.
            conversations.fetchChatTranscript { messages, _ -> messages?.forEach(onMessage::accept) }
            Glia.on(Glia.Events.CHAT_MESSAGE, onMessage)
            // The SDK sends the array that it is given as the message's queue ids.
            chat.setOnSend { text -> conversations.send(text, arrayOf(queueId)) { message, _ -> message?.let(onMessage::accept) } }
        } else {
            // A caption with a null operator makes the status row show the queue text until start
            // supplies a name.
            chat.showStatus(getText(R.string.glia_chat_in_queue_message), null)
            // The cast to String? picks which overload of queueForEngagement Kotlin calls.
            joinOrQueue { Glia.queueForEngagement(queueId, null as String?, null) }
        }
    }

    override fun start(engagement: Engagement) {
        // A null caption together with a name makes the status row show only the operator's name.
        chat.showStatus(null, engagement.state.operator.name)
        val engagementChat = engagement.chat
        engagementChat.getChatTranscript { messages, _ -> messages?.forEach(onMessage::accept) }
        engagementChat.on(Chat.Events.MESSAGE, onMessage)
        // The engagement's listener is removed through offOnDestroy rather than in onDestroy
        // below.
        offOnDestroy { engagementChat.off(Chat.Events.MESSAGE, onMessage) }
        // The send callback's result is ignored. The visitor's own message enters the list only
        // through onMessage, when the chat's MESSAGE event delivers it.
        chat.setOnSend { text -> engagementChat.sendMessage(text) { _, _ -> } }
        // By the time this runs, ChatView has already stored the choice and redrawn the card to
        // show only that option.
        chat.setOnChoose { message, option -> engagementChat.sendResponse(message.id, option.text, option.value, null) }
    }

    /**
     * Lists the upgrade and opens the call screen on the engagement.
     */
    override fun onUpgradeAccepted(offer: MediaUpgradeOffer) {
        // Only ONE_WAY or TWO_WAY video counts as a video upgrade. Any other direction, such as
        // NONE, is listed as an audio upgrade.
        val video = offer.video == MediaDirection.ONE_WAY || offer.video == MediaDirection.TWO_WAY
        chat.addUpgrade(getText(if (video) R.string.glia_chat_upgraded_to_video_call else R.string.glia_chat_upgraded_to_audio_call))
        // Intent(intent) copies this activity's intent with its queue_id and media_type extras,
        // and setClass retargets the copy to CallActivity.
        startActivity(Intent(intent).setClass(this, CallActivity::class.java))
    }

    override fun onDestroy() {
        // Runs in both branches, although only the messaging branch registered onMessage here.
        Glia.off(Glia.Events.CHAT_MESSAGE, onMessage)
        super.onDestroy()
    }
}
