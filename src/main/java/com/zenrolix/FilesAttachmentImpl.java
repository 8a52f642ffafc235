/*
 * A FILES-typed message attachment holding the array of files deserialized from the "files" key.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.chat.AttachmentFile;
import com.zenrolix.androidsdk.chat.FilesAttachment;
import com.zenrolix.androidsdk.chat.MessageAttachment;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class FilesAttachmentImpl extends MessageAttachmentImpl implements FilesAttachment {

    @SerializedName("files")
    private final AttachmentFileImpl[] files;

    public FilesAttachmentImpl(AttachmentFileImpl[] files) {
        super(MessageAttachment.Type.FILES);
        this.files = files;
    }

    @Override
    public AttachmentFile[] getFiles() {
        // Returns the stored array itself, so changes made by callers show in this attachment.
        return files;
    }

    @Override
    public String toString() {
        // Output follows the concatenation as written, e.g.
        // FilesAttachment{files=[...]'type=FILES'} with a trailing space.
        return "FilesAttachment{" +
                "files=" + Arrays.toString(files) +
                "'type=" + getType() + '\'' +
                "} ";
    }
}
