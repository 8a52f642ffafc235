/*
 * Wraps the engagement REST service and the visitor event stream for chat. Fetching the transcript
 * and posting messages go through the Retrofit API with the visitor's bearer token, while incoming
 * agent messages and typing status are derived from VisitorManagerImpl events. Preview text is
 * pushed over a socket channel instead. The static helpers are the per-event predicates and
 * mappers that the Rx chains call.
 */
package com.zenrolix;

import android.annotation.SuppressLint;

import com.zenrolix.androidsdk.chat.Chat;
import com.zenrolix.androidsdk.chat.SendMessagePayload;
import com.zenrolix.androidsdk.internal.VisitorManagerImpl;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.adapter.rxjava3.Result;

public class ChatRepository {
  private final static String UPDATE_CHAT_MESSAGE_PREVIEW_EVENT = "engagement:chat_message:preview_update";

  private final EngagementService api;

  public ChatRepository(ServerConfig environment) {
    // Builds the Retrofit service for the given server config; the package-private constructor
    // below lets a caller supply its own EngagementService.
    this(ApiClientFactory.createApiRetrofit(environment).create(EngagementService.class));
  }

  ChatRepository(EngagementService api) {
    this.api = api;
  }

  private static boolean isSentBySender(String senderId, JSONObject json) throws JSONException {
    return json.getJSONObject("sender").getString("id").equals(senderId);
  }

  public Single<TranscriptMessageResponse[]> fetchMessages(
      VisitorCredentials visitor, String engagementId) {

    // The raw response is unwrapped through ResponseHandler.toSingle, which decides success or
    // failure.
    return api.getChatTranscript(visitor.getBearerToken(), engagementId)
        .flatMap(ResponseHandler.INSTANCE::toSingle);
  }

  private static ChatMessageResponse parseChatMessage(JSONObject json) {
    return ApiClientFactory.parse(json.toString(), ChatMessageResponse.class);
  }

  public Observable<ChatMessageResponse> chatMessages(VisitorManagerImpl visitorManager) {
    // Empty event objects are dropped before parsing, and only messages for which isSentByAgent
    // holds are emitted.
    return
        visitorManager.observeEvents(VisitorManagerImpl.VisitorEvent.CHAT_MESSAGE)
            .filter(ChatRepository::isNonEmpty)
            .map(ChatRepository::parseChatMessage)
            .filter(ChatMessageResponse::isSentByAgent);
  }

  private static boolean isNonEmpty(JSONObject json) {
    return json.length() > 0;
  }

  private static JSONObject latestByClock(JSONObject previous, JSONObject latest) throws JSONException {
    // Keeps the object with the strictly higher clock, and on a tie the earlier one stays; with
    // previous clock 5 and latest clock 3, previous is kept, so a late out-of-order update cannot
    // overwrite newer state.
    return latest.getInt("clock") > previous.getInt("clock") ? latest : previous;
  }

  private static boolean matchesEngagement(String engagementId, JSONObject json) throws JSONException {
    return json.getString("engagement_id").equals(engagementId);
  }

  private static Boolean parseTyping(JSONObject update) throws JSONException {
    return update.getBoolean("typing");
  }

  public Observable<Boolean> typingStatus(
      VisitorManagerImpl visitorManager, String engagementId, String senderId) {

    // scan carries the newest update by clock forward, and distinctUntilChanged suppresses
    // repeats, so typing values true, true, false emit true then false.
    return
        visitorManager.observeEvents(VisitorManagerImpl.VisitorEvent.OPERATOR_TYPING)
            .filter(j -> matchesEngagement(engagementId, j))
            .filter(j -> isSentBySender(senderId, j))
            .scan(ChatRepository::latestByClock)
            .map(ChatRepository::parseTyping)
            .distinctUntilChanged();
  }

  @SuppressLint("CheckResult")
  public void sendPreviewUpdate(
      SocketChannel webSocket, String text, EngagementData engagementData) {

    try {
      JSONObject json = new JSONObject();
      json.put("engagement_id", engagementData.getId());
      json.put("content", text);

      webSocket.emit(UPDATE_CHAT_MESSAGE_PREVIEW_EVENT, json);
    } catch (Throwable error) {
      // Rethrows the caught exception unchanged, including a checked JSONException, even though
      // the method declares none.
      throw sneakyThrow(error);
    }
  }

  /**
   * Goes through sendChatMessage, keyed by the payload's message id.
   */
  public Single<Result<ChatMessageResponse>> sendMessage(
      VisitorCredentials visitor, String engagementId, SendMessagePayload message) {

    SendMessageRequest request = new SendMessageRequest(
        message.getContent(),
        MessageCategory.CHAT,
        Chat.Participant.OPERATOR,
        message.getAttachment());

    return api.sendChatMessage(visitor.getBearerToken(), request, engagementId, message.getMessageId());
  }

  // Rethrows checked exceptions without wrapping them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
