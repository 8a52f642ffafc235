package com.zenrolix.androidsdk;

import java.util.Optional;
import java.util.function.Consumer;

/**
 * Represents a pending, incoming engagement request from an operator.
 * This type of engagement is initiated by the operator.
 */
public interface IncomingEngagementRequest extends EngagementRequest {
    /**
     * Retrieves the engagement request's source
     * @return The operator which has requested the engagement
     */
    Operator getOperator();

    /**
     * Instructs Glia's SDK to either prepare for the engagement, or launch Glia's engagement screen
     * @param token  optional token
     * @param onResult to be executed when an outcome has been obtained
     */
    void accept(String token, Consumer<GliaException> onResult);

    /**
     * Instructs Glia's SDK to decline the engagement request.
     * The onResult (no error callback represents the outcome)
     * @param onResult to be executed when an outcome has been obtained
     */
    void decline(Consumer<GliaException> onResult);

    //region Overrides
    @Override
    <T> void on(EngagementRequestEvent<T> event, Consumer<T> onValue);

    /**
     * These overrides only redeclare the EngagementRequest methods, so an incoming request
     * registers events the same way. Events without a value are typed on Void and take a Runnable.
     */
    @Override
    void on(EngagementRequestEvent<? super Void> event, Runnable onEmpty);

    @Override
    <T> void off(EngagementRequestEvent<T> event, Consumer<T> onValue);

    @Override
    void off(EngagementRequestEvent<? super Void> event, Runnable onEmpty);

    @Override
    String getId();

    /**
     * Callers must handle an empty Optional when no outcome is present.
     */
    @Override
    Optional<EngagementRequest.Outcome> getOutcome();
    //endregion

    //region Deprecations
    /**
     * Instructs Glia's SDK to either prepare for the engagement, or launch Glia's engagement screen
     * @param visitorContext ignored
     * @param onResult to be executed when an outcome has been obtained
     * @deprecated Use {@link #accept(String, Consumer)}
     */
    @Deprecated(forRemoval = true, since = "0.24.5")
    default void accept(VisitorContext visitorContext, Consumer<GliaException> onResult) {
        // visitorContext is ignored, so this behaves exactly like accept(null, onResult). The
        // String cast is needed because a bare null would also match this VisitorContext overload.
        accept((String) null, onResult);
    }
    //endregion
}
