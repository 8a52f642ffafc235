/*
 * Read-only attachment record whose fields carry Gson wire names. The constructor shown copies
 * only the id from an engagement file and sets every other field to a fixed placeholder.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.chat.AttachmentFile;
import com.zenrolix.androidsdk.engagement.EngagementFile;
import com.google.gson.annotations.SerializedName;

public class AttachmentFileImpl implements AttachmentFile {
    @SerializedName("id")
    private final String id;

    @SerializedName("size")
    private final long size;

    @SerializedName("content_type")
    private final String contentType;

    @SerializedName("deleted")
    private final boolean deleted;

    @SerializedName("name")
    private final String name;

    @SerializedName("url")
    private final String url;

    public AttachmentFileImpl(EngagementFile engagementFile) {
        // A null file fails at once, with a message, instead of failing later on getId.
        if (engagementFile == null) {
            throw new NullPointerException("Engagement file can't be null");
        }
        id = engagementFile.getId();
        // Only the id is copied, so size is -1, deleted is false and the content type, name and
        // url are null until the object is built some other way.
        size = -1;
        contentType = null;
        deleted = false;
        name = null;
        url = null;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public boolean isDeleted() {
        return deleted;
    }

    @Override
    public String toString() {
        // Null strings print inside the quotes, so an attachment built from an engagement file
        // shows name='null' and url='null'.
        return "AttachmentFile{" +
                "id='" + id + '\'' +
                ", size=" + size +
                ", contentType='" + contentType + '\'' +
                ", isDeleted=" + deleted +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
