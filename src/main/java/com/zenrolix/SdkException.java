/*
 * Defines the SDK's unchecked exception, which adds an ErrorType category to the usual message and
 * cause so callers can tell an invalid URL, a connection failure and a parsing failure apart.
 */
package com.zenrolix;

/**
 * An exception for indicating error causes.
 */
public class SdkException extends RuntimeException {
  /**
   * Lets handlers branch on the cause category; the constructor accepts any value, including null.
   */
  public final ErrorType type;

  /**
   * Creates a {@link SdkException}.
   *
   * @param type The error type.
   * @param message The error message.
   * @param cause The error cause.
   */
  public SdkException(ErrorType type, String message, Throwable cause) {
    // The message and cause go to RuntimeException, so getMessage and getCause return them exactly
    // as given.
    super(message, cause);
    this.type = type;
  }

  /** The error type. */
  public enum ErrorType {
    /** Signals that provided URL is invalid. */
    INVALID_URL,
    /** Signals that an error occured during connection.*/
    CONNECTION_ERROR,
    /** Signals that an error occured during parsing.*/
    PARSING_ERROR
  }
}
