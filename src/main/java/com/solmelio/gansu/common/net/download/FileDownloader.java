/*
 * Only nests Task, whose ProgressListener receives byte counts and a done flag.
 */
package com.solmelio.gansu.common.net.download;

public class FileDownloader {
    public static class Task {
        public interface ProgressListener {
            void onProgress(long current, long total, boolean done);
        }
    }
}
