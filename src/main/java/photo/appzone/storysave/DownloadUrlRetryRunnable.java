/*
 * Runnable that downloads the host's current downloadUrl under the task's label, then moves the
 * host's download chain on to the item after task.index.
 */
package photo.appzone.storysave;

public class DownloadUrlRetryRunnable implements Runnable {
    final StoryUrlCallback task;

    DownloadUrlRetryRunnable(StoryUrlCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.host.downloadFile(task.host.downloadUrl, task.label);
        System.out.println("download_url 1281 : " + task.host.downloadUrl);
        task.host.downloadNext(task.items, task.index + 1);
    }
}
