package photo.appzone.storysave;

class HideViewRunnable2 implements Runnable {
    final StoriesResponseCallback owner;

    HideViewRunnable2(StoriesResponseCallback callback) {
        this.owner = callback;
    }

    public void run() {
        // 4 is View.INVISIBLE, so the view keeps its layout space. This is posted through
        // runOnUiThread because views may only be touched there.
        this.owner.owner.progressView.setVisibility(4);
    }
}
