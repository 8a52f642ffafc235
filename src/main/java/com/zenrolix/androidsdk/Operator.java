package com.zenrolix.androidsdk;

import com.google.gson.annotations.SerializedName;

import java.util.Optional;

/**
 * Operator
 *
 * Represents operator identification.
 */
public interface Operator {

    /**
     * Picture
     *
     * Represents a picture specific to an operator.
     */
    class Picture {

        @SerializedName("url")
        private final String url;

        /**
         * A null url is accepted and stored as is.
         */
        public Picture(String url) {
            this.url = url;
        }

        /**
         * Gets the picture URL, if available.
         * @return Url of the operator's picture.
         */
        public Optional<String> getURL() {
            // ofNullable turns a missing url into an empty Optional instead of throwing.
            return Optional.ofNullable(url);
        }

        @Override
        public String toString() {
            // Prints "null" when no url is set.
            return "Picture{" +
                    "pictureUrl='" + url + '\'' +
                    '}';
        }
    }

    /**
     * Gets operator's unique ID.
     */
    String getId();

    /**
     * Gets The operator name.
     */
    String getName();

    /**
     * Gets The operator picture.
     */
    Picture getPicture();

    /**
     * Gets operator supported media
     */
    Engagement.MediaType[] getAvailableMedia();
}
