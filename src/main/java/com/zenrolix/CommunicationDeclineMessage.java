/*
 * A one-field message model whose constructor stores the given id unchanged, including null, and
 * which adds no other logic.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

/**
 * Sends the declined communication request's id as a JSON number under "id".
 */
public class CommunicationDeclineMessage extends BaseJsonModel {

    @SerializedName("id")
    private Double id;

    public CommunicationDeclineMessage(Double id) {
        this.id = id;
    }
}
