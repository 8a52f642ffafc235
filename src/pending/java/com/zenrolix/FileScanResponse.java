package com.zenrolix;

import com.zenrolix.androidsdk.engagement.EngagementFile;

/**
 * Public mutable fields that pair a file id with its scan result.
 */
public class FileScanResponse {
    @P3.c_2("file_id")
    public String fileId;
    @P3.c_2("result")
    public EngagementFile.ScanResult scanResult;
}
