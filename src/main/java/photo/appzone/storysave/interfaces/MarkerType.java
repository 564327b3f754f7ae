/*
 * Empty interface with no methods; implementing it only tags a class with this type.
 */
package photo.appzone.storysave.interfaces;

public interface MarkerType {
}
