/*
 * Narrows MessageAttachment to attachments whose content is an array of files.
 */
package com.zenrolix.androidsdk.chat;

/**
 * An attachment that carries files.
 */
public interface FilesAttachment extends MessageAttachment {

    AttachmentFile[] getFiles();
}
