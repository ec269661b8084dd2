package com.selnotra.bookpub.utils.file_download;

/**
 * Status of a download task. A task that was never downloaded is UNDEFINED; it is ENQUEUED from
 * the moment its download is handed to WorkManager until the worker ends it as COMPLETE or FAILED.
 */
public class DownloadStatus {
    public static final int UNDEFINED = 0;
    public static final int ENQUEUED = 1;
    public static final int COMPLETE = 2;
    public static final int FAILED = 3;
}
