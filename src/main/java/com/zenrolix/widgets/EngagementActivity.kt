/*
 * The base class for the engagement screens. joinOrQueue either joins an existing engagement at
 * once, or registers for the SDK's engagement and queue-ticket events and lets the subclass queue.
 * join then registers the end, screen-sharing and media-offer listeners and calls the subclass's
 * start. Every listener posts to the UI thread with runOnUiThread before it touches views or
 * fields. Two lists of unregister lambdas pair each listener with its removal: offs for SDK-wide
 * listeners and engagementOffs for engagement ones, both run in onDestroy.
 */
package com.zenrolix.widgets

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.zenrolix.androidsdk.Engagement
import com.zenrolix.androidsdk.Glia
import com.zenrolix.androidsdk.GliaException
import com.zenrolix.androidsdk.comms.Media
import com.zenrolix.androidsdk.comms.MediaDirection
import com.zenrolix.androidsdk.comms.MediaUpgradeOffer
import com.zenrolix.androidsdk.omnicore.OmnicoreEngagement
import com.zenrolix.androidsdk.queuing.QueueTicket
import com.zenrolix.androidsdk.screensharing.ScreenSharing
import com.zenrolix.androidsdk.screensharing.ScreenSharingRequest
import com.zenrolix.androidsdk.screensharing.VisitorScreenSharingState
import com.zenrolix.widgets.databinding.AlertDialogBinding
import com.zenrolix.widgets.databinding.AppBarBinding
import com.zenrolix.widgets.databinding.OperatorEndedEngagementDialogBinding
import com.zenrolix.widgets.databinding.OptionsDialogBinding
import com.zenrolix.widgets.databinding.ScreensharingDialogBinding
import java.util.function.Consumer

/**
 * What the chat and call screens share: they show the current engagement or queue for one, leave
 * the queue or end the engagement from the app bar, show the operator's end, answer the operator's
 * screen-sharing requests and media upgrade offers, and unregister what they registered when they
 * are destroyed.
 */
abstract class EngagementActivity : AppCompatActivity() {
    /**
     * Set by join; null while queueing, so end falls back to cancelling the ticket.
     */
    private var engagement: Engagement? = null
    /**
     * The latest ticket from the QUEUE_TICKET event, kept so end can leave the queue before an
     * operator accepts.
     */
    private var ticket: QueueTicket? = null
    /**
     * Created once per activity, so the same instance is passed to both on and off.
     */
    private val onEngagement = Consumer<OmnicoreEngagement> { runOnUiThread { join(it) } }
    private val onTicket = Consumer<QueueTicket> { runOnUiThread { ticket = it } }

    /**
     * Unregisters from Glia on destroy; [engagementOffs] from the engagement and its media, which
     * the SDK itself clears when the engagement ends.
     */
    private val offs = mutableListOf<() -> Unit>()
    private val engagementOffs = mutableListOf<() -> Unit>()

    /**
     * The app bar, whose end_screen_sharing_button shows while the visitor's screen is shared.
     */
    protected abstract val appBar: AppBarBinding

    /**
     * Shows the engagement once the screen has it: from the start, or when an operator accepts.
     */
    protected abstract fun start(engagement: Engagement)

    /**
     * Shows the current engagement; without one, queues through [queue] and waits for it.
     */
    protected fun joinOrQueue(queue: () -> Unit) {
        // With an engagement already running, no global listeners are registered and queue is
        // never called, so offs stays empty.
        val current = Glia.getCurrentEngagement()
        if (current.isPresent) {
            join(current.get())
            return
        }
        // The listeners are registered before queue runs, so an engagement or ticket produced
        // right after queueing is not missed.
        Glia.on(Glia.Events.ENGAGEMENT, onEngagement)
        Glia.on(Glia.Events.QUEUE_TICKET, onTicket)
        offs += { Glia.off(Glia.Events.ENGAGEMENT, onEngagement) }
        offs += { Glia.off(Glia.Events.QUEUE_TICKET, onTicket) }
        queue()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Done in onPostCreate because appBar reads the binding that the subclass creates in
        // onCreate.
        appBar.endButton.setOnClickListener { end() }
        // Hidden until a VISITOR_STATE event reports SHARING.
        appBar.endScreenSharingButton.visibility = View.GONE
    }

    /**
     * Unregisters [off] when the screen is destroyed while the engagement goes on.
     */
    protected fun offOnDestroy(off: () -> Unit) {
        engagementOffs += off
    }

    private fun join(engagement: Engagement) {
        this.engagement = engagement
        // Clearing engagementOffs on END means onDestroy no longer calls off on the finished
        // engagement; offs still runs.
        val onEnd = Runnable {
            runOnUiThread {
                engagementOffs.clear()
                showEnded()
            }
        }
        engagement.on(Engagement.Events.END, onEnd)
        offOnDestroy { engagement.off(Engagement.Events.END, onEnd) }
        val onRequest = Consumer<ScreenSharingRequest> { runOnUiThread { showScreenSharingRequest(it) } }
        val onSharing = Consumer<VisitorScreenSharingState> { runOnUiThread { showScreenSharing(it) } }
        engagement.screenSharing.on(ScreenSharing.Events.SCREEN_SHARING_REQUEST, onRequest)
        engagement.screenSharing.on(ScreenSharing.Events.VISITOR_STATE, onSharing)
        offOnDestroy { engagement.screenSharing.off(ScreenSharing.Events.SCREEN_SHARING_REQUEST, onRequest) }
        offOnDestroy { engagement.screenSharing.off(ScreenSharing.Events.VISITOR_STATE, onSharing) }
        val onOffer = Consumer<MediaUpgradeOffer> { runOnUiThread { showUpgradeOffer(it) } }
        // Kept in a local so the off removes the listener from the same Media object it was added
        // to.
        val media = engagement.media
        media.on(Media.Events.MEDIA_UPGRADE_OFFER, onOffer)
        offOnDestroy { media.off(Media.Events.MEDIA_UPGRADE_OFFER, onOffer) }
        start(engagement)
    }

    /**
     * Ends the engagement, or without one leaves the queue, and closes the screen.
     */
    private fun end() {
        // If engagement is non-null, it is ended and the ticket is left alone; otherwise a pending
        // ticket is cancelled. The screen finishes in every case, even with neither, and does not
        // wait for the end result.
        engagement?.end { } ?: ticket?.cancel()
        finish()
    }

    private fun showEnded() {
        val dialog = OperatorEndedEngagementDialogBinding.inflate(layoutInflater)
        dialog.dialogTitleView.setText(R.string.engagement_ended_header)
        dialog.dialogMessageView.setText(R.string.engagement_ended_message)
        // Not cancelable, so the only way out is OK, which also closes the screen.
        val shown = AlertDialog.Builder(this).setView(dialog.root).setCancelable(false).show()
        dialog.okButton.setOnClickListener {
            shown.dismiss()
            finish()
        }
    }

    /**
     * Tells the visitor why queueing failed and closes the screen with the dialog.
     */
    protected fun showQueueError(error: GliaException) {
        val dialog = AlertDialogBinding.inflate(layoutInflater)
        // A permission denial gets fixed strings; any other cause shows the exception's message
        // with no title.
        if (error.cause == GliaException.Cause.PERMISSIONS_DENIED) {
            dialog.dialogTitleView.setText(R.string.android_permissions_title)
            dialog.dialogMessageView.setText(R.string.android_permissions_message)
        } else {
            dialog.dialogMessageView.text = error.message
        }
        // Closing the dialog in any way, whether by the button, back or an outside touch, finishes
        // the activity.
        val shown = AlertDialog.Builder(this).setView(dialog.root).setOnDismissListener { finish() }.show()
        dialog.closeDialogButton.setOnClickListener { shown.dismiss() }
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
            // Read from the intent at click time; if the extra is missing, the mode is null and is
            // passed on as such.
            val mode = intent.getSerializableExtra("screen_sharing_mode") as ScreenSharing.Mode?
            request.accept(mode, this, SCREEN_SHARING_REQUEST_CODE) { }
        }
        dialog.declineButton.setOnClickListener {
            shown.dismiss()
            request.decline()
        }
    }

    /**
     * Asks the visitor to accept or decline the operator's media upgrade offer.
     */
    private fun showUpgradeOffer(offer: MediaUpgradeOffer) {
        val dialog = OptionsDialogBinding.inflate(layoutInflater)
        // ONE_WAY and TWO_WAY video pick the video titles; any other value, including no video,
        // shows the audio upgrade title.
        dialog.dialogTitleView.setText(
            when (offer.video) {
                MediaDirection.ONE_WAY -> R.string.glia_dialog_upgrade_video_1_way_title
                MediaDirection.TWO_WAY -> R.string.glia_dialog_upgrade_video_2_way_title
                else -> R.string.glia_dialog_upgrade_audio_title
            }
        )
        dialog.acceptButton.setText(R.string.glia_dialog_upgrade_accept)
        dialog.declineButton.setText(R.string.glia_dialog_upgrade_decline)
        val shown = AlertDialog.Builder(this).setView(dialog.root).setCancelable(false).show()
        dialog.acceptButton.setOnClickListener {
            shown.dismiss()
            // onUpgradeAccepted runs only when the accept call reports no error, and then on the
            // UI thread; a failure produces no UI.
            offer.accept { error -> if (error == null) runOnUiThread { onUpgradeAccepted(offer) } }
        }
        dialog.declineButton.setOnClickListener {
            shown.dismiss()
            offer.decline { }
        }
    }

    /**
     * Called once the visitor's acceptance of the offer has been sent.
     */
    protected open fun onUpgradeAccepted(offer: MediaUpgradeOffer) {
    }

    private fun showScreenSharing(state: VisitorScreenSharingState) {
        // Any status other than SHARING hides the button.
        val sharing = state.status == ScreenSharing.Status.SHARING
        appBar.endScreenSharingButton.visibility = if (sharing) View.VISIBLE else View.GONE
        // Rebound on every state so the button stops the latest local screen; when that is null, a
        // click does nothing.
        appBar.endScreenSharingButton.setOnClickListener { state.localScreen?.stopSharing() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded only once an engagement exists. This is how the capture prompt's result,
        // requested with SCREEN_SHARING_REQUEST_CODE, reaches the SDK.
        engagement?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards every permission result, including the one from queueing, to the SDK.
        Glia.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onDestroy() {
        (offs + engagementOffs).forEach { it() }
        // Unregistering happens before super.onDestroy. engagementOffs is already empty here if
        // the engagement ended first.
        super.onDestroy()
    }

    private companion object {
        /**
         * Passed to accept so the screen-sharing activity result can be routed through
         * onActivityResult.
         */
        const val SCREEN_SHARING_REQUEST_CODE = 0x5353
    }
}
