/*
 * Gson target for a response body that carries only an id, and hashCode is taken from that id.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class IdResponse {
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }
}
