/*
 * Holds a survey together with the engagement it belongs to, and carries it, its questions and
 * their options across Android Parcels. A SurveyInternal is built either from parsed
 * SurveyResponse.SurveyData plus an engagement id, or rebuilt from a Parcel. For each of the three
 * types, writeToParcel writes the fields and the Parcel constructor reads them back in the same
 * order, and the type's CREATOR is the entry point for reading. Enums travel as ordinals with -1
 * for null, and booleans travel as bytes. The Gson SerializedName keys on the nested types map the
 * JSON fields of questions and options.
 */
package com.zenrolix.androidsdk.internal.engagement;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import com.zenrolix.androidsdk.engagement.Survey;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Extends SurveyData, so the parsed survey fields and their getters are inherited. The engagement
 * id is the only field added here.
 */
public class SurveyInternal extends SurveyResponse.SurveyData implements Survey {
    /**
     * Not part of the survey JSON. The caller supplies it when constructing the object, and it is
     * the last value written to and read from a Parcel.
     */
    private String engagementId;

    /**
     * Copies the parsed fields one by one. The questions list is shared by reference with data
     * rather than copied, so a change to it is seen through both objects.
     */
    protected SurveyInternal(SurveyResponse.SurveyData data, String engagementId) {
        this(data.id, data.name, data.siteId, data.title, data.description, data.type, data.questions, engagementId);
    }

    protected SurveyInternal(String id, String name, String siteId, String title, String description, SurveyType type, List<SurveyQuestion> questions, String engagementId) {
        this.id = id;
        this.name = name;
        this.siteId = siteId;
        this.title = title;
        this.description = description;
        this.type = type;
        this.questions = questions;
        this.engagementId = engagementId;
    }

    /**
     * Must read in exactly the order writeToParcel writes: five strings, the type ordinal, the
     * question list, then engagementId. Adding, removing or reordering a field on only one side
     * shifts every later read.
     */
    protected SurveyInternal(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.siteId = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        int tmpType = in.readInt();
        // -1 marks a null type. Any other value is an index into SurveyType.values(), so an
        // ordinal of 2 reads back as whatever constant is at index 2. Reordering or inserting
        // constants therefore changes what a parceled value means.
        this.type = tmpType == -1 ? null : SurveyType.values()[tmpType];
        // Rebuilds each element with SurveyQuestion.CREATOR. A list that writeTypedList wrote as
        // null comes back as null.
        this.questions = in.createTypedArrayList(SurveyQuestion.CREATOR);
        this.engagementId = in.readString();
    }


    @Override
    public String getEngagementId() {
        return engagementId;
    }

    @Override
    public String toString() {
        // Leaves out name, siteId and type, although equals still compares them.
        return "SurveyInternal{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", questions=" + questions +
                ", engagementId='" + engagementId + '\'' +
                '}';
    }

    /**
     * Compares every field including engagementId, so the same survey attached to two engagements
     * is unequal. The getClass check keeps a plain SurveyData from ever equaling a SurveyInternal,
     * and enums are compared by identity.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SurveyInternal that = (SurveyInternal) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(name, that.name) &&
                Objects.equals(siteId, that.siteId) &&
                Objects.equals(title, that.title) &&
                Objects.equals(description, that.description) &&
                type == that.type &&
                Objects.equals(questions, that.questions) &&
                Objects.equals(engagementId, that.engagementId);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal surveys get equal hashes. The
        // questions list is hashed element by element, so the hash changes if a question changes.
        return Objects.hash(id, name, siteId, title, description, type, questions, engagementId);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.siteId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        // Writes -1 for a null type and the ordinal otherwise. The Parcel constructor reverses
        // this.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        // Each question writes itself through SurveyQuestion.writeToParcel.
        dest.writeTypedList(this.questions);
        dest.writeString(this.engagementId);
    }

    /**
     * One question of a survey, filled either by Gson from the JSON keys below or by the Parcel
     * constructor. The created and updated fields have no getters here, but they still take part
     * in equals, hashCode and parceling.
     */
    public static class SurveyQuestion implements Question {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("text")
        private String text;
        @SerializedName("type")
        private QuestionType type;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("created_by")
        private String createdBy;
        @SerializedName("updated_at")
        private String updatedAt;
        @SerializedName("updated_by")
        private String updatedBy;
        @SerializedName("required")
        private boolean required;
        @SerializedName("position")
        private int position;
        @SerializedName("site_id")
        private String siteId;
        @SerializedName("options")
        private List<QuestionOption> options;

        /**
         * Mirrors writeToParcel below, and the field order must match it exactly.
         */
        protected SurveyQuestion(Parcel in) {
            id = in.readString();
            name = in.readString();
            text = in.readString();
            int tmpType = in.readInt();
            // Uses the same -1-for-null ordinal scheme as the survey type, indexing
            // QuestionType.values().
            type = tmpType == -1 ? null : QuestionType.values()[tmpType];
            createdAt = in.readString();
            createdBy = in.readString();
            updatedAt = in.readString();
            updatedBy = in.readString();
            // writeToParcel stores 1 or 0, and any nonzero byte reads back as true.
            required = in.readByte() != 0;
            position = in.readInt();
            siteId = in.readString();
            // QuestionOption.CREATOR rebuilds each option. A null list stays null.
            options = in.createTypedArrayList(QuestionOption.CREATOR);
        }

        /**
         * One selectable answer of a question, parceled in the order id, label, isDefault as a
         * byte, then position.
         */
        public static class QuestionOption implements Option {
            @SerializedName("id")
            private String id;
            @SerializedName("label")
            private String label;
            @SerializedName("is_default")
            private boolean isDefault;
            @SerializedName("position")
            private int position;

            /**
             * Reads in the order writeToParcel writes.
             */
            protected QuestionOption(Parcel in) {
                id = in.readString();
                label = in.readString();
                isDefault = in.readByte() != 0;
                position = in.readInt();
            }

            /**
             * The entry point Parcel reads use to rebuild options, including the
             * createTypedArrayList call in SurveyQuestion's Parcel constructor.
             */
            public static final Parcelable.Creator<QuestionOption> CREATOR = new Parcelable.Creator<QuestionOption>() {
                @Override
                public QuestionOption createFromParcel(Parcel in) {
                    return new QuestionOption(in);
                }

                @Override
                public QuestionOption[] newArray(int size) {
                    return new QuestionOption[size];
                }
            };

            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getLabel() {
                return label;
            }

            @Override
            public boolean isDefault() {
                return isDefault;
            }

            @Override
            public int getPosition() {
                return position;
            }

            @Override
            public String toString() {
                return "Option{" +
                        "id='" + id + '\'' +
                        ", label='" + label + '\'' +
                        ", isDefault=" + isDefault +
                        ", position=" + position +
                        '}';
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;
                QuestionOption that = (QuestionOption) o;
                // Compares all four fields, which are the same four that hashCode hashes.
                return isDefault == that.isDefault &&
                        position == that.position &&
                        id.equals(that.id) &&
                        label.equals(that.label);
            }

            @Override
            public int hashCode() {
                return Objects.hash(id, label, isDefault, position);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.id);
                dest.writeString(this.label);
                // Writes 1 or 0. The constructor reads any nonzero byte back as true.
                dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
                dest.writeInt(this.position);
            }
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getText() {
            return text;
        }

        @Override
        public QuestionType getType() {
            return type;
        }

        @Override
        public List<Option> getOptions() {
            // Returns a copy, so callers cannot change the stored list. Copying also lets the
            // List<QuestionOption> be returned as a List<Option>. No options give an empty list.
            return options == null ? new ArrayList<>() : new ArrayList<>(options);
        }

        @Override
        public int getPosition() {
            return position;
        }

        @Override
        public boolean isRequired() {
            return required;
        }

        @Override
        public String getSiteId() {
            return siteId;
        }

        @Override
        public String toString() {
            return "Question{" +
                    "id='" + id + '\'' +
                    ", text='" + text + '\'' +
                    ", type=" + type +
                    ", position=" + position +
                    ", options=" + options +
                    '}';
        }

        /**
         * Every object field is compared with Objects.equals, so two questions with null options,
         * creator or other field match on that field.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            SurveyQuestion that = (SurveyQuestion) o;
            return required == that.required &&
                    position == that.position &&
                    Objects.equals(id, that.id) &&
                    Objects.equals(name, that.name) &&
                    Objects.equals(text, that.text) &&
                    type == that.type &&
                    Objects.equals(createdAt, that.createdAt) &&
                    Objects.equals(createdBy, that.createdBy) &&
                    Objects.equals(updatedAt, that.updatedAt) &&
                    Objects.equals(updatedBy, that.updatedBy) &&
                    Objects.equals(siteId, that.siteId) &&
                    Objects.equals(options, that.options);
        }

        @Override
        public int hashCode() {
            // Covers the same fields as equals, including the created and updated fields. Two
            // questions that differ only in updatedAt therefore hash differently and are unequal.
            return Objects.hash(id, name, text, type, createdAt, createdBy, updatedAt, updatedBy, required, position, siteId, options);
        }

        /**
         * SurveyInternal's Parcel constructor uses this to rebuild each question.
         */
        public static final Parcelable.Creator<SurveyQuestion> CREATOR = new Parcelable.Creator<SurveyQuestion>() {
            @Override
            public SurveyQuestion createFromParcel(Parcel in) {
                return new SurveyQuestion(in);
            }

            @Override
            public SurveyQuestion[] newArray(int size) {
                return new SurveyQuestion[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here defines the read order in the Parcel constructor above.
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.text);
            dest.writeInt(this.type == null ? -1 : this.type.ordinal());
            dest.writeString(this.createdAt);
            dest.writeString(this.createdBy);
            dest.writeString(this.updatedAt);
            dest.writeString(this.updatedBy);
            dest.writeByte(this.required ? (byte) 1 : (byte) 0);
            dest.writeInt(this.position);
            dest.writeString(this.siteId);
            // Options come after siteId, so they are the last values read back.
            dest.writeTypedList(this.options);
        }
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild a SurveyInternal from a
     * Parcel.
     */
    public static final Parcelable.Creator<SurveyInternal> CREATOR = new Parcelable.Creator<SurveyInternal>() {
        @Override
        public SurveyInternal createFromParcel(Parcel in) {
            return new SurveyInternal(in);
        }

        @Override
        public SurveyInternal[] newArray(int size) {
            return new SurveyInternal[size];
        }
    };
}
