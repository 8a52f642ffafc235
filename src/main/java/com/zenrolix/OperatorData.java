/*
 * Gson-mapped operator record with id, name, available media types and a picture. A picture object
 * parsed from the JSON is returned as is. Otherwise getPicture builds one from picture_url. equals
 * and hashCode both cover all five fields and compare the media array by content, so they stay
 * consistent with each other.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.Engagement;
import com.zenrolix.androidsdk.Operator;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;

public class OperatorData implements Operator {

    @SerializedName("id")
    private final String id;

    @SerializedName("name")
    private final String name;

    @SerializedName("picture_url")
    private final String pictureUrl;

    @SerializedName("picture")
    private Picture picture;

    @SerializedName("available_media_types")
    private final Engagement.MediaType[] availableMedia;

    /**
     * picture is not a constructor argument, so an instance made here has only the URL, and
     * getPicture builds the picture from it.
     */
    public OperatorData(String id,
                        String name,
                        String pictureUrl,
                        Engagement.MediaType[] availableMedia) {
        this.id = id;
        this.name = name;
        this.pictureUrl = pictureUrl;

        this.availableMedia = availableMedia;
    }

    public Optional<String> getPictureUrl() {
        return Optional.ofNullable(pictureUrl);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OperatorData)) return false;
        OperatorData that = (OperatorData) o;
        // id and name are dereferenced directly, so both must be non-null on this object. The
        // other fields may be null.
        return id.equals(that.id) && name.equals(that.name) && Objects.equals(pictureUrl, that.pictureUrl) && Objects.equals(picture, that.picture) && Arrays.equals(availableMedia, that.availableMedia);
    }

    @Override
    public Engagement.MediaType[] getAvailableMedia() {
        return availableMedia;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Without a parsed picture, builds one from pictureUrl on each call and leaves the field as it
     * is, so equals and hashCode do not change. Returns null when there is neither a picture nor a
     * URL.
     */
    @Override
    public Picture getPicture() {
        if (picture == null && pictureUrl != null) {
            return new Picture(pictureUrl);
        }

        return picture;
    }

    @Override
    public int hashCode() {
        int result = Objects.hash(id, name, pictureUrl, picture);
        // Arrays.hashCode hashes by content. For example, two operators with the same fields and
        // media arrays [AUDIO, VIDEO] in separate array objects hash alike, just as equals reports
        // them equal.
        result = 31 * result + Arrays.hashCode(availableMedia);
        return result;
    }

    @Override
    public String toString() {
        return "Operator{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", pictureUrl='" + pictureUrl + '\'' +
                ", picture=" + picture +
                ", availableMedia=" + Arrays.toString(availableMedia) +
                '}';
    }
}
