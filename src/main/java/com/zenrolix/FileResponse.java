/*
 * Gson-mapped holder for a file's URL, read from the "file_url" key.
 */
package com.zenrolix;

import com.google.gson.annotations.SerializedName;

public class FileResponse {
    @SerializedName("file_url")
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
