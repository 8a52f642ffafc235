package com.zenrolix;

/**
 * Holds the download URL mapped from the JSON field "file_url".
 */
public class FileResponse {
    @JsonMapping.FieldName("file_url")
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
