/*
 * Gson model for an incoming media communication request, holding a numeric id, the media offered
 * and the media requested; each field stays null when its JSON key is absent.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

public class CommunicationRequestMessage extends BaseJsonModel {
  /**
   * Gson reads any JSON number into this Double, so an id of 7 prints as 7.0 in toString.
   */
  @SerializedName("id")
  private Double id;

  @SerializedName("offer")
  private MediaOffer offer;

  @SerializedName("request")
  private MediaRequest request;

  public Double getId() {
    return id;
  }

  public MediaOffer getOffer() {
    return offer;
  }

  public MediaRequest getRequest() {
    return request;
  }

  @Override
  public String toString() {
    return "CommunicationRequestMessage{" +
            "id=" + id +
            ", " + offer +
            ", " + request +
            '}';
  }

  public static class MediaRequest {
    @SerializedName("video")
    private Boolean video;

    @SerializedName("audio")
    private Boolean audio;

    /**
     * An absent or null "video" key counts as false instead of failing on unboxing.
     */
    public boolean isVideo() {
      return video != null && video;
    }

    @Override
    public String toString() {
      return "CommunicationRequestMediaRequest{" +
              "video=" + video +
              ", audio=" + audio +
              '}';
    }
  }

  public static class MediaOffer {
    @SerializedName("video")
    private String video;

    @SerializedName("audio")
    private String audio;

    /**
     * Any non-null string counts as video, including an empty one.
     */
    public boolean hasVideo() {
      return video != null;
    }

    @Override
    public String toString() {
      return "CommunicationRequestMediaOffer{" +
              "video='" + video + '\'' +
              ", audio='" + audio + '\'' +
              '}';
    }
  }
}
