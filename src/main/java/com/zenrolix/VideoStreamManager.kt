/*
 * Turns a video source into a sequence of OutgoingStream objects. It asks the source factory for a
 * provider and maps every media pair the provider emits into a stream. Each stream's distinct
 * states are then passed back to that provider. Screen sources get an AppBoundedVideoStream that
 * reacts to foreground changes, and other sources get a plain OutgoingStream. The manager keeps
 * the last provider it created so that activity and permission results can be forwarded to it.
 */
package com.zenrolix

import android.content.Context
import android.content.Intent
import androidx.core.util.Pair
import com.zenrolix.webrtc.EglBase
import com.zenrolix.webrtc.MediaStream
import com.zenrolix.webrtc.PeerConnectionFactory
import com.zenrolix.webrtc.SurfaceTextureHelper
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable

internal class VideoStreamManager(
    private val factory: PeerConnectionFactory,
    private val context: Context,
    private val textureHelper: SurfaceTextureHelper,
    private val eglContext: EglBase.Context,
    private val isForegroundObservable: Observable<Boolean>,
    private val logger: TaggedLogger,
) {

    /**
     * Replaced on every observeStreams call; while it is null, before the first call, forwarded
     * results are dropped.
     */
    private var provider: ActivityHost? = null

    fun observeStreams(
        videoSource: VideoProviderFactory,
        signalingChannel: ConnectionChannel,
    ): Observable<OutgoingStream> {
        provider = videoSource.createVideoProvider(factory, context, textureHelper, logger)
        // Inside run the receiver is the provider just created, so observeEvents, the stream's
        // provider argument and bindEvents all use it even if the field is later replaced.
        return provider!!.run {
            observeEvents()
                .map {
                    createStream(
                        videoSource = videoSource,
                        media = it,
                        provider = this,
                        signalingChannel = signalingChannel,
                        isForegroundObservable = isForegroundObservable,
                    )
                }
                .doOnNext {
                    // Let the provider observe each new stream
                    bindEvents(it.distinctStates())
                }
        }
    }

    fun createStream(
        videoSource: VideoProviderFactory,
        media: Pair<MediaStream, Completable>,
        provider: ActivityHost,
        signalingChannel: ConnectionChannel,
        isForegroundObservable: Observable<Boolean>,
    ): OutgoingStream {
        val nativeStream = media.first
        val canceled = media.second

        // Only the screen factory supplies a mode, and only its streams subscribe to the
        // foreground observable.
        return if (videoSource is VideoProviderFactory.ScreenProviderFactory) {
            AppBoundedVideoStream(
                mode = videoSource.mode,
                nativeStream = nativeStream,
                canceled = canceled,
                provider = provider,
                renderContext = eglContext,
                signalingChannel = signalingChannel,
                isForegroundObservable = isForegroundObservable,
                logger = logger,
            )
        } else OutgoingStream(
            nativeStream,
            canceled,
            provider,
            eglContext,
            signalingChannel,
            logger,
        )
    }

    fun createRemoteStream(stream: MediaStream): RemoteVideoStream {
        return RemoteVideoStream(stream, eglContext)
    }


    /**
     * Results go only to the most recent provider; providers from earlier observeStreams calls no
     * longer receive them.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        provider?.onActivityResult(requestCode, resultCode, intent)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        provider?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
