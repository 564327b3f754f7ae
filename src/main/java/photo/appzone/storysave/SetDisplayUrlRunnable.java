package photo.appzone.storysave;

class SetDisplayUrlRunnable implements Runnable {
    final ProfileResponseCallback task;

    SetDisplayUrlRunnable(ProfileResponseCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Posted when response.isSuccessful() is false. It downloads fallbackUrl and still continues with the
        // next item.
        task.shower.downloadUrl = task.fallbackUrl;
        task.shower.downloadFile(task.shower.downloadUrl, task.caption);
        System.out.println("download_url 1307 : " + task.shower.downloadUrl);
        task.shower.downloadNext(task.items, task.position + 1);
    }
}
