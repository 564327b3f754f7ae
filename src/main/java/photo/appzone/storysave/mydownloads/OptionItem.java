/*
 * Holds a title string id and an icon drawable id for one options-dialog entry. Null arguments
 * throw when unboxed.
 */
package photo.appzone.storysave.mydownloads;

public class OptionItem {
    public final int iconRes;

    public final int titleRes;

    public OptionItem(Integer titleRes, Integer iconRes) {
        this.titleRes = titleRes.intValue();
        this.iconRes = iconRes.intValue();
    }
}
