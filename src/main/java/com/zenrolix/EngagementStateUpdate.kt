/*
 * Gson model of one engagement state update, holding request bodies, live engagements and ended
 * engagements. The site lookups filter the private lists using each element's own site check.
 * findOutcome searches the public requests list for a request's outcome.
 */
package com.zenrolix

import com.zenrolix.androidsdk.EngagementRequest
import com.google.gson.annotations.SerializedName
import java.util.Optional

/**
 * Every list defaults to empty, so a state built without arguments holds no requests or
 * engagements.
 */
data class EngagementStateUpdate(
    @field:SerializedName("requests")
    val requests: List<EngagementRequestBody> = emptyList<EngagementRequestBody>(),

    @field:SerializedName("engagements")
    private val engagements: List<EngagementData> = emptyList<EngagementData>(),

    @field:SerializedName("ended_engagements")
    private val endedEngagements: List<EndedEngagementInternal> = emptyList()
) {

    /**
     * Returns an empty list when no ended engagement matches the site.
     */
    fun getEndedEngagementsForSite(siteId: String): List<EndedEngagementInternal> =
        endedEngagements.filter { it.matchesSiteId(siteId) }

    fun getEngagementsForSite(siteId: String): List<EngagementData> =
        engagements.filter { engagement: EngagementData -> engagement.isSiteMatch(siteId) }

    override fun toString(): String {
        return "EngagementState(requests=" + requests + ", engagements=" + engagements + ", endedEngagements=" + endedEngagements + ")"
    }

    /**
     * Returns the outcome of the first request that has this id and a non-null outcome. Requests
     * with this id but no outcome are skipped. The result is empty when none match.
     */
    fun findOutcome(engagementRequestId: String): Optional<EngagementRequest.Outcome> {
        // Example: requests (id "a", no outcome) then (id "a", outcome X) give an Optional of X.
        // Only non-null outcomes reach map, so ofNullable receives null only when nothing matched.
        return Optional.ofNullable(requests
            .filter { request -> (request.outcome != null && request.requestId == engagementRequestId)  }
            .map{it.outcome}
            .firstOrNull())
    }
}
