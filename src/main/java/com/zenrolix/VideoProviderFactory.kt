/*
 * Defines a contract that builds a MediaProvider for one video source from the shared WebRTC
 * factory, context, texture helper and logger. There are three data-class implementations: camera,
 * screen share and a resource source driven by a frame-rate stream. The camera and screen variants
 * wrap their permission payload in a new ScreenCaptureRequester on each call, so every provider
 * they create gets its own requester. Instances with equal properties compare equal, and toString
 * is overridden to name the kind.
 */
package com.zenrolix

import android.content.Context
import com.zenrolix.medra.internal.webrtc.CameraVideoProvider
import com.zenrolix.medra.internal.webrtc.MediaProvider
import com.zenrolix.medra.internal.webrtc.ResourceMediaProvider
import com.zenrolix.medra.internal.webrtc.ScreenShareProvider
import com.zenrolix.webrtc.PeerConnectionFactory
import com.zenrolix.webrtc.SurfaceTextureHelper
import io.reactivex.rxjava3.core.Observable

internal interface VideoProviderFactory {
    fun createVideoProvider(
        factory: PeerConnectionFactory,
        context: Context,
        textureHelper: SurfaceTextureHelper,
        logger: TaggedLogger
    ): MediaProvider

    /**
     * ConsistentCopyVisibility makes the generated copy internal, matching the constructor, so
     * code outside the module cannot create instances through copy.
     */
    @ConsistentCopyVisibility
    data class CameraProviderFactory internal constructor(
        private val permissionPayload: PermissionPayload,
    ) : VideoProviderFactory {
        override fun createVideoProvider(
            factory: PeerConnectionFactory,
            context: Context,
            textureHelper: SurfaceTextureHelper,
            logger: TaggedLogger
        ): MediaProvider {
            return CameraVideoProvider(
                factory,
                context,
                textureHelper,
                logger,
                ScreenCaptureRequester(permissionPayload)
            )
        }

        override fun toString(): String {
            return "Camera(permissionPayload=$permissionPayload)"
        }
    }

    /**
     * mode takes part in equality and toString, but it is not passed to ScreenShareProvider here.
     */
    @ConsistentCopyVisibility
    data class ScreenProviderFactory internal constructor(
        private val permissionPayload: PermissionPayload,
        val mode: StreamMode,
    ) : VideoProviderFactory {
        override fun createVideoProvider(
            factory: PeerConnectionFactory,
            context: Context,
            textureHelper: SurfaceTextureHelper,
            logger: TaggedLogger
        ): MediaProvider {
            return ScreenShareProvider(
                factory,
                context,
                textureHelper,
                logger,
                ScreenCaptureRequester(permissionPayload)
            )
        }

        override fun toString(): String {
            return "Screen(permissionPayload=$permissionPayload, mode=$mode)"
        }
    }

    /**
     * The constructor is public, so copy stays public too. Two of these factories are equal only
     * when their frame-rate Observables are equal, and the Observable is passed unchanged to each
     * provider created.
     */
    @ConsistentCopyVisibility
    data class WindowProviderFactory(private val frameRateObservable: Observable<Int>) :
        VideoProviderFactory {
        override fun createVideoProvider(
            factory: PeerConnectionFactory,
            context: Context,
            textureHelper: SurfaceTextureHelper,
            logger: TaggedLogger
        ): MediaProvider {
            return ResourceMediaProvider(
                factory,
                context,
                textureHelper,
                logger,
                frameRateObservable
            )
        }

        override fun toString(): String {
            return "Window(frameRateObservable=$frameRateObservable)"
        }
    }
}
