/*
 * Gson-mapped ICE candidate with the JSON keys candidate, sdpMLineIndex and sdpMid. It converts to
 * and from the webrtc IceCandidate type and keeps the same three values in both directions.
 */
package com.zenrolix;

import com.zenrolix.webrtc.IceCandidate;
import com.google.gson.annotations.SerializedName;

public class IceCandidateData extends BaseJsonModel {

  @SerializedName("candidate")
  private String candidate;

  @SerializedName("sdpMLineIndex")
  private Integer sdpMLineIndex;

  @SerializedName("sdpMid")
  private String sdpMid;

  /**
   * Parameters come in the order sdpMid, index, candidate, the same order the IceCandidate
   * constructor takes in toIceCandidate.
   */
  IceCandidateData(String sdpMid,
                   Integer sdpMLineIndex,
                   String candidate) {
    this.candidate = candidate;
    this.sdpMLineIndex = sdpMLineIndex;
    this.sdpMid = sdpMid;
  }

  /**
   * The candidate's sdp text is stored in the candidate field.
   */
  public static IceCandidateData fromIceCandidate(IceCandidate candidate) {
    return new IceCandidateData(
            candidate.sdpMid,
            candidate.sdpMLineIndex,
            candidate.sdp
    );
  }

  public IceCandidate toIceCandidate() {
    return new IceCandidate(sdpMid, sdpMLineIndex, candidate);
  }
}
