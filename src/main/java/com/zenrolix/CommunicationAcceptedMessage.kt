/*
 * Gson model holding a numeric id and optional video settings, compared and hashed by value so
 * whole messages can be matched or used as keys.
 */
package com.zenrolix

import com.google.gson.annotations.SerializedName

class CommunicationAcceptedMessage(@SerializedName("id") private val id: Double,
                                   @SerializedName("video") private val video: MediaOptions? = null): BaseJsonModel() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommunicationAcceptedMessage) return false

        // compareTo keeps equals consistent with hashCode: NaN equals NaN and 0.0 differs from
        // -0.0, matching Double.hashCode.
        if (id.compareTo(other.id) != 0) return false
        if (video != other.video) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (video?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "CommunicationAcceptedMessage(id=$id, video=$video)"
    }

    /**
     * paused has no SerializedName, so under Gson's default naming policy it maps by its field
     * name; both fields take part in equals and hashCode.
     */
    class MediaOptions (@SerializedName("type") private val type: MedraConnector.AudioType = MedraConnector.AudioType.BROWSER,
                        private val paused: Boolean = false) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MediaOptions) return false

            if (type != other.type) return false
            if (paused != other.paused) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            result = 31 * result + (if (paused) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "MediaOptions(type=$type, paused=$paused)"
        }
    }
}
