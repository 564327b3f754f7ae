/*
 * Runnable that replaces the host's downloadUrl with fallbackUrl, downloads it under the task's
 * label, then advances the chain to index + 1.
 */
package photo.appzone.storysave;

class SetUrlRunnable implements Runnable {
    final StoryUrlCallback task;

    SetUrlRunnable(StoryUrlCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.host.downloadUrl = task.fallbackUrl;
        task.host.downloadFile(task.host.downloadUrl, task.label);
        task.host.downloadNext(task.items, task.index + 1);
    }
}
