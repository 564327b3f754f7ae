/*
 * Glide loads each drawer image: set shows the placeholder until the URI is loaded into the view
 * and ignores the tag, while cancel clears the view's pending request so a reused view doesn't
 * receive a stale picture.
 */
package photo.appzone.storysave;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mikepenz.materialdrawer.util.AbstractDrawerImageLoader;

/**
 * Loads the drawer's profile pictures with Glide.
 */
class DrawerImageCallback extends AbstractDrawerImageLoader {
    final MydrawerActivity activity;

    DrawerImageCallback(MydrawerActivity mydrawerActivity) {
        this.activity = mydrawerActivity;
    }

    @Override
    public void set(ImageView imageView, Uri uri, Drawable placeholder, String tag) {
        Glide.with(imageView.getContext()).load(uri).placeholder(placeholder).into(imageView);
    }

    @Override
    public void cancel(ImageView imageView) {
        Glide.with(imageView.getContext()).clear(imageView);
    }
}
