/*
 * Immutable Gson body for survey submission, sending the engagement id as "engagement_id" and the
 * answers as "answers".
 */
package com.zenrolix;

import com.zenrolix.androidsdk.engagement.Survey;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveyAnswersRequest {

    @SerializedName("engagement_id")
    private final String engagementId;
    @SerializedName("answers")
    private final List<Survey.Answer> answers;

    public SurveyAnswersRequest(String engagementId, List<Survey.Answer> answers) {
        this.engagementId = engagementId;
        this.answers = answers;
    }
}
