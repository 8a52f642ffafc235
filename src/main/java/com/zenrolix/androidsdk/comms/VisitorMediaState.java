package com.zenrolix.androidsdk.comms;

/**
 * The visitor's media in an engagement.
 */
public interface VisitorMediaState extends MediaState {
}
