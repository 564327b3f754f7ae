/*
 * Runnable that, when run, calls refreshAlbum() on the album activity it was built with.
 */
package photo.appzone.storysave;

class AlbumRefreshRunnable implements Runnable {
    final AlbumActivity activity;

    AlbumRefreshRunnable(AlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshAlbum();
    }
}
