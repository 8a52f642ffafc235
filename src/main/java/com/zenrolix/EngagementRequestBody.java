/*
 * Gson model of an incoming engagement request. Each field is filled from the JSON key named in
 * its annotation, and read-only getters expose every field except the site id.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.EngagementRequest;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EngagementRequestBody {

    @SerializedName("id")
    private String requestId;

    @SerializedName("operator")
    private OperatorData operator;

    @SerializedName("outcome")
    private EngagementRequest.Outcome outcome;

    @SerializedName("platform")
    private String platform;

    @SerializedName("site_id")
    private String siteId;

    /**
     * Sites the request may be transferred to, as id objects; left null when the key is absent
     * from the JSON.
     */
    @SerializedName("transferrable_sites")
    private List<IdResponse> transferrableSites;

    @SerializedName("type")
    private String type;

    public String getRequestId() {
        return this.requestId;
    }

    public OperatorData getOperator() {
        return this.operator;
    }

    public EngagementRequest.Outcome getOutcome() {
        return this.outcome;
    }

    public String getPlatform() {
        return this.platform;
    }

    public List<IdResponse> getTransferrableSites() {
        return this.transferrableSites;
    }

    public String getType() {
        return this.type;
    }

}
