package com.selnotra.bookpub.utils.file_download;

import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.utils.Constants;

/**
 * One downloadable file of a book, either its sample or the purchased book. FileDownloader keeps
 * these across restarts (Gson in SharedPreferences); taskId is the WorkManager id of the last
 * download and filePath the local file it writes.
 */
public class DownloadTask {

    private String taskId;
    private String bookId;
    private String bookName;
    private String frontCover;
    private String url;
    private String fileType;
    private String filePath;
    private int status = DownloadStatus.UNDEFINED;
    private int progress;

    /**
     * A task not downloaded yet for the given book: fileType "sample" takes the sample file's
     * URL, any other type ("purchased") the book's file URL.
     */
    public static DownloadTask defaultBook(BookDescriptionModel model, String fileType) {
        DownloadTask task = new DownloadTask();
        task.bookId = String.valueOf(model.getBookId());
        task.bookName = model.getName();
        task.frontCover = model.getFrontCover();
        task.fileType = fileType;
        task.url = fileType.equals(Constants.BookFileType.SAMPLE) ? model.getFileSamplePath() : model.getFilePath();
        return task;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public String getUrl() {
        return url;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
