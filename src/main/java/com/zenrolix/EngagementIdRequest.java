package com.zenrolix;

import com.google.gson.annotations.SerializedName;

/**
 * Sends the engagement id as a JSON number under "id".
 */
public class EngagementIdRequest extends BaseJsonModel {

    @SerializedName("id")
    private Double id;

    public EngagementIdRequest(Double engagement_id) {
        this.id = engagement_id;
    }
}
