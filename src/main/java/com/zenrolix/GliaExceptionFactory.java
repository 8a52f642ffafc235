package com.zenrolix;

import com.zenrolix.androidsdk.GliaException;

public interface GliaExceptionFactory {
  /**
   * Builds a GliaException from an error body and an HTTP status code.
   */
  GliaException createException(String errorBody, int statusCode);
}
