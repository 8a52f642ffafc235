/*
 * Carries an authenticated visitor's identity, token and timing values as a Gson-mapped value
 * object. Each field is filled from the snake_case JSON key named in its annotation and is left
 * null when that key is absent. Equality, hashing and the text form all cover the same ten fields.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class AuthenticatedAttributes {

    /**
     * Gson matches on this key, not on the Java field name, so renaming the field is harmless but
     * changing the key string stops the value being read.
     */
    @SerializedName("visitor_authentication_id")
    private String visitorAuthenticationId;

    @SerializedName("visitor_name")
    private String visitorName;

    @SerializedName("visitor_preferred_name")
    private String visitorPreferredName;

    @SerializedName("visitor_email")
    private String visitorEmail;

    @SerializedName("authentication_provider_id")
    private String authenticationProviderId;

    @SerializedName("issuer")
    private String issuer;

    @SerializedName("subject")
    private String subject;

    @SerializedName("id_token")
    private String idToken;

    @SerializedName("access_token")
    private String accessToken;

    /**
     * Kept as the raw string from the JSON; nothing here parses it into a time.
     */
    @SerializedName("authenticated_at")
    private String authenticatedAt;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a plain one.
        if (o == null || getClass() != o.getClass()) return false;
        AuthenticatedAttributes that = (AuthenticatedAttributes) o;
        // Objects.equals counts two nulls as equal, so two objects parsed from JSON that lacks the
        // same keys compare equal.
        return Objects.equals(visitorAuthenticationId, that.visitorAuthenticationId) &&
                Objects.equals(visitorName, that.visitorName) &&
                Objects.equals(visitorPreferredName, that.visitorPreferredName) &&
                Objects.equals(visitorEmail, that.visitorEmail) &&
                Objects.equals(authenticationProviderId, that.authenticationProviderId) &&
                Objects.equals(issuer, that.issuer) &&
                Objects.equals(subject, that.subject) &&
                Objects.equals(idToken, that.idToken) &&
                Objects.equals(accessToken, that.accessToken) &&
                Objects.equals(authenticatedAt, that.authenticatedAt);
    }

    @Override
    public int hashCode() {
        return Objects.hash(visitorAuthenticationId, visitorName, visitorPreferredName, visitorEmail, authenticationProviderId, issuer, subject, idToken, accessToken, authenticatedAt);
    }

    @Override
    public String toString() {
        // Each field starts on its own line, and a null field prints as null inside the quotes.
        return "AuthenticatedAttributes{" +
                "\nvisitorAuthenticationId='" + visitorAuthenticationId + '\'' +
                "\n, visitorName='" + visitorName + '\'' +
                "\n, visitorPreferredName='" + visitorPreferredName + '\'' +
                "\n, visitorEmail='" + visitorEmail + '\'' +
                "\n, authenticationProviderId='" + authenticationProviderId + '\'' +
                "\n, issuer='" + issuer + '\'' +
                "\n, subject='" + subject + '\'' +
                "\n, idToken='" + idToken + '\'' +
                "\n, accessToken='" + accessToken + '\'' +
                "\n, authenticatedAt='" + authenticatedAt + '\'' +
                "\n}";
    }
}
