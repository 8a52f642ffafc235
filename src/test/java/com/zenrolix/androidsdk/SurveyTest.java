/*
 * Seeds a two-question survey, ends an engagement from the backend, and fetches the survey from
 * inside the END listener. It then submits answers and reads them from the backend's record. The
 * listener must be registered before endEngagement is called, or the END event, and with it the
 * fetch, would be missed.
 */
package com.zenrolix.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zenrolix.androidsdk.engagement.Survey;

import java.util.List;

import org.junit.Test;

/** Job C11: when an engagement ends, its survey as the site set it up; the visitor's answers reach the backend. */
public class SurveyTest extends GliaHostTest {

    @Test
    public void theSurveyOfAnEndedEngagementIsFetchedAndAnswered() {
        // The second question, of type boolean, has no options member in the seed, yet its options
        // must come back as an empty list.
        String surveyId = backend.survey(SITE_ID, "{\"name\":\"CSAT\",\"title\":\"How did we do?\",\"type\":\"visitor\","
                + "\"questions\":[{\"id\":\"q1\",\"text\":\"Rate us\",\"type\":\"scale\",\"required\":true,\"position\":0,"
                + "\"options\":[]},{\"id\":\"q2\",\"text\":\"Solved?\",\"type\":\"boolean\",\"required\":false,\"position\":1}]}");
        initGlia();
        Engagement engagement = engage();

        Survey[] survey = {null};
        // getSurvey runs inside the END handler, so the fetch happens only after the engagement
        // has ended.
        engagement.on(Engagement.Events.END, () -> engagement.getSurvey((result, e) -> survey[0] = result));
        backend.endEngagement(engagement.getState().getId());
        await(() -> survey[0] != null);
        assertEquals(surveyId, survey[0].getId());
        assertEquals("How did we do?", survey[0].getTitle());
        assertEquals(Survey.SurveyType.VISITOR, survey[0].getType());
        assertEquals(Survey.Question.QuestionType.BOOLEAN, survey[0].getQuestions().get(1).getType());
        assertTrue(survey[0].getQuestions().get(1).getOptions().isEmpty());

        boolean[] done = {false};
        // The answers are an integer for the scale question and a boolean for the other; the
        // backend keeps them in order, so index 0 holds response 5 and index 1 has question id q2.
        Glia.submitSurveyAnswers(List.of(new Survey.Answer("q1", 5), new Survey.Answer("q2", true)), surveyId,
                engagement.getState().getId(), e -> done[0] = e == null);
        await(() -> done[0]);
        JsonObject answers = backend.surveyAnswers().get(0);
        assertEquals(engagement.getState().getId(), answers.get("engagement_id").getAsString());
        assertEquals(5, answers.getAsJsonArray("answers").get(0).getAsJsonObject().get("response").getAsInt());
        assertEquals("q2", answers.getAsJsonArray("answers").get(1).getAsJsonObject().get("question_id").getAsString());
    }
}
