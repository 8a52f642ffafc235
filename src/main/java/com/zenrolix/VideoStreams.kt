/*
 * Holds at most one local and one remote stream, taken as nullables or Optionals, and exposes each
 * as a list of zero or one element.
 */
package com.zenrolix

import java.util.Optional

class VideoStreams(
    val localVideo: OutgoingStream? = null,
    val remoteVideo: RemoteVideoStream? = null
) {
    constructor(
        localVideo: Optional<OutgoingStream>,
        remoteVideo: Optional<RemoteVideoStream>
    ) : this(Optionals.toNullable(localVideo), Optionals.toNullable(remoteVideo))

    fun getLocalVideos(): List<OutgoingStream> = localVideo?.let { listOf(it) } ?: emptyList()
    fun getRemoteVideos(): List<RemoteVideoStream> = remoteVideo?.let { listOf(it) } ?: emptyList()
}
