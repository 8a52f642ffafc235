/*
 * Pairs the file event name "file-scan-result" with EngagementFile.ScanResult as its payload type,
 * for the EngagementFile.FileEvent contract.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.engagement.EngagementFile;

public class FileScanResultEvent implements EngagementFile.FileEvent<EngagementFile.ScanResult> {

    @Override
    public String getName() {
        return "file-scan-result";
    }

    @Override
    public Class<EngagementFile.ScanResult> getType() {
        return EngagementFile.ScanResult.class;
    }
}
