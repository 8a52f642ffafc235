/*
 * Plain Gson-mapped holder for a conference event: the event's type, id and dispatch time, plus a
 * nested conference with a state string and a list of calls, each with a participant id, state
 * strings and mute and hold flags.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * Parsed JSON describing conference from event
 */
public class ConferenceEvent {
    @SerializedName("event_type")
    public String eventType;

    @SerializedName("event_id")
    public String eventId;

    @SerializedName("dispatched_at")
    public Date dispatchedAt;

    @SerializedName("conference")
    public Conference conference;

    public static class Conference {
        @SerializedName("id")
        public String conferenceId;
        @SerializedName("state")
        public String state;
        /**
         * This list stays null when the key is absent, so check it before iterating.
         */
        @SerializedName("calls")
        public List<ConferenceCall> calls;

    }

    public static class ConferenceCall {
        @SerializedName("id")
        public String callId;
        @SerializedName("participant_id")
        public String participantId;
        @SerializedName("state")
        public String state;
        @SerializedName("audio_type")
        public String audioType;
        /**
         * Gson leaves primitive fields at their Java default when a key is missing, so these flags
         * read false.
         */
        @SerializedName("muted_by_self")
        public boolean mutedBySelf;
        @SerializedName("on_hold_by_host")
        public boolean onHoldByHost;
        @SerializedName("on_hold_by_self")
        public boolean onHoldBySelf;
    }
}
