/*
 * Covers files in both directions during an engagement. The visitor uploads a file, listens for
 * its scan result and fetches it back, and an operator's file that arrives as a chat attachment is
 * fetched through Glia.fetchFile. One-element arrays capture the callback results, which await
 * polls. The failure test turns off visitor uploads in the site settings before init and checks
 * the causes of the refused uploads. It maps 413 and 422 directly through FilePartFactory's error
 * mapper and ends with no upload stored on the backend.
 */
package com.zenrolix.androidsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zenrolix.FilePartFactory;
import com.zenrolix.androidsdk.chat.AttachmentFile;
import com.zenrolix.androidsdk.chat.FilesAttachment;
import com.zenrolix.androidsdk.engagement.EngagementFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;
import retrofit2.adapter.rxjava3.Result;

/**
 * Job C10: a file uploaded to an engagement (a space in its name), its security scan result, and fetching it back; an
 * operator's file attachment fetched with Glia.fetchFile. Then how upload failures map to their causes.
 */
public class EngagementFilesTest extends GliaHostTest {

    @Test
    public void anUploadedFileGetsItsScanResultAndFilesAreFetched() throws IOException {
        initGlia();
        Engagement engagement = engage();

        EngagementFile[] uploaded = {null};
        // The space in the name checks that such a name survives the upload and the fetch.
        engagement.uploadFile(write("my note.txt", "hello"), (file, e) -> uploaded[0] = file);
        await(() -> uploaded[0] != null);
        EngagementFile.ScanResult[] scan = {null};
        // The listener is attached only once the upload callback has given the file; await then
        // waits for the scan to be reported.
        uploaded[0].on(EngagementFile.Events.SCAN_RESULT, result -> scan[0] = result);
        await(() -> scan[0] != null);
        assertEquals(EngagementFile.ScanResult.CLEAN, scan[0]);
        assertEquals("hello", fetch(engagement, uploaded[0].getId()));

        AttachmentFile[] attachment = {null};
        // Only file attachments are kept; other chat messages leave attachment unset.
        Glia.on(Glia.Events.CHAT_MESSAGE, message -> {
            if (message.getAttachment() instanceof FilesAttachment) {
                attachment[0] = ((FilesAttachment) message.getAttachment()).getFiles()[0];
            }
        });
        // The operator's file is sent only after the visitor's channel is joined, so its chat
        // message can reach the listener.
        await(() -> backend.joined("site_visitor:" + backend.lastVisitorId()));
        backend.sendFile(engagement.getState().getId(), "terms.pdf", "application/pdf", "%PDF".getBytes(StandardCharsets.UTF_8));
        await(() -> attachment[0] != null);
        InputStream[] content = {null};
        Glia.fetchFile(attachment[0], (stream, e) -> content[0] = stream);
        await(() -> content[0] != null);
        assertArrayEquals("%PDF".getBytes(StandardCharsets.UTF_8), content[0].readAllBytes());
    }

    @Test
    public void uploadFailuresMapToTheirCauses() throws IOException {
        // Set before initGlia so the SDK sees visitor uploads as disallowed from the start.
        backend.siteSettings(SITE_ID, "{\"allowed_file_senders\":{\"operator\":true,\"visitor\":false}}");
        initGlia();
        Engagement engagement = engage();

        // The site settings forbid this upload; the next two fail on a file that does not exist
        // and an unknown extension.
        assertEquals(GliaException.Cause.FILE_UPLOAD_FORBIDDEN, uploadError(engagement, write("note.txt", "hello")));
        assertEquals(GliaException.Cause.INVALID_INPUT, uploadError(engagement, new File("missing.txt")));
        assertEquals(GliaException.Cause.FILE_FORMAT_UNSUPPORTED, uploadError(engagement, write("data.unknownext", "x")));
        // Statuses 413 and 422 are checked on the mapper alone, since no upload reaches the
        // backend in this test.
        assertEquals(GliaException.Cause.FILE_TOO_LARGE, mapped(413));
        assertEquals(GliaException.Cause.FILE_FORMAT_UNSUPPORTED, mapped(422));
        // None of the refused uploads reached the backend.
        assertTrue(backend.uploads().isEmpty());
    }

    private static File write(String name, String content) throws IOException {
        // The files go in the application's cache dir so they exist on disk when uploaded.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.writeString(file.toPath(), content);
        return file;
    }

    private static String fetch(Engagement engagement, String fileId) throws IOException {
        InputStream[] content = {null};
        engagement.fetchFile(fileId, (stream, e) -> content[0] = stream);
        await(() -> content[0] != null);
        return new String(content[0].readAllBytes(), StandardCharsets.UTF_8);
    }

    private static GliaException.Cause uploadError(Engagement engagement, File file) {
        GliaException[] error = {null};
        // Only the error is kept, so a successful upload would leave it null and the await would
        // time out.
        engagement.uploadFile(file, (result, e) -> error[0] = e);
        await(() -> error[0] != null);
        return error[0].cause;
    }

    private static GliaException.Cause mapped(int status) {
        Result<Object> result = Result.response(Response.error(status, ResponseBody.create("{}", MediaType.get("application/json"))));
        // The in-memory Result has an empty JSON body; blockingGet rethrows the mapped error so
        // its cause can be read.
        return assertThrows(GliaException.class, () -> FilePartFactory.createErrorMapper().toSingle(result).blockingGet()).cause;
    }
}
