package com.zenrolix.androidsdk.comms;

/**
 * The operator's media in an engagement.
 */
public interface OperatorMediaState extends MediaState {
}
