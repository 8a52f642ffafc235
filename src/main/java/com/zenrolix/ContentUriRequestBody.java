package com.zenrolix;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

public class ContentUriRequestBody extends RequestBody {

    private final MediaType mediaType;
    private final ContentResolver resolver;
    private final Uri uri;

    public ContentUriRequestBody(MediaType mediaType, ContentResolver resolver, Uri uri) {
        this.mediaType = mediaType;
        this.resolver = resolver;
        this.uri = uri;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    /**
     * The URI is read again on every call, so the body can be written more than once; each stream
     * is closed after its write. With no contentLength override, the length stays unknown (-1).
     */
    @Override
    public void writeTo(BufferedSink sink) {
        try (InputStream input = resolver.openInputStream(uri)) {
            // openInputStream may return null, for example when the provider crashed; this is
            // turned into an IOException.
            if (input == null)
                throw new IOException("Failed to open: " + uri);

            sink.writeAll(Okio.source(input));
        } catch (Throwable t) {
            // rethrow never returns; the throw only satisfies the compiler. Checked exceptions
            // reach the caller unchanged.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
