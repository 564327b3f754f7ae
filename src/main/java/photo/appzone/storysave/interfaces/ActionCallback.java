/*
 * Callback type with one void, no-argument method, onAction.
 */
package photo.appzone.storysave.interfaces;

public interface ActionCallback {
    void onAction();
}
