package com.zenrolix;

public class CommunicationRequestMessage extends BaseJsonModel {
  @P3.c_2("id")
  private Double id;

  @P3.c_2("offer")
  private MediaOffer offer;

  @P3.c_2("request")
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
    // Null offer or request parts print as "null".
    return "CommunicationRequestMessage{" +
            "id=" + id +
            ", " + offer +
            ", " + request +
            '}';
  }

  public static class MediaRequest {
    @P3.c_2("video")
    private Boolean video;

    @P3.c_2("audio")
    private Boolean audio;

    public boolean isVideo() {
      // A missing video flag counts as false.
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
    @P3.c_2("video")
    private String video;

    @P3.c_2("audio")
    private String audio;

    public boolean hasVideo() {
      // Any present video value counts as an offer, even an empty string.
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
