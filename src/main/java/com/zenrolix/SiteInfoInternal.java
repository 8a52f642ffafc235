/*
 * Holds the site settings exposed through SiteInfo: the id, operator picture rules, allowed file
 * senders, masking patterns, locale and observation settings. Every field is final, and the
 * constructor stores each argument as given, with no checks or copies. The getters return the
 * stored values unchanged.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.Operator;
import com.zenrolix.androidsdk.site.SiteInfo;

import java.util.List;
import java.util.regex.Pattern;

public class SiteInfoInternal implements SiteInfo {
    private final String id;
    private final Operator.Picture defaultOperatorPicture;
    /**
     * This field is a primitive, so it is never null, unlike the three Boolean flags below.
     */
    private final boolean alwaysUseDefaultOperatorPicture;
    /**
     * Held as the implementation type but returned from getAllowedFileSenders as the interface.
     */
    private final AllowedFileSendersImpl allowedFileSenders;
    private final List<Pattern> maskingPatterns;
    private final String defaultLocale;
    /**
     * These flags are boxed and may be null. Their getters return them unchanged, so unboxing a
     * null at the call site throws.
     */
    private final Boolean observationIndicationEnabled;
    private final Boolean confirmationDialogEnabled;
    private final Boolean liveObservationEnabled;
    /**
     * May be null, since the constructor does not check it.
     */
    private final ObservationFpsSettings observationFpsSettings;


    public SiteInfoInternal(String id,
                            Operator.Picture defaultOperatorPicture,
                            boolean alwaysUseDefaultOperatorPicture,
                            AllowedFileSendersImpl allowedFileSenders,
                            List<Pattern> maskingPatterns,
                            String defaultLocale,
                            Boolean observationIndicationEnabled,
                            Boolean confirmationDialogEnabled,
                            Boolean liveObservationEnabled,
                            ObservationFpsSettings observationFpsSettings
                            ) {
        this.id = id;
        this.defaultOperatorPicture = defaultOperatorPicture;
        this.alwaysUseDefaultOperatorPicture = alwaysUseDefaultOperatorPicture;
        this.allowedFileSenders = allowedFileSenders;
        // The list is stored by reference. Later changes the caller makes to it show through
        // getMaskingPatterns().
        this.maskingPatterns = maskingPatterns;
        this.defaultLocale = defaultLocale;
        this.observationIndicationEnabled = observationIndicationEnabled;
        this.confirmationDialogEnabled = confirmationDialogEnabled;
        this.liveObservationEnabled = liveObservationEnabled;
        this.observationFpsSettings = observationFpsSettings;
    }

    public List<Pattern> getMaskingPatterns() {
        return maskingPatterns;
    }

    public String getDefaultLocale() {
        return defaultLocale;
    }

    @Override
    public AllowedFileSenders getAllowedFileSenders() {
        return allowedFileSenders;
    }

    @Override
    public Operator.Picture getDefaultOperatorPicture() {
        return defaultOperatorPicture;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public ObservationFpsSettings getObservationFpsSettings() {
        return observationFpsSettings;
    }

    @Override
    public boolean isAlwaysUseDefaultOperatorPicture() {
        return alwaysUseDefaultOperatorPicture;
    }

    @Override
    public Boolean isConfirmationDialogEnabled() {
        return confirmationDialogEnabled;
    }

    @Override
    public Boolean isLiveObservationEnabled() {
        return liveObservationEnabled;
    }

    @Override
    public Boolean isObservationIndicationEnabled() {
        return observationIndicationEnabled;
    }

    /**
     * Only the first four fields appear; masking patterns, locale, the observation flags and the
     * FPS settings are left out.
     */
    @Override
    public String toString() {
        return "SiteInfoInternal{" +
                "id='" + id + '\'' +
                ", defaultOperatorPicture=" + defaultOperatorPicture +
                ", alwaysUseDefaultOperatorPicture=" + alwaysUseDefaultOperatorPicture +
                ", allowedFileSenders=" + allowedFileSenders +
                '}';
    }
}
