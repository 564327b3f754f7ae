/*
 * Holds a SearchCallback reference, but its run() is empty, so scheduling it changes nothing.
 */
package photo.appzone.storysave;

class EmptyLoadTask implements Runnable {
    final SearchCallback holder;

    EmptyLoadTask(SearchCallback searchCallback) {
        this.holder = searchCallback;
    }

    @Override
    public void run() {
    }
}
