/*
 * Maps a JSON body whose "survey" key holds a survey onto Gson-filled objects, with SurveyData
 * carrying the survey's fields and its questions.
 */
package com.zenrolix.androidsdk.internal.engagement;

import com.google.gson.annotations.SerializedName;

import com.zenrolix.androidsdk.engagement.Survey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SurveyResponse {
    @SerializedName("survey")
    private SurveyData survey;

    public SurveyData getSurvey() {
        return survey;
    }

    /**
     * The fields are protected rather than private so that SurveyInternal's constructors can
     * assign them directly.
     */
    public static class SurveyData implements Serializable {
        @SerializedName("id")
        protected String id;
        @SerializedName("name")
        protected String name;
        @SerializedName("site_id")
        protected String siteId;
        @SerializedName("title")
        protected String title;
        @SerializedName("description")
        protected String description;
        @SerializedName("type")
        protected Survey.SurveyType type;
        @SerializedName("questions")
        protected List<SurveyInternal.SurveyQuestion> questions;

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<Survey.Question> getQuestions() {
            // Copies into a new list. The copy also lets the list of SurveyQuestion be returned as
            // a list of the Question interface, and changes to it don't reach the stored list.
            return new ArrayList<>(questions);
        }

        public String getSiteId() {
            return siteId;
        }

        public String getTitle() {
            return title;
        }

        public Survey.SurveyType getType() {
            return type;
        }

    }
}
