/*
 * Exercises the secure conversations API with no engagement open. A message is sent and read back
 * from the backend's store. A file is uploaded both from disk and through a content Uri served by
 * the nested Picked provider, and both uploads are fetched back and compared. An operator reply
 * then makes a two-message transcript and one unread message, which markMessagesRead clears.
 * Picked keeps the last descriptor it opened in a static field, so the test can check that the
 * upload closed it.
 */
package com.zenrolix.androidsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.zenrolix.androidsdk.chat.Chat;
import com.zenrolix.androidsdk.chat.ChatMessage;
import com.zenrolix.androidsdk.chat.VisitorMessage;
import com.zenrolix.androidsdk.engagement.EngagementFile;
import com.zenrolix.androidsdk.secureconversations.SecureConversations;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Job C12: every SecureConversations call, outside any engagement: send (a blank message is refused), upload (file
 * and content Uri, whose stream is closed), fetch a file, the transcript, the unread count and marking messages read.
 */
public class SecureConversationsTest extends GliaHostTest {

    @Test
    public void messagesAndFilesGoBothWaysOutsideEngagements() throws IOException {
        initGlia();
        SecureConversations conversations = Glia.getSecureConversations();

        // One-element arrays let the lambdas store results for the test to read. The blank send is
        // checked at once, with no await, so its refusal must be reported to the callback before
        // send returns.
        GliaException[] blank = {null};
        conversations.send("", null, (message, e) -> blank[0] = e);
        assertEquals(GliaException.Cause.INVALID_INPUT, blank[0].cause);
        VisitorMessage[] sent = {null};
        conversations.send("Hello there", null, (message, e) -> sent[0] = message);
        await(() -> sent[0] != null);
        // The backend's first stored message for the visitor must carry the sent content.
        assertEquals("Hello there", backend.messages(backend.lastVisitorId()).get(0).get("content").getAsString());

        // The same cache file backs both uploads: directly here, and through Picked, which opens
        // the cache file named by the Uri's last segment.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scan.txt");
        Files.writeString(file.toPath(), "page one");
        EngagementFile[] uploaded = {null, null};
        conversations.uploadFile(file, (result, e) -> uploaded[0] = result);
        // Registers Picked under the authority "picked", so the content Uri below resolves to it.
        Robolectric.setupContentProvider(Picked.class, "picked");
        conversations.uploadFile(Uri.parse("content://picked/scan.txt"), (result, e) -> uploaded[1] = result);
        await(() -> uploaded[0] != null && uploaded[1] != null);
        assertEquals("page one", fetch(conversations, uploaded[0].getId()));
        assertEquals("page one", fetch(conversations, uploaded[1].getId()));
        // Picked.opened is the descriptor handed to the Uri upload; it must be invalid now,
        // meaning the reader closed it.
        assertFalse(Picked.opened.getFileDescriptor().valid());

        // An operator message sent through the backend makes the transcript two long, with the
        // reply second, and leaves one message unread.
        backend.sendSecureMessage(backend.lastVisitorId(), operatorId, "We got it");
        ChatMessage[][] transcript = {null};
        conversations.fetchChatTranscript((messages, e) -> transcript[0] = messages);
        await(() -> transcript[0] != null);
        assertEquals(2, transcript[0].length);
        assertEquals(Chat.Participant.OPERATOR, transcript[0][1].getSenderType());
        assertEquals(1, unread(conversations));

        boolean[] read = {false};
        // read becomes true only when no error is reported, so a failure leaves the wait below
        // unmet.
        conversations.markMessagesRead((result, e) -> read[0] = e == null);
        await(() -> read[0]);
        assertEquals(0, unread(conversations));
    }

    /**
     * Fetches a file and decodes its whole stream as UTF-8; the stream arrives through the
     * callback, so it is awaited first.
     */
    private static String fetch(SecureConversations conversations, String fileId) throws IOException {
        InputStream[] content = {null};
        conversations.fetchFile(fileId, (stream, e) -> content[0] = stream);
        await(() -> content[0] != null);
        return new String(content[0].readAllBytes(), StandardCharsets.UTF_8);
    }

    /**
     * Returns the count from the callback; an Integer array is used so that null can mean not yet
     * answered.
     */
    private static int unread(SecureConversations conversations) {
        Integer[] count = {null};
        conversations.getUnreadMessageCount((result, e) -> count[0] = result);
        await(() -> count[0] != null);
        return count[0];
    }

    /** A host app's picked file, as a document picker hands it over: its name and content by content Uri. */
    public static class Picked extends ContentProvider {
        /** The descriptor last handed out, to see whether the reader closed it. */
        static ParcelFileDescriptor opened;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[] {uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "text/plain";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the cache file named by the Uri's last segment read-only, and stores the
            // descriptor in opened, replacing any earlier one.
            opened = ParcelFileDescriptor.open(new File(getContext().getCacheDir(), uri.getLastPathSegment()),
                    ParcelFileDescriptor.MODE_READ_ONLY);
            return opened;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider only serves reads; insert, delete and update all throw.
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }
}
