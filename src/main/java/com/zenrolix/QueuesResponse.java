package com.zenrolix;

import com.zenrolix.androidsdk.queuing.Queue;
import com.google.gson.annotations.SerializedName;

public class QueuesResponse {
    /**
     * Null when the response has no "queues" key.
     */
    @SerializedName("queues")
    private Queue[] queues;

    public Queue[] getQueues() {
        return queues;
    }
}
