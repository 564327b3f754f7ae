/*
 * Declares an empty public class with no fields or methods.
 */
package photo.appzone.storysave;

public class EmptyPlaceholder
{
}
