/*
 * Event descriptor tying its name to OperatorMediaState, so handlers for operator media changes
 * receive that type.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.comms.Media;
import com.zenrolix.androidsdk.comms.OperatorMediaState;

public class OperatorMediaEvent implements Media.MediaEvent<OperatorMediaState> {
    @Override
    public String getName() {
        return "operator-media-event";
    }

    @Override
    public Class<OperatorMediaState> getType() {
        return OperatorMediaState.class;
    }
}
