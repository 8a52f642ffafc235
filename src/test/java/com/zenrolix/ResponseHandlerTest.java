/*
 * Drives ResponseHandler.toSingle with Retrofit Result values built in memory, each error body
 * holding the same small JSON, and asserts which GliaException cause the blocking Single throws.
 * It uses both the shared INSTANCE and a handler from create() with an added 409 mapping, so the
 * test also shows that addCause leaves INSTANCE unchanged.
 */
package com.zenrolix;

import static com.zenrolix.androidsdk.GliaException.Cause.ALREADY_QUEUED;
import static com.zenrolix.androidsdk.GliaException.Cause.AUTHENTICATION_ERROR;
import static com.zenrolix.androidsdk.GliaException.Cause.FORBIDDEN;
import static com.zenrolix.androidsdk.GliaException.Cause.INTERNAL_ERROR;
import static com.zenrolix.androidsdk.GliaException.Cause.INVALID_INPUT;
import static com.zenrolix.androidsdk.GliaException.Cause.NETWORK_TIMEOUT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.zenrolix.androidsdk.GliaException;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import retrofit2.adapter.rxjava3.Result;

/**
 * The backend's error statuses as GliaException causes: 401, 403 and 422 by default, 409 only where a handler adds
 * it (without changing the shared handler), anything else an internal error naming the status, and a failed
 * connection a network timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {

    @Test
    public void mapsStatusesToCauses() {
        assertEquals(AUTHENTICATION_ERROR, error(ResponseHandler.INSTANCE, 401).cause);
        assertEquals(FORBIDDEN, error(ResponseHandler.INSTANCE, 403).cause);
        assertEquals(INVALID_INPUT, error(ResponseHandler.INSTANCE, 422).cause);
        // create() gives a separate handler; the 409 mapping added to it must not reach INSTANCE,
        // which the next lines check.
        assertEquals(ALREADY_QUEUED, error(ResponseHandler.create().addCause(409, ALREADY_QUEUED), 409).cause);
        GliaException conflict = error(ResponseHandler.INSTANCE, 409);
        assertEquals(INTERNAL_ERROR, conflict.cause);
        // An unmapped status keeps the response body as the message and appends the status as
        // "(code=409)".
        assertEquals("{\"details\":\"Conflict\"} (code=409)", conflict.getMessage());
        assertEquals(NETWORK_TIMEOUT, error(Result.error(new IOException("Connection reset"))).cause);
    }

    /**
     * Wraps an error response of the given status, with the fixed JSON body, in a Result as the
     * Retrofit RxJava3 adapter would deliver it.
     */
    private static GliaException error(ResponseHandler handler, int status) {
        return error(handler, Result.response(Response.error(status,
                ResponseBody.create("{\"details\":\"Conflict\"}", MediaType.get("application/json")))));
    }

    private static GliaException error(Result<Object> result) {
        return error(ResponseHandler.INSTANCE, result);
    }

    private static GliaException error(ResponseHandler handler, Result<Object> result) {
        // blockingGet rethrows the Single's error; assertThrows fails the test if nothing is
        // thrown or it is not a GliaException.
        return assertThrows(GliaException.class, () -> handler.toSingle(result).blockingGet());
    }
}
