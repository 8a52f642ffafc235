/*
 * Wraps a connection id, stored as a Double and mapped by Gson to the connectionId field.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

public class ConnectionInfo {

    @SerializedName("connectionId")
    private Double connectionId;

    public ConnectionInfo(Double connectionId) {
        this.connectionId = connectionId;
    }

    public Double getConnectionId() {
        return connectionId;
    }
}
