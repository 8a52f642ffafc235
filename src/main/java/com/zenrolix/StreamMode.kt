/*
 * Chooses whether a screen stream pauses while the app is in the background.
 */
package com.zenrolix

enum class StreamMode {
    UNBOUNDED,
    APP_BOUNDED,
}
