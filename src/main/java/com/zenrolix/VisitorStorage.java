/*
 * Keeps one visitor's credentials in SharedPreferences for a single site. Construction compares
 * the given site id with the stored one and wipes every key on a mismatch, so credentials never
 * carry over between sites. storeCredentials writes the access token, visitor id, an expiry time,
 * the FCM token and the secret, and the getters return empty Optionals for keys that were never
 * written.
 */
package com.zenrolix;

import android.content.SharedPreferences;

import java.util.Date;
import java.util.Optional;

public class VisitorStorage extends BaseSessionStore {
  private static final String TAG = "Glia:" + VisitorStorage.class.getSimpleName();

  /**
   * siteId must not be null, because validateSiteId calls equals on it.
   */
  VisitorStorage(SharedPreferences prefs, String siteId) {
    super(prefs);
    validateSiteId(siteId);
  }


  @Override
  public void storeCredentials(VisitorCredentials auth, String fcmToken) {
    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("visitor_access_token", auth.getAccessToken());
    editor.putString("visitor_id", auth.getVisitorId());
    // The expiry is computed by createExpirationDate when the credentials are stored, saved as
    // DateUtils text and parsed back in getExpiration.
    editor.putString("access_token_expires_at", DateUtils.format(createExpirationDate()));
    // apply writes to disk in the background, and reads through preferences see the new values at
    // once.
    editor.apply();

    setFcmToken(fcmToken);

    // A null secret skips the write, so a secret stored earlier is kept.
    saveSecret(auth.getSecret());
  }

  @Override
  public Optional<Date> getExpiration() {
    return Optional.ofNullable(preferences.getString("access_token_expires_at", null))
        .map(DateUtils::parse);
  }

  @Override
  public Optional<String> getAccessToken() {
    return Optional.ofNullable(preferences.getString("visitor_access_token", null));
  }

  @Override
  public Optional<String> getVisitorId() {
    return Optional.ofNullable(preferences.getString("visitor_id", null));
  }

  public void saveSecret(String secret) {
    if (secret == null) {
      return;
    }

    SharedPreferences.Editor editor = preferences.edit();
    editor.putString("secret", secret);
    editor.apply();
  }

  @Override
  void clear() {
    // This also removes site_id, so the next construction finds no stored site, clears again and
    // records its own site id.
    preferences.edit().clear().apply();
  }

  @Override
  String getSecret() {
    return preferences.getString("secret", null);
  }

  private void validateSiteId(String siteId) {
    if (!siteId.equals(preferences.getString("site_id", null))) {
      SdkLogger.info(TAG, "Site id has changed, clearing visitor data for site.");
      // Clear and put share one editor; Android applies the clear first whatever the call order,
      // so the new site_id survives.
      preferences.edit().clear().putString("site_id", siteId).apply();
    }
  }
}
