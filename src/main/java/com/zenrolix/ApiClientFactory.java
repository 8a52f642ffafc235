/*
 * Builds, once at class load, a shared Gson and a shared Retrofit that uses it for request and
 * response bodies and returns RxJava 3 types. Gson gets custom adapters for queues, chat
 * participants, message attachments, visitor create, renew and update requests, and raw JSONObject
 * values, plus a set of enums that all share one EnumCustomParser. Each create method copies the
 * shared Retrofit with newBuilder, which keeps the converter and call adapter, and swaps in one
 * base URL from ServerConfig: the main API, the client logger or the omnibrowse endpoint. The
 * parse helpers use the same Gson, so JSON parsed by hand follows the same rules as network
 * responses.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.Engagement;
import com.zenrolix.androidsdk.EngagementRequest;
import com.zenrolix.androidsdk.chat.Chat;
import com.zenrolix.androidsdk.comms.MediaDirection;
import com.zenrolix.androidsdk.engagement.EngagementFile;
import com.zenrolix.androidsdk.engagement.EngagementState;
import com.zenrolix.androidsdk.engagement.Survey;
import com.zenrolix.androidsdk.internal.parsing.ChatParticipantCustomParser;
import com.zenrolix.androidsdk.internal.parsing.CreateVisitorRequestParser;
import com.zenrolix.androidsdk.internal.parsing.EnumCustomParser;
import com.zenrolix.androidsdk.internal.parsing.JSONObjectParser;
import com.zenrolix.androidsdk.internal.parsing.MessageAttachmentCustomParser;
import com.zenrolix.androidsdk.internal.parsing.QueueCustomParser;
import com.zenrolix.androidsdk.internal.parsing.RenewVisitorRequestParser;
import com.zenrolix.androidsdk.internal.parsing.VisitorInfoSerializer;
import com.zenrolix.androidsdk.queuing.Queue;
import com.zenrolix.androidsdk.queuing.QueueState;
import com.zenrolix.androidsdk.queuing.QueueTicket;
import com.zenrolix.androidsdk.visitor.VisitorInfoUpdateRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientFactory {
    /**
     * Shared by the Retrofit converter and both parse methods; the static initializer builds it
     * before any of them can run.
     */
    private static final Gson gson;
    private static final Retrofit retrofit;

    static {
        // One instance is registered for every enum type listed below, so all of them go through
        // the same conversion logic.
        EnumCustomParser commonEnumParser = new EnumCustomParser();
        // serializeNulls writes null fields as JSON null instead of leaving them out.
        // registerTypeAdapter binds each adapter to that exact class only, so a subclass of a
        // registered type does not pick up the adapter.
        gson = new GsonBuilder()
            .serializeNulls()
            .registerTypeAdapter(Queue.class, new QueueCustomParser())
            .registerTypeAdapter(Chat.Participant.class, new ChatParticipantCustomParser())
            .registerTypeAdapter(MessageAttachmentImpl.class, new MessageAttachmentCustomParser())
            .registerTypeAdapter(VisitorInfoUpdateRequestImpl.class, new VisitorInfoSerializer())
            .registerTypeAdapter(ExternalAuthRequest.class, new CreateVisitorRequestParser())
            .registerTypeAdapter(VisitorAuthPayload.class, new RenewVisitorRequestParser())
            .registerTypeAdapter(JSONObject.class, new JSONObjectParser())
            .registerTypeAdapter(EngagementRequest.Outcome.class, commonEnumParser)
            .registerTypeAdapter(EngagementState.VisitorStatus.class, commonEnumParser)
            .registerTypeAdapter(EngagementFile.ScanResult.class, commonEnumParser)
            .registerTypeAdapter(Engagement.MediaType.class, commonEnumParser)
            .registerTypeAdapter(MediaDirection.class, commonEnumParser)
            .registerTypeAdapter(MessageCategory.class, commonEnumParser)
            .registerTypeAdapter(QueueTicket.State.class, commonEnumParser)
            .registerTypeAdapter(QueueState.Status.class, commonEnumParser)
            .registerTypeAdapter(VisitorInfoUpdateRequest.NoteUpdateMethod.class, commonEnumParser)
            .registerTypeAdapter(VisitorInfoUpdateRequest.CustomAttributesUpdateMethod.class, commonEnumParser)
            .registerTypeAdapter(Survey.SurveyType.class, commonEnumParser)
            .registerTypeAdapter(Survey.Question.QuestionType.class, commonEnumParser)
            .create();

        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit.Builder.build throws if no base URL is set, so one is set here; every create
        // method below replaces it.
        builder.baseUrl("http://default.url");
        builder
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create());

        retrofit = builder.build();
    }

    /**
     * Retrofit rejects a base URL whose path does not end in '/', and relative endpoint paths such
     * as sites/tokens resolve against it.
     */
    public static Retrofit createApiRetrofit(ServerConfig env) {
        return retrofit
                .newBuilder()
                .baseUrl(env.getApiUrl())
                .build();
    }

    /**
     * Gson returns null when json is null or empty, and malformed JSON throws JsonSyntaxException.
     */
    public static <T> T parse(String json, Class<T> model) {
        return gson.fromJson(json, model);
    }

    /**
     * Goes through the object's JSON text, so the registered JSONObject adapter plays no part
     * here; a null json throws NullPointerException.
     */
    public static <T> T parse(JSONObject json, Class<T> model) {
        return parse(json.toString(),  model);
    }

    /**
     * Same copy-and-rebase step as createApiRetrofit, pointed at the client logger URL.
     */
    public static Retrofit createClientLoggerRetrofit(ServerConfig sdkEnvironment) {
        return retrofit
                .newBuilder()
                .baseUrl(sdkEnvironment.getClientLoggerUrl())
                .build();
    }

    /**
     * Same copy-and-rebase step, pointed at the omnibrowse URL.
     */
    public static Retrofit createOmnibrowseRetrofit(ServerConfig sdkEnvironment) {
        return retrofit
                .newBuilder()
                .baseUrl(sdkEnvironment.getOmnibrowseUrl())
                .build();
    }
}
