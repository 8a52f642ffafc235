/*
 * Adds cancellation to an engagement request, either without feedback or with a handler that is
 * given a GliaException.
 */
package com.zenrolix.androidsdk;

import java.util.function.Consumer;

/**
 * An engagement request sent by the visitor to an operator, which the visitor can cancel.
 */
public interface OutgoingEngagementRequest extends EngagementRequest {

    void cancel();

    void cancel(Consumer<GliaException> onResult);
}
