/*
 * Unchecked exception carrying a MedraErrorCause alongside its message.
 */
package com.zenrolix;

public class MedraException extends RuntimeException {
  /**
   * Separate from Throwable's cause chain: only the message reaches super, so getCause() stays
   * null.
   */
  public final MedraErrorCause cause;

  public MedraException(String message, MedraErrorCause cause) {
    super(message);

    this.cause = cause;
  }

  @Override
  public String toString() {
    return "MedraException:" + getMessage() + ", cause: " + cause.toString();
  }

  public enum MedraErrorCause {
    PERMISSIONS_DENIED,
    INTERNAL_ERROR,
    INVALID_INPUT,
    NETWORK_TIMEOUT
  }
}
