package com.zenrolix.widgets.call

import android.os.Bundle
import android.os.SystemClock
import android.text.format.DateUtils
import androidx.appcompat.app.AppCompatActivity
import com.zenrolix.androidsdk.Engagement
import com.zenrolix.androidsdk.Glia
import com.zenrolix.androidsdk.comms.Media
import com.zenrolix.androidsdk.comms.Video
import com.zenrolix.androidsdk.comms.VideoView
import com.zenrolix.androidsdk.comms.VisitorMediaState
import com.zenrolix.androidsdk.omnicore.OmnicoreEngagement
import com.zenrolix.widgets.GliaWidgets
import com.zenrolix.widgets.R
import com.zenrolix.widgets.databinding.CallActivityBinding
import com.zenrolix.widgets.databinding.CallViewBinding
import java.util.function.Consumer

/**
 * The call screen (call_activity, a [CallView]). It queues the visitor on queue_id for the intent's
 * AUDIO or VIDEO engagement, then shows the operator's name, a running call timer and the
 * operator's video. Its buttons mute the visitor's audio, pause its video and end the engagement.
 */
class CallActivity : AppCompatActivity() {
    private lateinit var call: CallViewBinding
    private var engagement: Engagement? = null
    private var visitorMedia: VisitorMediaState? = null
    private var operatorVideo: Video? = null
    private var startedAt = 0L
    private val onEngagement = Consumer<OmnicoreEngagement> { runOnUiThread { start(it) } }
    private val tick = object : Runnable {
        override fun run() {
            call.callTimerView.text = DateUtils.formatElapsedTime((SystemClock.elapsedRealtime() - startedAt) / 1000)
            call.callTimerView.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = CallActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        call = binding.callView.binding
        call.connectingView.setText(R.string.glia_call_in_queue_message)
        call.companyNameView.text = GliaWidgets.companyName
        call.buttonsLayout.muteButton.setOnClickListener {
            visitorMedia?.audio?.run { if (status == Media.Status.PLAYING) mute() else unmute() }
        }
        call.buttonsLayout.videoButton.setOnClickListener {
            visitorMedia?.video?.run { if (status == Media.Status.PLAYING) pause() else resume() }
        }
        call.topAppBar.binding.endButton.setOnClickListener {
            engagement?.end { }
            finish()
        }
        Glia.on(Glia.Events.ENGAGEMENT, onEngagement)
        val mediaType = intent.getSerializableExtra("media_type") as Engagement.MediaType?
        // The SDK asks for the media's permissions first; their result comes through onRequestPermissionsResult.
        Glia.queueForEngagement(intent.getStringExtra("queue_id"), mediaType, null as String?, null, PERMISSIONS_REQUEST_CODE) { }
    }

    private fun start(engagement: Engagement) {
        this.engagement = engagement
        call.connectingView.text = null
        call.operatorNameView.text = engagement.state.operator.name
        startedAt = SystemClock.elapsedRealtime()
        tick.run()
        engagement.media.on(Media.Events.VISITOR_STATE_UPDATE) { state -> runOnUiThread { visitorMedia = state } }
        engagement.media.on(Media.Events.OPERATOR_STATE_UPDATE) { state -> runOnUiThread { showOperatorVideo(state.video) } }
    }

    private fun showOperatorVideo(video: Video?) {
        if (video == operatorVideo) return
        operatorVideo = video
        (call.operatorVideoContainer.getChildAt(0) as VideoView?)?.release()
        call.operatorVideoContainer.removeAllViews()
        video?.let { call.operatorVideoContainer.addView(it.createVideoView(this)) }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Glia.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        call.callTimerView.removeCallbacks(tick)
        Glia.off(Glia.Events.ENGAGEMENT, onEngagement)
        super.onDestroy()
    }

    private companion object {
        const val PERMISSIONS_REQUEST_CODE = 0x4d43
    }
}
