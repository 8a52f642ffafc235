/*
 * Represents an uploaded engagement file deserialized from "file_id" and
 * "security_scanning_required", and lets callers listen for its scan result. subscribeScanResults
 * creates the event adapter. When scanning is required, it proxies the first scan response
 * matching this file's id as the SCAN_RESULT event. on and off delegate to that adapter.
 */
package com.zenrolix;

import com.zenrolix.androidsdk.engagement.EngagementFile;
import com.google.gson.annotations.SerializedName;

import io.reactivex.rxjava3.core.Observable;

import java.util.function.Consumer;

public class EngagementFileImpl implements EngagementFile {

    @SerializedName("file_id")
    private String fileId;

    @SerializedName("security_scanning_required")
    private boolean securityScanRequired;

    private ObservableToEventEmitterAdapter eventHandler;

    @Override
    public String getId() {
        return fileId;
    }

    @Override
    public boolean isSecurityScanRequired() {
        return securityScanRequired;
    }

    /**
     * Must run before on or off, which use eventHandler. Calling it again replaces the adapter
     * along with its registered listeners.
     */
    public void subscribeScanResults(Observable<FileScanResponse> scanResultsObservable) {
        eventHandler = new ObservableToEventEmitterAdapter();

        // Without required scanning nothing is proxied, so SCAN_RESULT listeners are never called.
        if (securityScanRequired) {
            eventHandler.proxy(Events.SCAN_RESULT.getName(), scanResultObservable(scanResultsObservable));
        }
    }

    @Override
    public <T> void on(FileEvent<T> event, Consumer<T> observer) {
        eventHandler.subscribe(event.getName(), event.getType(), observer);
    }

    @Override
    public <T> void off(FileEvent<T> event, Consumer<T> handler) {
        eventHandler.unsubscribe(event.getName(), handler);
    }

    @Override
    public <T> void off(FileEvent<T> event) {
        eventHandler.unsubscribe(event.getName());
    }

    /**
     * Emits at most one result: the first response for this file. If the source completes with no
     * match, firstOrError signals NoSuchElementException.
     */
    private Observable<ScanResult> scanResultObservable(Observable<FileScanResponse> scanResponseObservable) {
        return scanResponseObservable
                .filter(this::matchesFileId)
                .firstOrError()
                .map(EngagementFileImpl::extractScanResult)
                .toObservable();
    }

    private boolean matchesFileId(FileScanResponse scanResponse) {
        return scanResponse.fileId.equals(fileId);
    }

    private static ScanResult extractScanResult(FileScanResponse scanResponse) {
        return scanResponse.scanResult;
    }
}
