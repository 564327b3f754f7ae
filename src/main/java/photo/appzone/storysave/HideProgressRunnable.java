package photo.appzone.storysave;

class HideProgressRunnable implements Runnable {
    final IgtvResponseCallback owner;

    HideProgressRunnable(IgtvResponseCallback callback) {
        this.owner = callback;
    }

    public void run() {
        // 4 is View.INVISIBLE, so the view keeps its layout space.
        this.owner.fragment.progressView.setVisibility(4);
    }
}
