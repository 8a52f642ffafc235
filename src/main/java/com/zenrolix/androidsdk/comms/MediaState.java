/*
 * The shared parent of the operator and visitor media states, pairing audio with video.
 */
package com.zenrolix.androidsdk.comms;

/**
 * Audio and video of one side of an engagement; each is null when that media is absent.
 */
public interface MediaState {

    Audio getAudio();

    Video getVideo();
}
