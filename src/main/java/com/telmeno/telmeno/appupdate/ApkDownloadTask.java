package com.telmeno.telmeno.appupdate;

import java.io.InputStream;

/**
 * apk下载任务
 */
public final class ApkDownloadTask implements Runnable {

    public final ApkDownloadService service;
    public final InputStream inputStream;
    public final int kind;

    public ApkDownloadTask(ApkDownloadService service, InputStream inputStream, int kind) {
        this.kind = kind;
        this.service = service;
        this.inputStream = inputStream;
    }

    @Override
    public void run() {
        // Kind 0 handles a timeout and 1 a destroyed service. Every other value, negatives
        // included, takes the cancel path, so a new code needs its own case.
        switch (this.kind) {
            case 0:
                ApkDownloadService.closeStreamOnTimeout(this.service, this.inputStream);
                break;
            case 1:
                ApkDownloadService.closeStreamOnDestroy(this.service, this.inputStream);
                break;
            default:
                ApkDownloadService.closeStreamOnCancel(this.service, this.inputStream);
                break;
        }
    }
}
