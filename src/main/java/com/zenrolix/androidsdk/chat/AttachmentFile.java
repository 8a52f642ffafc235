/*
 * A read-only description of one attached file: its id, name, content type, size and deletion
 * flag.
 */
package com.zenrolix.androidsdk.chat;

/**
 * A file attached to a chat message.
 */
public interface AttachmentFile {

    String getId();

    String getName();

    String getContentType();

    long getSize();

    boolean isDeleted();
}
