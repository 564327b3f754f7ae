/*
 * Runnable posted after ProfileResponseCallback has set shower.downloadUrl. It downloads that URL
 * under the caption, then continues with the item after position.
 */
package photo.appzone.storysave;

class HighlightDownloadUrlRunnable implements Runnable {
    final ProfileResponseCallback task;

    HighlightDownloadUrlRunnable(ProfileResponseCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.shower.downloadFile(task.shower.downloadUrl, task.caption);
        System.out.println("download_url 1281 : " + task.shower.downloadUrl);
        task.shower.downloadNext(task.items, task.position + 1);
    }
}
