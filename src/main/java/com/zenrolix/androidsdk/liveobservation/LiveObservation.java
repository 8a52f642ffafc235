/*
 * A two-method contract implemented elsewhere: pause stops observation and resume restarts it,
 * with no return value or error reporting.
 */
package com.zenrolix.androidsdk.liveobservation;

/**
 * Pauses and resumes the live observation of the visitor's screen.
 */
public interface LiveObservation {

    void pause();

    void resume();
}
