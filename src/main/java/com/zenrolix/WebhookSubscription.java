/*
 * Gson-serialized webhook subscription holding a URL, event names and headers, with value
 * equality: instances are equal when all three fields match by Objects.equals, nulls included, and
 * hashCode hashes the same three fields to stay consistent.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class WebhookSubscription {
    @SerializedName("url")
    public final String url;

    @SerializedName("events")
    public final List<String> events;

    @SerializedName("headers")
    public final Map<String, String> headers;

    public WebhookSubscription(String url, List<String> events, Map<String, String> headers) {
        this.url = url;
        this.events = events;
        this.headers = headers;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals a plain WebhookSubscription.
        if (o == null || getClass() != o.getClass()) return false;
        WebhookSubscription that = (WebhookSubscription) o;
        return Objects.equals(url, that.url) && Objects.equals(events, that.events) && Objects.equals(headers, that.headers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(url, events, headers);
    }
}
