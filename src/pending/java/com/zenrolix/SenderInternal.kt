package com.zenrolix

import com.zenrolix.androidsdk.chat.Chat

/**
 * When values are not supplied, type is UNKNOWN and every other field is null.
 */
class SenderInternal(
    @P3.c_2("type") val type: Chat.Participant = Chat.Participant.UNKNOWN,
    @P3.c_2("href") val href: String? = null,
    @P3.c_2("id") val id: String? = null,
    @P3.c_2("name") val name: String? = null,
    @P3.c_2("picture") val picture: AvatarResponse? = null,
) {

    /**
     * Equality compares all five fields, the same fields hashCode uses, so equal senders always
     * hash alike.
     */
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
