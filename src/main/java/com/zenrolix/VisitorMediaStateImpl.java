/*
 * Relies wholly on AbstractMediaState, passing it the voice call and the media controller.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.comms.VisitorMediaState;

public class VisitorMediaStateImpl extends AbstractMediaState implements VisitorMediaState {
    VisitorMediaStateImpl(VoiceCall call, MediaController mediaController) {
        super(call, mediaController);
    }
}
