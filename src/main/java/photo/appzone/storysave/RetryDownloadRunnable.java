/*
 * Runnable used when the URL lookup fails. It logs the message, sets the host's downloadUrl to the
 * task's fallbackUrl, downloads that URL under the label and continues with the next item.
 */
package photo.appzone.storysave;

public class RetryDownloadRunnable implements Runnable {
    final StoryUrlCallback task;
    final String message;

    RetryDownloadRunnable(StoryUrlCallback task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        System.out.println("onFailure : " + message);
        task.host.downloadUrl = task.fallbackUrl;
        task.host.downloadFile(task.host.downloadUrl, task.label);
        task.host.downloadNext(task.items, task.index + 1);
    }
}
