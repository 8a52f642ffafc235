/*
 * Gson-mapped site configuration with one getter per key. The nested class exposes the observation
 * frame rates through SiteInfo.ObservationFpsSettings.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.Operator;
import com.zenrolix.androidsdk.site.SiteInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SiteSettings {

  @SerializedName("id")
  private String siteId;

  @SerializedName("default_operator_picture")
  private Operator.Picture defaultOperatorPicture;

  /**
   * Primitive, so a missing key reads as false. The Boolean fields below are null when their key
   * is absent, which callers have to handle apart from false.
   */
  @SerializedName("always_use_default_operator_picture")
  private boolean alwaysUseDefaultOperatorPicture;

  @SerializedName("allowed_file_senders")
  private AllowedFileSendersImpl allowedFileSenders;

  @SerializedName("masking_regular_expressions")
  private List<String> maskingRegularExpressions;

  @SerializedName("visitor_app_default_locale")
  private String visitorAppDefaultLocale;

  @SerializedName("mobile_observation_indication_enabled")
  private Boolean mobileObservationIndicationEnabled;

  @SerializedName("mobile_confirm_dialog_enabled")
  private Boolean mobileConfirmDialogEnabled;

  @SerializedName("mobile_observation_enabled")
  private Boolean mobileObservationEnabled;

  @SerializedName("mobile_observation_video_fps")
  private ObservationFpsSettingsImpl mobileObservationVideoFps;

  /**
   * Holds two frame rates, one for metered and one for unlimited internet. A missing key reads as
   * zero.
   */
  static class ObservationFpsSettingsImpl implements SiteInfo.ObservationFpsSettings {

    @SerializedName("unlimited")
    private int unlimitedFps;

    @SerializedName("metered")
    private int meteredFps;

    @Override
    public int forMeteredInternet() {
      return meteredFps;
    }

    @Override
    public int forUnlimitedInternet() {
      return unlimitedFps;
    }
  }

  /**
   * Returns the parsed object as is, or null when the key is absent.
   */
  public AllowedFileSendersImpl getAllowedFileSenders() {
    return allowedFileSenders;
  }

  public Boolean getMobileConfirmDialogEnabled() {
    return mobileConfirmDialogEnabled;
  }

  public Operator.Picture getDefaultOperatorPicture() {
    return defaultOperatorPicture;
  }

  public String getSiteId() {
    return siteId;
  }

  public Boolean getMobileObservationEnabled() {
    return mobileObservationEnabled;
  }

  /**
   * Returns the list itself, holding the expression strings exactly as received, or null when the
   * key is absent.
   */
  public List<String> getMaskingRegularExpressions() {
    return maskingRegularExpressions;
  }

  public ObservationFpsSettingsImpl getMobileObservationVideoFps() {
    return mobileObservationVideoFps;
  }

  public Boolean getMobileObservationIndicationEnabled() {
    return mobileObservationIndicationEnabled;
  }

  public String getVisitorAppDefaultLocale() {
    return visitorAppDefaultLocale;
  }

  public boolean isAlwaysUseDefaultOperatorPicture() {
    return alwaysUseDefaultOperatorPicture;
  }
}
