/*
 * Operator-side media state that takes all its behaviour from AbstractMediaState, built from a
 * voice call and a media controller.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.comms.OperatorMediaState;

public class OperatorMediaStateImpl extends AbstractMediaState implements OperatorMediaState {
    OperatorMediaStateImpl(VoiceCall voiceCall, MediaController mediaController) {
        super(voiceCall, mediaController);
    }
}
