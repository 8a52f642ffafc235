/*
 * Event descriptor tying the name below to the QueueTicket type, so handlers for it are typed to
 * queue tickets.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.Glia;
import com.zenrolix.androidsdk.queuing.QueueTicket;

public class OmnicoreQueueTicketEvent implements Glia.OmnicoreEvent<QueueTicket> {
    @Override
    public String getName() {
        return "omnicore-queue-ticket";
    }

    @Override
    public Class<QueueTicket> getType() {
        return QueueTicket.class;
    }
}
