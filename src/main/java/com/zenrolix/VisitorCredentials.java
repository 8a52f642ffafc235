/*
 * Holds a visitor id, access token, secret and external-auth flag, filled by Gson from JSON or
 * partly by the constructor, and formats the token as a Bearer header value.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

/**
 * Represents the authentication credentials for a visitor.
 *
 */
public class VisitorCredentials {
    @SerializedName("id")
    private String visitorId;

    @SerializedName("access_token")
    private String accessToken;

    @SerializedName("secret")
    private String secret;

    @SerializedName("authenticated_externally")
    private boolean authenticatedExternally;

    /**
     * Creates a new set of tokens.
     */
    public VisitorCredentials(String visitorId,
                              String accessToken,
                              boolean authenticatedExternally) {
        // The constructor has no secret parameter, so instances built here return null from
        // getSecret; only deserialized ones can carry it.
        this.visitorId = visitorId;
        this.accessToken = accessToken;
        this.authenticatedExternally = authenticatedExternally;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getBearerToken() {
        return "Bearer " + accessToken;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public String getSecret() {
        return secret;
    }

    public Boolean getAuthenticatedExternally() {
        // Boxes the primitive field, so the result is never null.
        return authenticatedExternally;
    }

}
