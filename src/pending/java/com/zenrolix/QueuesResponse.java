package com.zenrolix;

import com.zenrolix.androidsdk.queuing.Queue;

public class QueuesResponse {
    /**
     * Null when the response has no "queues" key.
     */
    @Serialization.SerializedName("queues")
    private Queue[] queues;

    public Queue[] getQueues() {
        return queues;
    }
}
