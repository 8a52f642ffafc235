/*
 * Wraps an incoming communication request so it can be resolved exactly once, by accepting or
 * declining it, and reports whether video is offered or requested. Once resolved, any further
 * accept or decline throws MedraException.
 */
package com.zenrolix

import io.reactivex.rxjava3.core.Single

internal class ResolvableRequest(
  private val request: CommunicationRequestMessage,
  private val onAccept: AcceptAction,
  private val onDecline: Runnable
) {

  private var resolved = false

  fun accept(options: RequestOptions): Single<VideoStreams> {
    if (resolved) {
      throw MedraException("Cannot accept request that is already resolved", MedraException.MedraErrorCause.INTERNAL_ERROR)
    }
    // The flag is set before onAccept runs, so the request stays resolved even if the action
    // throws or its Single fails later.
    resolved = true
    return onAccept.accept(options)
  }

  fun decline() {
    if (resolved) {
      throw MedraException("Cannot decline request that is already resolved", MedraException.MedraErrorCause.INTERNAL_ERROR)
    }
    resolved = true
    onDecline.run()
  }

  /**
   * For example, with an id of 3.0 and only offered video this gives {id=3.0, isVideoOffered=true,
   * isVideoRequested=false}.
   */
  fun describe() = "{id=${request.id}, isVideoOffered=${isVideoOffered()}, isVideoRequested=${isVideoRequested()}}"

  fun isVideoOfferedOrRequested() = isVideoOffered() || isVideoRequested()

  fun isVideoOffered() = request.offer.hasVideo()

  fun isVideoRequested() = request.request.isVideo

  fun interface AcceptAction {
    fun accept(options: RequestOptions): Single<VideoStreams>
  }

  /**
   * The chosen option shapes the accepted message. The audio option sends only the id, and Video
   * also adds a default MediaOptions.
   */
  sealed interface RequestOptions {
    fun toAcceptedMessage(id: Double): CommunicationAcceptedMessage

    object AudioRequestOptions : RequestOptions {
      override fun toAcceptedMessage(id: Double): CommunicationAcceptedMessage = CommunicationAcceptedMessage(id)
    }

    data class Video(val videoSource: VideoProviderFactory) : RequestOptions {
      override fun toAcceptedMessage(id: Double): CommunicationAcceptedMessage = CommunicationAcceptedMessage(id, CommunicationAcceptedMessage.MediaOptions())
    }
  }
}
