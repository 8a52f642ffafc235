/*
 * Gives PeerConnection.Observer implementations empty bodies for six callbacks, so a subclass
 * overrides only the ones it needs.
 */
package com.zenrolix;

import com.zenrolix.webrtc.DataChannel;
import com.zenrolix.webrtc.IceCandidate;
import com.zenrolix.webrtc.MediaStream;
import com.zenrolix.webrtc.PeerConnection;
import com.zenrolix.webrtc.RtpReceiver;

/**
 * Declared abstract, so interface callbacks without a body here are left for a subclass such as
 * PeerConnectionObserver to implement.
 */
abstract class AbstractPeerConnectionObserver implements PeerConnection.Observer {
  @Override
  public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
    // no-op implementation
  }

  @Override
  public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
    // no-op implementation
  }

  @Override
  public void onDataChannel(DataChannel dataChannel) {
    // no-op implementation
  }

  @Override
  public void onRenegotiationNeeded() {
    // no-op implementation
  }

  @Override
  public void onIceConnectionReceivingChange(boolean receiving) {
    // no-op implementation
  }

  @Override
  public void onRemoveStream(MediaStream mediaStream) {
    // no-op implementation
  }
}
