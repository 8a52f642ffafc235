/*
 * Converts Retrofit Result values into RxJava Single, Completable or Maybe, mapping failures to
 * GliaException. Transport errors become INTERNAL_ERROR for JSON parse problems and
 * NETWORK_TIMEOUT otherwise. Non-success HTTP responses go through exception factories, newest
 * first, ending with a status-code-to-cause table, then a generic INTERNAL_ERROR if none returns
 * one. A null success body gives an empty Maybe, which toSingle turns into an error and
 * toCompletable accepts.
 */
package com.zenrolix;

import android.text.TextUtils;

import com.zenrolix.androidsdk.GliaException;
import com.google.gson.JsonParseException;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import retrofit2.Response;
import retrofit2.adapter.rxjava3.Result;

public class ResponseHandler {
  /**
   * Shared instance: addCause and addHandler change it for every user, while create() returns an
   * independent one.
   */
  public static final ResponseHandler INSTANCE = new ResponseHandler();

  private final Map<Integer, GliaException.Cause> defaultCauses = new HashMap<>();
  private final Map<Integer, GliaException.Cause> customCauses;

  private final LinkedList<GliaExceptionFactory> handlers;

  private ResponseHandler() {
    defaultCauses.put(401, GliaException.Cause.AUTHENTICATION_ERROR);
    defaultCauses.put(403, GliaException.Cause.FORBIDDEN);
    defaultCauses.put(422, GliaException.Cause.INVALID_INPUT);
    defaultCauses.put(498, GliaException.Cause.NETWORK_TIMEOUT);
    defaultCauses.put(499, GliaException.Cause.NETWORK_TIMEOUT);

    // Starts as a copy of the defaults, so addCause can override a default code or add a new one
    // without touching defaultCauses.
    customCauses = new HashMap<>(defaultCauses);

    handlers = new LinkedList<>();

    // This factory stays last, because addHandler only ever inserts newer factories in front of
    // it.
    handlers.add(new CauseExceptionFactory() {
      @Override
      public GliaException.Cause causeFor(int code) {
        GliaException.Cause cause = customCauses.get(code);

        return cause == null ? defaultCauses.get(code) : cause;
      }
    });
  }

  public static ResponseHandler create() {
    return new ResponseHandler();
  }

  public ResponseHandler addCause(int code, GliaException.Cause cause) {
    customCauses.put(code, cause);

    return this;
  }

  public <T> Single<T> toSingle(Result<T> result) {
    return toMaybe(result).switchIfEmpty(ResponseHandler::errorOnNullBody);
  }

  public Completable toCompletable(Result<?> result) {
    return toMaybe(result).ignoreElement();
  }

  public ResponseHandler addHandler(GliaExceptionFactory factory) {
    handlers.addFirst(factory);

    return this;
  }

  private GliaException createException(
      String error,
      int statusCode) {
    for (GliaExceptionFactory factory : handlers) {
      GliaException exception = factory.createException(error, statusCode);

      if (exception != null) {
        return exception;
      }
    }

    // The status is appended only when both are present: "Not found" with 404 gives "Not found
    // (code=404)", while an empty or null message is kept as is.
    String message = !TextUtils.isEmpty(error) && statusCode != 0
        ? error + " (code=" + statusCode + ")"
        : error;

    return new GliaException(message, GliaException.Cause.INTERNAL_ERROR);
  }

  private static void errorOnNullBody(SingleObserver o) {
    o.onError(new GliaException(
        "Response body can't be `null`",
        GliaException.Cause.INTERNAL_ERROR
    ));
  }

  private <T> Maybe<T> toMaybe(Result<T> result) {
    if (result.isError()) {
      Throwable error = result.error();

      if (error instanceof JsonParseException) {
        return Maybe.error(new GliaException(
            error.getMessage(),
            GliaException.Cause.INTERNAL_ERROR));
      } else if (error instanceof IOException) {
        return Maybe.error(
            new GliaException(error.getMessage(), GliaException.Cause.NETWORK_TIMEOUT));
      }

      // Any other transport error, IOException or not, also maps to NETWORK_TIMEOUT.
      return Maybe.error(
          new GliaException(error.getMessage(), GliaException.Cause.NETWORK_TIMEOUT));
    }

    Response<T> response = result.response();

    if (!response.isSuccessful()) {
      String errorMessage = null;

      // A failed read of the error body is ignored and falls back to the HTTP status message
      // below.
      if (response.errorBody() != null) {
        try {
          errorMessage = response.errorBody().string();
        } catch (Throwable ignored) {
        }
      }

      if (errorMessage == null || errorMessage.isEmpty()) {
        errorMessage = response.message();
      }

      return Maybe.error(createException(errorMessage, response.code()));
    }

    T body = response.body();

    if (body == null) {
      return Maybe.empty();
    }

    return Maybe.just(body);
  }
}
