/*
 * Drives the call screen from the engagement's media events. onCreate binds the views and buttons
 * and hands joinOrQueue a queueing step. Once the base class has an engagement, start records the
 * start time, runs a one-second timer on the timer view and subscribes to the visitor and operator
 * media states. The latest visitor state is kept so the mute and video buttons can toggle it, and
 * each side's video is swapped into its container.
 */
package com.zenrolix.widgets.call

import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import com.zenrolix.androidsdk.Engagement
import com.zenrolix.androidsdk.Glia
import com.zenrolix.androidsdk.comms.Media
import com.zenrolix.androidsdk.comms.OperatorMediaState
import com.zenrolix.androidsdk.comms.Video
import com.zenrolix.androidsdk.comms.VideoView
import com.zenrolix.androidsdk.comms.VisitorMediaState
import com.zenrolix.widgets.EngagementActivity
import com.zenrolix.widgets.GliaWidgets
import com.zenrolix.widgets.R
import com.zenrolix.widgets.chat.ChatActivity
import com.zenrolix.widgets.databinding.CallActivityBinding
import com.zenrolix.widgets.databinding.CallViewBinding
import java.util.function.Consumer

/**
 * The call screen (call_activity, a [CallView]). It shows the current engagement, or queues the
 * visitor on queue_id for the intent's AUDIO or VIDEO engagement, then shows the operator's name,
 * a running call timer, both sides' video and the operator's hold. Its buttons open the chat,
 * mute the visitor's audio, pause its video, switch the speaker, minimize and end.
 */
class CallActivity : EngagementActivity() {
    private lateinit var call: CallViewBinding
    /**
     * Null until the first visitor media update, so the mute and video buttons do nothing before
     * then.
     */
    private var visitorMedia: VisitorMediaState? = null
    private var startedAt = 0L
    /**
     * One handler serves both the audio and the video hold state; the latest report from either
     * decides the on-hold text's visibility.
     */
    private val onHold = Consumer<Boolean> { onHold ->
        runOnUiThread { call.onHoldText.visibility = if (onHold) View.VISIBLE else View.GONE }
    }
    private val tick = object : Runnable {
        override fun run() {
            // Elapsed milliseconds since start, in whole seconds: 75,300 ms gives 75, shown as
            // 01:15.
            call.callTimerView.text = DateUtils.formatElapsedTime((SystemClock.elapsedRealtime() - startedAt) / DateUtils.SECOND_IN_MILLIS)
            // Reposts itself each second until onDestroy removes it.
            call.callTimerView.postDelayed(this, DateUtils.SECOND_IN_MILLIS)
        }
    }

    /**
     * A getter, so the base class reads the binding only after onCreate has set call.
     */
    override val appBar get() = call.topAppBar.binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CallActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        call = binding.callView.binding
        call.connectingView.setText(R.string.glia_call_in_queue_message)
        call.companyNameView.text = GliaWidgets.companyName
        call.onHoldText.setText(R.string.call_on_hold_bottom_text)
        call.onHoldText.visibility = View.GONE
        call.buttonsLayout.chatButton.setOnClickListener {
            // Copies this intent, so the chat screen gets the same queue and media extras.
            startActivity(Intent(intent).setClass(this, ChatActivity::class.java))
        }
        call.buttonsLayout.muteButton.setOnClickListener {
            // Toggles from the current status: PLAYING mutes, and any other status unmutes.
            visitorMedia?.audio?.run { if (status == Media.Status.PLAYING) mute() else unmute() }
        }
        call.buttonsLayout.videoButton.setOnClickListener {
            visitorMedia?.video?.run { if (status == Media.Status.PLAYING) pause() else resume() }
        }
        call.buttonsLayout.speakerButton.setOnClickListener {
            getSystemService(AudioManager::class.java).run { isSpeakerphoneOn = !isSpeakerphoneOn }
        }
        // Finishing only closes the screen; unlike the end button, it does not end the engagement.
        call.buttonsLayout.minimizeButton.setOnClickListener { finish() }
        // Null if the intent has no media_type extra; it is passed on to queueing as is.
        val mediaType = intent.getSerializableExtra("media_type") as Engagement.MediaType?
        joinOrQueue {
            // The SDK asks for the media's permissions first; their result comes through onRequestPermissionsResult.
            Glia.queueForEngagement(intent.getStringExtra("queue_id"), mediaType, null as String?, null, PERMISSIONS_REQUEST_CODE) { error ->
                error?.let { runOnUiThread { showQueueError(it) } }
            }
        }
    }

    override fun start(engagement: Engagement) {
        call.connectingView.text = null
        call.operatorNameView.text = engagement.state.operator.name
        startedAt = SystemClock.elapsedRealtime()
        // Runs once now so 00:00 shows at once, and then every second.
        tick.run()
        val media = engagement.media
        val onVisitor = Consumer<VisitorMediaState> { state ->
            runOnUiThread {
                visitorMedia = state
                state.audio?.setOnHoldHandler(onHold)
                state.video?.setOnHoldHandler(onHold)
                showVideo(call.floatingVisitorVideo, state.video)
            }
        }
        val onOperator = Consumer<OperatorMediaState> { state -> runOnUiThread { showVideo(call.operatorVideoContainer, state.video) } }
        media.on(Media.Events.VISITOR_STATE_UPDATE, onVisitor)
        media.on(Media.Events.OPERATOR_STATE_UPDATE, onOperator)
        // Registered through the base class, so this runs only if the engagement has not ended
        // before the screen is destroyed.
        offOnDestroy {
            media.off(Media.Events.VISITOR_STATE_UPDATE, onVisitor)
            media.off(Media.Events.OPERATOR_STATE_UPDATE, onOperator)
            visitorMedia?.audio?.setOnHoldHandler(null)
            visitorMedia?.video?.setOnHoldHandler(null)
        }
    }

    /**
     * Shows the video in the container, which keeps the shown video as its tag.
     */
    private fun showVideo(container: ViewGroup, video: Video?) {
        // The same video as shown, by equality, leaves the view alone, so repeated state updates
        // do not rebuild it.
        if (video == container.tag) return
        container.tag = video
        (container.getChildAt(0) as VideoView?)?.release()
        // The old VideoView is released before removal; a null video leaves the container empty.
        container.removeAllViews()
        video?.let { container.addView(it.createVideoView(this)) }
    }

    override fun onDestroy() {
        // Stops the timer before super.onDestroy runs the unregister lists.
        call.callTimerView.removeCallbacks(tick)
        super.onDestroy()
    }

    private companion object {
        const val PERMISSIONS_REQUEST_CODE = 0x4d43
    }
}
