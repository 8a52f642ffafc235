/*
 * Describes an engagement that has ended, as read by Gson: its id, platform and site id, and an
 * optional reason for ending. matchesSiteId lets a caller check which site the end belongs to.
 * equals and hashCode compare all four fields.
 */
package com.zenrolix

import com.google.gson.annotations.SerializedName

class EndedEngagementInternal {

    @SerializedName("id")
    lateinit var id: String

    @SerializedName("platform")
    lateinit var platform: String

    @SerializedName("site_id")
    lateinit var siteId: String

    @SerializedName("end_reason")
    var endReason: HangUpReason? = null

    /**
     * The labelled this selects the property rather than the parameter of the same name, and the
     * test is plain string equality.
     */
    fun matchesSiteId(siteId: String) = this@EndedEngagementInternal.siteId == siteId

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EndedEngagementInternal) return false

        if (id != other.id) return false
        if (platform != other.platform) return false
        if (siteId != other.siteId) return false
        if (endReason != other.endReason) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + platform.hashCode()
        result = 31 * result + siteId.hashCode()
        result = 31 * result + (endReason?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EndedEngagementInternal(id=$id, platform=$platform, siteId=$siteId, endReason=$endReason)"
    }
}
