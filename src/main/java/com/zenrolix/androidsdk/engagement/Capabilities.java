/*
 * Lists what an engagement supports; text support is the only capability exposed.
 */
package com.zenrolix.androidsdk.engagement;

/**
 * What an engagement supports.
 */
public interface Capabilities {

    boolean isText();
}
