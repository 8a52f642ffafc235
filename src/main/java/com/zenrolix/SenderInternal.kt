/*
 * Gson model of a message sender with a participant type, defaulting to UNKNOWN, plus optional
 * link, id, name and avatar. Equality and hashing cover all five fields, so two senders match only
 * when every field matches, with two nulls counting as equal.
 */
package com.zenrolix

import com.zenrolix.androidsdk.chat.Chat
import com.google.gson.annotations.SerializedName

class SenderInternal(
    @SerializedName("type") val type: Chat.Participant = Chat.Participant.UNKNOWN,
    @SerializedName("href") val href: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("picture") val picture: AvatarResponse? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SenderInternal) return false

        if (type != other.type) return false
        if (href != other.href) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (picture != other.picture) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier hash; each null field adds 0, which agrees with equals treating
     * matching nulls as equal.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (href?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (picture?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SenderInternal(type=$type, href=$href, id=$id, name=$name, picture=$picture)"
    }
}
