/*
 * An immutable pair of id and secret, set once in the constructor and only read through getters
 * afterwards.
 */
package com.zenrolix.androidsdk;

/**
 * The site API key (id and secret) that the SDK exchanges for a site access token.
 */
public class SiteApiKey {
    private final String id;
    private final String secret;

    /**
     * Neither value is checked, so null or empty strings are stored as given.
     */
    public SiteApiKey(String id, String secret) {
        this.id = id;
        this.secret = secret;
    }

    public String getId() {
        return id;
    }

    public String getSecret() {
        return secret;
    }
}
