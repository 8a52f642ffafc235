package com.zenrolix;

import com.zenrolix.androidsdk.GliaException;

public interface GliaExceptionFactory {
  /**
   * Builds a GliaException from an error code and an HTTP status code.
   */
  GliaException createException(String code, int statusCode);
}
