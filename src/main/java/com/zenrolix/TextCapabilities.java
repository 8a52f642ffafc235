/*
 * Capabilities that Gson reads from JSON, exposing whether text is supported; text stays false
 * unless the JSON sets it.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.engagement.Capabilities;
import com.google.gson.annotations.SerializedName;

public class TextCapabilities implements Capabilities {

    @SerializedName("text")
    private boolean text;

    @Override
    public boolean isText() {
        return text;
    }

    @Override
    public String toString() {
        return "Capabilities{" +
                "text=" + text +
                '}';
    }
}
