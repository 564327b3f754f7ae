/*
 * List adapter that shows one row per DownloadInfo in a FeedStoryTv screen, each with a title and
 * a circle-cropped image loaded by Glide. Rows are recycled through a ViewHolder kept in the
 * view's tag, so findViewById runs only when a row is first inflated. The adapter reads the list
 * it was given directly, not a copy.
 */
package photo.appzone.storysave;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class StoryGridAdapter extends BaseAdapter {
    FeedStoryTv activity;
    ArrayList<DownloadInfo> items;

    public StoryGridAdapter(ArrayList<DownloadInfo> arrayList, FeedStoryTv feedStoryTv) {
        items = arrayList;
        activity = feedStoryTv;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        String imageUrl;
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.horizntalistviewitem, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) view.findViewById(R.id.iv_crimage);
            viewHolder.titleView = (TextView) view.findViewById(R.id.title);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // A position past the end returns no view: with 3 items, position 3 gets null.
        if (position > items.size() - 1) {
            return null;
        }
        if (items.size() > position) {
            imageUrl = this.items.get(position).getImageUrl();
        } else {
            imageUrl = "";
        }
        // A null or empty URL, or no activity, skips the image load, so a recycled row keeps its
        // earlier image.
        if (!(imageUrl == null || activity == null || imageUrl == "")) {
            // No image request is started for a finishing activity; the row is still returned.
            if (!activity.isFinishing()) {
                Glide.with(activity.getApplicationContext()).load(imageUrl).apply(RequestOptions.circleCropTransform()).into(viewHolder.imageView);
            }
        }

        // The title is set on every call, so a recycled row always shows the current item's title.
        if (items.size() > position)
            viewHolder.titleView.setText(items.get(position).getTitle());
        return view;
    }

    private static final class ViewHolder {
        ImageView imageView;
        TextView titleView;
    }
}
