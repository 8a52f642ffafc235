/*
 * Collects a device token, an auth token and push events, then turns each event into a
 * WebhookSubscription. Each subscription has an fcm: URL carrying the token and the event's
 * message, the event type as its single event name, and a Bearer authorization field. build
 * returns null when any input is null or empty, and buildOrEmpty turns that null into an empty
 * list.
 */
package com.zenrolix;

import android.net.Uri;

import com.zenrolix.androidsdk.fcm.PushNotificationEvent;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class PushNotificationRequestBuilder {
  private String deviceToken;
  private String authToken;
  private Collection<PushNotificationEvent> events;

  public PushNotificationRequestBuilder setDeviceToken(String deviceToken) {
    this.deviceToken = deviceToken;

    return this;
  }

  public PushNotificationRequestBuilder setAuthToken(String authToken) {
    this.authToken = authToken;

    return this;
  }

  public List<WebhookSubscription> build() {
    return buildRequests(new Uri.Builder(), new Gson());
  }

  public PushNotificationRequestBuilder setEvents(Collection<PushNotificationEvent> events) {
    this.events = events;

    return this;
  }

  /**
   * With an empty builder, token "t1" and message "m", the result is
   * "fcm:?device_token=t1&message=m". Uri.Builder encodes both values.
   */
  String buildFcmUrl(String deviceToken, String message, Uri.Builder uriBuilder) {
    uriBuilder.appendQueryParameter("device_token", deviceToken);
    uriBuilder.appendQueryParameter("message", message);

    return "fcm:" + uriBuilder.build().toString();
  }

  public List<WebhookSubscription> buildRequests(Uri.Builder uriBuilder, Gson gson) {
    // Any null or empty token or event collection yields null, not an empty list.
    return (deviceToken == null || deviceToken.isEmpty() || authToken == null || authToken.isEmpty() || events == null || events.isEmpty()) ?
        null :
        events.stream()
            .map(event -> buildRequest(uriBuilder, gson, event))
            .collect(Collectors.toList());

  }

  private WebhookSubscription buildRequest(Uri.Builder uriBuilder, Gson gson, PushNotificationEvent event) {
    // build().buildUpon() gives each event a fresh copy, so query parameters do not pile up on the
    // shared builder across events.
    String url = buildFcmUrl(deviceToken, event.getMessage(), uriBuilder.build().buildUpon());
    ArrayList<String> eventList = new ArrayList<>();
    // The type goes through Gson, so its JSON name is used. The result must be a JSON primitive
    // for getAsString to succeed.
    eventList.add(gson.toJsonTree(event.getType()).getAsString());
    HashMap<String, String> fields = new HashMap<>();
    fields.put("authorization", "Bearer " + authToken);
    return new WebhookSubscription(url, eventList, fields);
  }

  /**
   * Turns the null that build returns on missing input into an empty list.
   */
  public List<WebhookSubscription> buildOrEmpty() {
    List<WebhookSubscription> result = build();
    return result == null ? Collections.emptyList() : result;
  }
}
