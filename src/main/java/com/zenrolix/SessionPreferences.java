/*
 * Session store for visitor credentials. storeCredentials records the visitor id, access token and
 * an expiration date in fields and passes the FCM token up to BaseSessionStore. The getters wrap
 * those fields in Optionals, empty until something is stored or after clear.
 */
package com.zenrolix;

import android.content.SharedPreferences;

import java.util.Date;
import java.util.Optional;

/**
 * Keeps credentials in memory only, and clear drops them. The FCM token is stored through the
 * base store.
 */
public class SessionPreferences extends BaseSessionStore {
  private static final String TAG = "Glia:" + SessionPreferences.class.getSimpleName();

  private String authToken;

  private String visitorId;

  private String expirationDate;

  @Override
  public void storeCredentials(VisitorCredentials credentials, String token) {
    this.visitorId = credentials.getVisitorId();
    this.authToken = credentials.getAccessToken();
    // The expiration comes from createExpirationDate at the moment of storing, not from the
    // credentials. It is kept as a formatted string, and getExpiration parses it back on every
    // call.
    this.expirationDate = DateUtils.format(createExpirationDate());

    super.setFcmToken(token);
  }

  @Override
  public Optional<String> getVisitorId() {
    return Optional.ofNullable(visitorId);
  }

  @Override
  public Optional<Date> getExpiration() {
    return Optional.ofNullable(expirationDate).map(DateUtils::parse);
  }

  /**
   * Resets only the three credential fields and leaves the FCM token as it is.
   */
  @Override
  void clear() {
    authToken = null;
    visitorId = null;
    expirationDate = null;
  }

  @Override
  public Optional<String> getAccessToken() {
    return Optional.ofNullable(authToken);
  }

  @Override
  String getSecret() {
    // No secret is kept, so this is null.
    return null;
  }

  public SessionPreferences(SharedPreferences sharedPreferences) {
    super(sharedPreferences);
  }
}
