/*
 * Implements secure conversations by chaining RxJava requests. Each operation first resolves the
 * visitor through the visitor manager, then calls the chat API with it, unwraps the response with
 * ResponseHandler, and hands the result or error to a RequestCallback. The only state is the time
 * of the last successful mark-as-read: markMessagesRead writes it, getUnreadMessageCount reads it
 * and clear zeroes it.
 */
package com.zenrolix.androidsdk.internal;

import android.annotation.SuppressLint;
import android.net.Uri;

import com.zenrolix.ChatApiRepository;
import com.zenrolix.GliaWrapperException;
import com.zenrolix.PushNotificationsManager;
import com.zenrolix.ResponseHandler;
import com.zenrolix.SafeExecutor;
import com.zenrolix.SecureMessageResponse;
import com.zenrolix.TranscriptMessageResponse;
import com.zenrolix.androidsdk.RequestCallback;
import com.zenrolix.androidsdk.chat.Chat;
import com.zenrolix.androidsdk.chat.ChatMessage;
import com.zenrolix.androidsdk.chat.SendMessagePayload;
import com.zenrolix.androidsdk.chat.VisitorMessage;
import com.zenrolix.androidsdk.engagement.EngagementFile;
import com.zenrolix.androidsdk.secureconversations.SecureConversations;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Secure conversations of the visitor over the messaging endpoints, which need no engagement.
 * Callbacks run on the main thread.
 * <p>
 * No endpoint gives the unread count and the transcript carries no read flag, so the count is the
 * number of operator messages in the transcript created after the last successful
 * {@link #markMessagesRead(RequestCallback)} of this session.
 */
public class ChatManager implements SecureConversations {
    private final ChatApiRepository chatApi;
    private final VisitorManagerImpl visitorManager;
    private final PushNotificationsManager pushNotifications;
    /**
     * When the last successful mark-as-read request was sent; 0 before that and after clear().
     */
    private volatile long readUntilMillis = 0;

    public ChatManager(ChatApiRepository chatApi, VisitorManagerImpl visitorManager, PushNotificationsManager pushNotifications) {
        this.chatApi = chatApi;
        this.visitorManager = visitorManager;
        this.pushNotifications = pushNotifications;
    }

    /**
     * filesForUpload is sent as the message's queue ids.
     */
    @Override
    public void send(SendMessagePayload payload, String[] filesForUpload, RequestCallback<VisitorMessage> callback) {
        // The push token and events are read inside the flatMap, so they are the values current
        // when the visitor resolves, not when send is called.
        deliver(visitorManager.getVisitor()
                .flatMap(visitor -> chatApi.sendMessage(visitor, payload, filesForUpload, pushNotifications.getToken(), pushNotifications.getPushEvents()))
                .flatMap(ResponseHandler.INSTANCE::toSingle)
                .map(SecureMessageResponse::toVisitorMessage), callback);
    }

    @Override
    public void fetchChatTranscript(RequestCallback<ChatMessage[]> callback) {
        deliver(fetchTranscript(), callback);
    }

    @Override
    public void fetchFile(String attachment, RequestCallback<InputStream> callback) {
        deliver(chatApi.downloadFile(attachment, visitorManager), callback);
    }

    @Override
    public void getUnreadMessageCount(RequestCallback<Integer> callback) {
        // Read once before the fetch, so a mark-as-read that completes while the transcript loads
        // does not change this count.
        final long readUntil = readUntilMillis;
        deliver(fetchTranscript().map(messages -> countOperatorMessagesAfter(messages, readUntil)), callback);
    }

    @SuppressLint("CheckResult")
    @Override
    public void markMessagesRead(RequestCallback<Void> callback) {
        // Taken before the request is sent. An operator message created while the request is in
        // flight, say at 1,200 ms with requestedAt at 1,000 ms, therefore still counts as unread
        // afterwards.
        final long requestedAt = System.currentTimeMillis();
        // This chain completes with no value, so it cannot use deliver. The read time is stored in
        // the success handler, on the main thread, before the callback runs.
        visitorManager.getVisitor()
                .flatMap(chatApi::markChatMessagesRead)
                .flatMapCompletable(ResponseHandler.INSTANCE::toCompletable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    // Written only on success; a failed request leaves the previous time, so the
                    // count is unchanged.
                    readUntilMillis = requestedAt;
                    SafeExecutor.notifyResult(callback, null);
                }, error -> SafeExecutor.notifyError(callback, error));
    }

    /**
     * A file that can't be read is reported to the callback, and nothing is sent.
     */
    @Override
    public void uploadFile(Uri content, RequestCallback<EngagementFile> callback) {
        try {
            deliver(chatApi.uploadFile(content, visitorManager), callback);
        } catch (GliaWrapperException e) {
            SafeExecutor.notifyError(callback, e);
        }
    }

    @Override
    public void uploadFile(File content, RequestCallback<EngagementFile> callback) {
        try {
            // As with the Uri variant, a synchronous GliaWrapperException from building the upload
            // goes to the callback instead of to the caller.
            deliver(chatApi.uploadFile(content, visitorManager), callback);
        } catch (GliaWrapperException e) {
            SafeExecutor.notifyError(callback, e);
        }
    }

    /**
     * Forgets what was marked read, when the visitor session or authentication is cleared.
     */
    public void clear() {
        readUntilMillis = 0;
    }

    private Single<ChatMessage[]> fetchTranscript() {
        // Each transcript entry is converted one to one, in the server's order; an empty
        // transcript gives an empty array.
        return visitorManager.getVisitor()
                .flatMap(chatApi::fetchChatTranscript)
                .flatMap(ResponseHandler.INSTANCE::toSingle)
                .map(entries -> Arrays.stream(entries).map(TranscriptMessageResponse::toChatMessage).toArray(ChatMessage[]::new));
    }

    private static int countOperatorMessagesAfter(ChatMessage[] messages, long readUntil) {
        // The comparison is strict, so a message stamped exactly at readUntil counts as read. With
        // readUntil at 0, which is the value after clear or before any mark, every operator
        // message with a positive timestamp counts. Example: with readUntil at 1,000, operator
        // messages at 900 and 1,500 and a visitor message at 2,000 give a count of 1.
        return (int) Arrays.stream(messages)
                .filter(message -> message.getSenderType() == Chat.Participant.OPERATOR && message.getTimestamp() > readUntil)
                .count();
    }

    @SuppressLint("CheckResult")
    private static <T> void deliver(Single<? extends T> request, RequestCallback<T> callback) {
        // observeOn moves only the callbacks onto the main thread; upstream work keeps its own
        // scheduling. The subscription is not kept, so it lives until the Single succeeds or
        // fails.
        request.observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> SafeExecutor.notifyResult(callback, result), error -> SafeExecutor.notifyError(callback, error));
    }
}
