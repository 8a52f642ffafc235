package com.zenrolix.androidsdk.secureconversations;

import android.net.Uri;

import com.zenrolix.androidsdk.GliaException;
import com.zenrolix.androidsdk.RequestCallback;
import com.zenrolix.androidsdk.chat.ChatMessage;
import com.zenrolix.androidsdk.chat.MessageAttachment;
import com.zenrolix.androidsdk.chat.SendMessagePayload;
import com.zenrolix.androidsdk.chat.VisitorMessage;
import com.zenrolix.androidsdk.engagement.EngagementFile;

import java.io.File;
import java.io.InputStream;

/**
 * Allow you to manage the engagement chat history
 */
public interface SecureConversations {

    /**
     * Sends message to the operator
     *
     * @param payload        used to send message encapsulated in an object along with the message attachment
     * @param filesForUpload message attachments which compatibility with the {@link MessageAttachment}
     * @param callback       Result callback. {@link VisitorMessage} will be pushed here if request is successfull. Otherwise, will return {@link GliaException}.
     */

    void send(SendMessagePayload payload, String[] filesForUpload, RequestCallback<VisitorMessage> callback);

    /**
     * Text-only overload: forwards with a null attachment, so an empty message is rejected by the
     * check below.
     */
    default void send(String message, String[] filesForUpload, RequestCallback<VisitorMessage> callback) {
        send(message, filesForUpload, null, callback);
    }

    /**
     * Input is rejected only when the text is empty and there is no attachment. isEmpty checks
     * length only, so whitespace-only text is sent. A null message throws NullPointerException
     * before the callback is reached.
     */
    default void send(String message, String[] filesForUpload, MessageAttachment attachment, RequestCallback<VisitorMessage> callback) {
        if (message.isEmpty() && attachment == null) {
            // The error goes to the callback with a null result, and nothing is sent.
            callback.onResult(null, new GliaException("Message can't be blank", GliaException.Cause.INVALID_INPUT));
        } else {
            // An attachment with empty text is still sent; the payload carries both values as
            // given.
            SendMessagePayload payload = new SendMessagePayload(message, attachment);
            send(payload, filesForUpload, callback);
        }
    }

    /**
     * Fetches the entire visitor chat transcript from current active engagement
     *
     * @param callback Result callback. Returns a list of {@link ChatMessage}.
     */
    void fetchChatTranscript(RequestCallback<ChatMessage[]> callback);

    /**
     * Returns an {@link InputStream} which you can use to download files. The file can be downloaded only if their {@link ChatMessage.Attachment#getExpiry()} is null or belongs to future
     *
     * @param attachment identifier of the message file attachment
     * @param callback   Result callback. {@link InputStream} will be pushed here if request is successfull. Otherwise, will return {@link GliaException}.
     */
    void fetchFile(String attachment, RequestCallback<InputStream> callback);

    /**
     * Returns the count of unread messages received from the operator since the last time {@link #markMessagesRead(RequestCallback)}  } was called.
     *
     * @param callback Integer will be pushed here if request is successfull. Otherwise, will return {@link GliaException}. null is returned if there is no active engagement.
     */
    void getUnreadMessageCount(RequestCallback<Integer> callback);

    /**
     * Marks all the messages received from the operator as read.
     *
     * @param callback indicate that operation succeed or not
     */
    void markMessagesRead(RequestCallback<Void> callback);

    /**
     * Uploads a file. The method expects the file URI that is retrieved by launching the intent {@link Intent#ACTION_GET_CONTENT}
     *
     * @param content  file URI
     * @param callback Result callback. {@link EngagementFile} will be pushed here if request is successfull. Otherwise, will return {@link GliaException}.
     */
    void uploadFile(Uri content, RequestCallback<EngagementFile> callback);

    /**
     * Variant of uploadFile for content already available as a File instead of a content URI.
     */
    void uploadFile(File content, RequestCallback<EngagementFile> callback);
}
