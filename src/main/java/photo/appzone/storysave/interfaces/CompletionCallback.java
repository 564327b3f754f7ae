/*
 * Callback type with one void, no-argument method, onComplete.
 */
package photo.appzone.storysave.interfaces;

public interface CompletionCallback {

    void onComplete();
}
