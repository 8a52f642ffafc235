/*
 * Describes a visitor survey for an engagement as nested read-only types: the survey holds
 * questions, each question holds options, and Answer holds the visitor's reply for sending.
 * Survey, Question and Option are Parcelable, so they can travel between Android components, while
 * Answer is written by Gson through its annotated fields.
 */
package com.zenrolix.androidsdk.engagement;

import android.os.Parcelable;

import com.zenrolix.Fallback;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A survey for the visitor of an engagement. Parcels store the enums by ordinal: keep their order.
 */
public interface Survey extends Parcelable {

    enum SurveyType {
        @SerializedName("visitor")
        VISITOR,

        @Fallback
        UNKNOWN
    }

    interface Question extends Parcelable {

        enum QuestionType {
            @SerializedName("scale")
            SCALE,

            @SerializedName("boolean")
            BOOLEAN,

            @SerializedName("single_choice")
            SINGLE_CHOICE,

            @SerializedName("text")
            TEXT,

            @Fallback
            UNKNOWN
        }

        interface Option extends Parcelable {

            String getId();

            String getLabel();

            boolean isDefault();

            int getPosition();
        }

        String getId();

        String getName();

        String getText();

        QuestionType getType();

        List<Option> getOptions();

        int getPosition();

        boolean isRequired();

        String getSiteId();
    }

    /**
     * The visitor's answer to one question: a String, number or Boolean, by question type.
     */
    class Answer {
        /**
         * Private with no getters, so Gson reads it through reflection under the key question_id.
         */
        @SerializedName("question_id")
        private final String questionId;
        @SerializedName("response")
        private final Object response;

        /**
         * Neither argument is checked; a response of the wrong type for its question is stored as
         * given.
         */
        public Answer(String questionId, Object response) {
            this.questionId = questionId;
            this.response = response;
        }
    }

    String getId();

    String getName();

    String getSiteId();

    String getTitle();

    String getDescription();

    SurveyType getType();

    List<Question> getQuestions();

    String getEngagementId();
}
