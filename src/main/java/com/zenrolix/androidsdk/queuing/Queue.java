/*
 * Describes one queue by id, name and default flag; its status and media types are wrapped in a
 * QueueState that the constructor builds, and toString prints all of them together.
 */
package com.zenrolix.androidsdk.queuing;

import com.zenrolix.androidsdk.Engagement;

public class Queue {

    private final String id;
    private final String name;
    private final QueueState state;
    /**
     * Boxed, so it may be null when no value was given, and callers of isDefault must allow for
     * that.
     */
    private final Boolean isDefault;

    public Queue(String id, String name, QueueState.Status status, Engagement.MediaType[] medias, Boolean isDefault) {
        this.id = id;
        this.name = name;
        this.isDefault = isDefault;
        // The status and media array go straight into a new QueueState; the array is not copied,
        // so whoever passed it still shares it.
        this.state = new QueueState(status, medias);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public QueueState getState() {
        return state;
    }

    public Boolean isDefault() {
        return isDefault;
    }

    @Override
    public String toString() {
        return "Queue{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", isDefault=" + isDefault +
                ", state=" + state +
                '}';
    }
}
