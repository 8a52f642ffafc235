package com.zenrolix;

import java.util.Date;
import java.util.List;

/**
 * Parsed JSON describing conference from event
 */
public class ConferenceEvent {
    /**
     * Public mutable fields with no validation. Any object field left unset stays null.
     */
    @P3.c_2("event_type")
    public String eventType;

    @P3.c_2("event_id")
    public String eventId;

    @P3.c_2("dispatched_at")
    public Date dispatchedAt;

    @P3.c_2("conference")
    public Conference conference;

    public static class Conference {
        @P3.c_2("id")
        public String conferenceId;
        @P3.c_2("state")
        public String state;
        /**
         * One entry per call in the conference. It may be null or empty.
         */
        @P3.c_2("calls")
        public List<ConferenceCall> calls;

    }

    public static class ConferenceCall {
        @P3.c_2("id")
        public String callId;
        @P3.c_2("participant_id")
        public String participantId;
        @P3.c_2("state")
        public String state;
        @P3.c_2("audio_type")
        public String audioType;
        /**
         * Primitive flags cannot be null, so a flag never set reads as false.
         */
        @P3.c_2("muted_by_self")
        public boolean mutedBySelf;
        @P3.c_2("on_hold_by_host")
        public boolean onHoldByHost;
        @P3.c_2("on_hold_by_self")
        public boolean onHoldBySelf;
    }
}
