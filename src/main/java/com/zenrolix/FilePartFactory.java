/*
 * Turns a Uri or a File into a multipart part named "content" for upload. Bad input and
 * FileUploadUtils failures become GliaWrapperException values carrying a matching Cause. It also
 * builds the ResponseHandler that maps upload HTTP failures to GliaException causes.
 */
package com.zenrolix;

import android.content.ContentResolver;
import android.net.Uri;

import com.zenrolix.androidsdk.GliaException;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import okhttp3.MultipartBody;

public class FilePartFactory {

    /**
     * Status 413 maps to FILE_TOO_LARGE and 422 to FILE_FORMAT_UNSUPPORTED. The custom handler
     * adds status 403.
     */
    public static ResponseHandler createErrorMapper() {
        return ResponseHandler.create()
                .addCause(HttpURLConnection.HTTP_ENTITY_TOO_LARGE, GliaException.Cause.FILE_TOO_LARGE)
                .addCause(422, GliaException.Cause.FILE_FORMAT_UNSUPPORTED)
                .addHandler((errorBody, httpStatusCode) -> toUploadException(errorBody, httpStatusCode));
    }

    /**
     * Only 403 produces an exception. Every other status returns null.
     */
    private static GliaException toUploadException(String errorBody, int httpStatusCode) {
        switch (httpStatusCode) {
            case HttpURLConnection.HTTP_FORBIDDEN:
                return new GliaException("File uploading disabled", GliaException.Cause.FILE_UPLOAD_FORBIDDEN);
        }
        return null;
    }

    /**
     * Transform user file into request part that can be directly consumed by http client and sent
     * as POST data
     */
    public static MultipartBody.Part createPartFromUri(ContentResolver contentResolver, Uri uri) throws GliaWrapperException {
        if (uri == null) {
            throw new GliaWrapperException("Uri cannot be `null`", GliaException.Cause.INVALID_INPUT);
        }

        // Each checked failure from the content resolver path gets its own cause. An unknown MIME
        // type counts as unsupported, a missing name as invalid input, and an encoding failure as
        // internal.
        try {
            return FileUploadUtils.createUriPart(contentResolver, uri, "content");
        } catch (FileUploadUtils.UnknownMimeTypeException e) {
            throw new GliaWrapperException("Unsupported file format", GliaException.Cause.FILE_FORMAT_UNSUPPORTED);
        } catch (FileUploadUtils.EmptyFileNameException e) {
            throw new GliaWrapperException("Failed to read file name from Uri. Please check that Uri is valid.", GliaException.Cause.INVALID_INPUT);
        } catch (UnsupportedEncodingException e) {
            throw new GliaWrapperException("Failed to encode filename", GliaException.Cause.INTERNAL_ERROR);
        }
    }

    /**
     * Transform user file into request part that can be directly consumed by http client and sent
     * as POST data
     */
    public static MultipartBody.Part createPartFromFile(File file) throws GliaWrapperException {
        // Checks run in order: null, existence, then read permission. A missing file therefore
        // fails with INVALID_INPUT before permissions are checked.
        if (file == null) {
            throw new GliaWrapperException("File cannot be `null`", GliaException.Cause.INVALID_INPUT);
        }

        if (!file.exists()) {
            throw new GliaWrapperException("File does not exist", GliaException.Cause.INVALID_INPUT);
        }

        if (!file.canRead()) {
            throw new GliaWrapperException("The file read permission has not been granted", GliaException.Cause.PERMISSIONS_DENIED);
        }

        // Only an unknown MIME type is caught on this path. There is no filename-encoding failure
        // to map here.
        try {
            return FileUploadUtils.createFilePart(file, "content");
        } catch (FileUploadUtils.UnknownMimeTypeException e) {
            throw new GliaWrapperException("Unsupported file format", GliaException.Cause.FILE_FORMAT_UNSUPPORTED);
        }
    }
}
