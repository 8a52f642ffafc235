/*
 * Gson target for a scan result, mapping file_id and result to a file id and its ScanResult.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.engagement.EngagementFile;
import com.google.gson.annotations.SerializedName;

public class FileScanResponse {
    @SerializedName("file_id")
    public String fileId;
    @SerializedName("result")
    public EngagementFile.ScanResult scanResult;
}
