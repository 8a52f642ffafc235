/*
 * Holds a fixed snapshot of an engagement. The constructor reads the id, operator, visitor status
 * and capabilities from an EngagementData once. The getters and toString return those stored
 * references, so later calls never go back to the source object.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.Operator;
import com.zenrolix.androidsdk.engagement.Capabilities;
import com.zenrolix.androidsdk.engagement.EngagementState;

public class EngagementStateImpl implements EngagementState {
    private final String id;
    private final Operator operator;
    private final VisitorStatus visitorStatus;
    private final Capabilities capabilities;

    /**
     * All four values are read at construction, and a null engagementData throws a
     * NullPointerException here.
     */
    public EngagementStateImpl(EngagementData engagementData) {
        this.id = engagementData.getId();
        this.operator = engagementData.getOperator();
        this.visitorStatus = engagementData.getStatus();
        this.capabilities = engagementData.getCapabilities();
    }

    @Override
    public Capabilities getCapabilities() {
        return capabilities;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Operator getOperator() {
        return operator;
    }

    @Override
    public VisitorStatus getVisitorStatus() {
        return visitorStatus;
    }

    @Override
    public String toString() {
        // The label uses the interface name EngagementState, not the class name.
        return "EngagementState{" +
                "id='" + id + '\'' +
                ", operator=" + operator +
                ", visitorStatus=" + visitorStatus +
                ", capabilities=" + capabilities +
                '}';
    }
}
