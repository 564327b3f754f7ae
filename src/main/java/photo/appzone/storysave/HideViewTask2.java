package photo.appzone.storysave;

/**
 * Hides the activity's progress indicator.
 */
class HideViewTask2 implements Runnable {
    final SearchCallback holder;

    HideViewTask2(SearchCallback searchCallback) {
        this.holder = searchCallback;
    }

    @Override
    public void run() {
        // 4 is INVISIBLE, so the indicator keeps its layout space.
        this.holder.activity.uploadProgress.setVisibility(4);
    }
}
