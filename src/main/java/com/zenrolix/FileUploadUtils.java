package com.zenrolix;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Builds multipart parts for File and content Uri uploads. A MIME type that cannot be resolved
 * fails with UnknownMimeTypeException instead of falling back to a default.
 */
public class FileUploadUtils {
    private static final String UTF_8 = StandardCharsets.UTF_8.name();
    private static final String PLUS = "+";
    private static final String ENCODED_SPACE = "%20";

    public static class UnknownMimeTypeException extends IOException {}
    public static class EmptyFileNameException extends IOException {}

    /**
     * Returns null when no MIME type is known for the extension or when the path is empty.
     */
    private static MediaType mimeTypeFromPath(String path) {
        String mimeType = mimeTypeFromUrl(path);
        if (mimeType != null && !path.isEmpty()) {
            return MediaType.get(mimeType);
        }
        else {
            return null;
        }
    }

    /**
     * The extension is taken URL-style, e.g. "photo.jpg" gives "jpg", which maps to "image/jpeg".
     * The path is encoded first, so a space or other character in the name does not void it.
     */
    private static String mimeTypeFromUrl(String path) {
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(path, "/"));
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
    }
    
    private static MediaType resolveMediaType(ContentResolver contentResolver, Uri uri) {
        String mimeType = resolveMimeType(contentResolver, uri);

        if (mimeType == null || mimeType.isEmpty()) return null;

        return MediaType.get(mimeType);
    }

    /**
     * Prefers the type declared by the provider. Falls back to the extension of the Uri path only
     * when the provider reports none.
     */
    private static String resolveMimeType(ContentResolver contentResolver, Uri uri) {
        String mimeType = contentResolver.getType(uri);

        if (mimeType == null)
            return mimeTypeFromUrl(uri.getPath());
        else
            return mimeType;
    }

    /**
     * Returns the display name of a file from a {@link Uri}.
     *
     * @param contentResolver the ContentResolver.
     * @param uri the file's {@link Uri}.
     * @return the file's display name, or null if not found.
     */
    public static String queryDisplayName(ContentResolver contentResolver, Uri uri) {
        return queryColumn(contentResolver, uri, OpenableColumns.DISPLAY_NAME);
    }

    /**
     * Returns null when the query gives no cursor or no rows. try-with-resources closes the cursor
     * on every path.
     */
    private static String queryColumn(ContentResolver contentResolver, Uri uri, String column) {
        try (Cursor cursor = contentResolver.query(uri, null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }

            int column_index = cursor.getColumnIndex(column);
            cursor.moveToFirst();

            return cursor.getString(column_index);
        }
    }

    /**
     * Creates a {@link MultipartBody.Part} from a generic file object
     * @param file The file
     * @param partName The 'name' parameter associated with the file
     * @return The multipart file
     * @throws UnknownMimeTypeException Thrown if the mime type can't be resolved.
     */
    public static MultipartBody.Part createFilePart(File file, String partName) throws UnknownMimeTypeException {
        MediaType mediaType = mimeTypeFromPath(file.getPath());
        if (mediaType == null) throw new UnknownMimeTypeException();

        RequestBody requestFile = RequestBody.create(file, mediaType);

        // The filename is the raw File name; createUriPart URL-encodes its name instead.
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Creates a multipart file to be uploaded based on a content provider's {@link Uri}.
     * @param contentResolver The {@link ContentResolver} to retrieve the contents from
     * @param uri The file's {@link Uri}.
     * @param partName The 'name' parameter associated with the file
     * @return The multipart file
     * @throws UnknownMimeTypeException Thrown if the mime type can't be resolved.
     * @throws EmptyFileNameException Thrown if the file name is null or empty.
     * @throws UnsupportedEncodingException Thrown if the file name could not be URL-encoded to UTF-8.
     */
    public static MultipartBody.Part createUriPart(ContentResolver contentResolver, Uri uri, String partName) throws UnknownMimeTypeException, EmptyFileNameException, UnsupportedEncodingException {
        MediaType mediaType = resolveMediaType(contentResolver, uri);
        if (mediaType == null) throw new UnknownMimeTypeException();

        // Encoding happens before the empty check, so a null name throws EmptyFileNameException
        // inside urlEncode and an empty name is caught here.
        String displayName = urlEncode(queryDisplayName(contentResolver, uri));
        if (displayName.isEmpty()) throw new EmptyFileNameException();

        RequestBody requestFile = new ContentUriRequestBody(mediaType, contentResolver, uri);
        return MultipartBody.Part.createFormData(partName, displayName, requestFile);
    }

    /**
     * Encodes a String as x-www-form-urlencoded; space is forced encoded to %20 instead of +.
     * @param str The String.
     * @return The URL-encoded String.
     * @throws EmptyFileNameException Thrown if the String is null.
     * @throws UnsupportedEncodingException Thrown if the String could not be URL-encoded to UTF-8.
     */
    public static String urlEncode(final String str) throws EmptyFileNameException, UnsupportedEncodingException {
        if (str == null) throw new EmptyFileNameException();
        // URLEncoder writes spaces as "+" and a literal "+" as "%2B", so this replace only affects
        // spaces: "my file+1.pdf" becomes "my%20file%2B1.pdf".
        return URLEncoder.encode(str, UTF_8).replace(PLUS, ENCODED_SPACE);
    }
}
