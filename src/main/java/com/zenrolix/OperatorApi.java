/*
 * Retrofit endpoint fetching one operator by id with a caller-supplied Authorization header;
 * wrapping the reply in Result means HTTP and network failures arrive as values rather than Single
 * errors.
 */
package com.zenrolix;

import io.reactivex.rxjava3.core.Single;

import retrofit2.adapter.rxjava3.Result;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface OperatorApi {
    @Headers({
            "Accept: application/vnd.examplesoft.v1+json",
            "User-Agent: Examplesoft Android SDK 1.3.0"
    })
    @GET("operators/{operator_id}")
    Single<Result<OperatorData>> getOperator(@Path("operator_id") String operatorId,
                                             @Header("Authorization") String authorization);
}
