package com.zenrolix

import java.util.Optional

class VideoStreams(
    val localVideo: OutgoingStream? = null,
    val remoteVideo: RemoteVideoView? = null
) {
    /**
     * Java overload; an empty Optional becomes a null stream.
     */
    constructor(
        localVideo: Optional<OutgoingStream>,
        remoteVideo: Optional<RemoteVideoView>
    ) : this(Optionals.toNullable(localVideo), Optionals.toNullable(remoteVideo))

    /**
     * Returns an empty list, never null, when no stream is set.
     */
    fun getLocalVideos(): List<OutgoingStream> = localVideo?.let { listOf(it) } ?: emptyList()
    fun getRemoteVideos(): List<RemoteVideoView> = remoteVideo?.let { listOf(it) } ?: emptyList()
}
