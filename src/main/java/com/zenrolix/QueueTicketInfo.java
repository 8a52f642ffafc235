/*
 * Holds a queue ticket's id, site id and state as Gson reads them, and compares tickets by all
 * three.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.queuing.QueueTicket;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class QueueTicketInfo {

    @SerializedName("id")
    private String id;

    @SerializedName("site_id")
    private String siteId;

    @SerializedName("state")
    private QueueTicket.State state;

    public String getId() {
        return id;
    }

    public String getSiteId() {
        return siteId;
    }

    public QueueTicket.State getState() {
        return state;
    }

    /**
     * True only for REQUEST_SENT and ENQUEUED. Any other state, including null, counts as not
     * waiting.
     */
    public boolean isWaiting() {
        return state == QueueTicket.State.REQUEST_SENT || state == QueueTicket.State.ENQUEUED;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof QueueTicketInfo)) return false;
        QueueTicketInfo that = (QueueTicketInfo) obj;
        // A ticket with the same id but a new state is unequal, so a state change shows up as a
        // different value. hashCode uses the same three fields.
        return Objects.equals(id, that.id) && Objects.equals(siteId, that.siteId) && state == that.state;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, siteId, state);
    }
}
