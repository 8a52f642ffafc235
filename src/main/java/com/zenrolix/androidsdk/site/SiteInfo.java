/*
 * Read-only view of site settings: file sending rights, the default operator picture, observation
 * flags and the observation frame rates for each kind of connection.
 */
package com.zenrolix.androidsdk.site;

import com.zenrolix.androidsdk.Operator;

public interface SiteInfo {

    interface ObservationFpsSettings {
        /**
         * Frame rate used when the connection is not metered; the next method gives the rate for a
         * metered one.
         */
        int forUnlimitedInternet();
        int forMeteredInternet();
    }

    String getId();
    AllowedFileSenders getAllowedFileSenders();
    Operator.Picture getDefaultOperatorPicture();
    boolean isAlwaysUseDefaultOperatorPicture();
    /**
     * The three observation and dialog flags are boxed, so they may be null, unlike the primitive
     * picture flag above.
     */
    Boolean isObservationIndicationEnabled();
    Boolean isLiveObservationEnabled();
    Boolean isConfirmationDialogEnabled();
    ObservationFpsSettings getObservationFpsSettings();

    interface AllowedFileSenders {
        boolean isOperatorAllowed();
        boolean isVisitorAllowed();
    }
}
