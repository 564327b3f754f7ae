/*
 * Adds swipe-to-remove to the favourites list. While a row is swiped, it paints a primary-colour
 * strip with a delete icon and a label on the side the row uncovers, then lets the base class move
 * the row. A finished swipe removes the entry at that position from both the stored favourites and
 * the activity's list, then saves the shorter list back to shared preferences as JSON.
 */
package photo.appzone.storysave;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;

class FavSwipeCallback extends ItemTouchHelper.SimpleCallback {
    final FavUserActivity activity;

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false means a drag never reorders rows.
        return false;
    }

    FavSwipeCallback(FavUserActivity activity, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.activity = activity;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder holder, float f, float f2, int i, boolean z) {
        int i2 = i;
        // Action state 1 is a swipe: draw the remove background, icon and label
        if (i2 == 1) {
            View view = holder.itemView;
            // One third of the row height sets the icon and text geometry. For example, a 150 px
            // row gives 50, so the icon spans from top+50 to bottom-50.
            float bottom = (((float) view.getBottom()) - ((float) view.getTop())) / 3.0f;
            // f is the swipe offset dX. A positive value is a right swipe, and zero or negative
            // values take the left-side drawing.
            if (f > 0.0f) {
                // The shared paint is set back to the strip colour on each draw because the label
                // step leaves it white.
                activity.paint.setColor(activity.getResources().getColor(R.color.colorPrimary));
                RectF rectF = new RectF((float) view.getLeft(), (float) view.getTop(), f, (float) view.getBottom());
                canvas.drawRect(rectF, activity.paint);
                Bitmap decodeResource = BitmapFactory.decodeResource(activity.getResources(), R.drawable.delete_fav);
                // With a third of 50, the icon runs from left+2.5 to left+50 and the label starts
                // at left+55 with its baseline at top+85.
                canvas.drawBitmap(decodeResource, null, new RectF(((float) view.getLeft()) + (bottom / 20.0f),((float) view.getTop()) + bottom, ((float) view.getLeft()) + bottom, ((float) view.getBottom()) - bottom), activity.paint);
                activity.paint.setColor(Color.WHITE);
                activity.paint.setTextSize(40.0f);
                canvas.drawText(activity.getResources().getString(R.string.remove_favourite),((float) view.getLeft()) + bottom + 5.0f,((float) view.getTop()) + ((bottom * 3.0f) / 2.0f) +10, activity.paint);
            } else {
                activity.paint.setColor(activity.getResources().getColor(R.color.colorPrimary));
                RectF rectF2 = new RectF(((float) view.getRight()) + f,(float) view.getTop(), (float) view.getRight(),(float) view.getBottom());
                canvas.drawRect(rectF2, activity.paint);
                Bitmap decodeResource2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.delete_fav);
                // With a third of 50, the icon runs from right-60 to right-10 and the label starts
                // at right-275.
                canvas.drawBitmap(decodeResource2, null, new RectF((((float) view.getRight()) + ((bottom * 8f) / 10.0f)) - (2.0f * bottom),((float) view.getTop()) + bottom,((float) view.getRight()) - (bottom / 5.0f),((float) view.getBottom()) - bottom), activity.paint);
                activity.paint.setColor(Color.WHITE);
                activity.paint.setTextSize(40.0f);
                canvas.drawText(activity.getResources().getString(R.string.remove_favourite),((float) view.getRight()) - (bottom * 5f)- bottom / 2.0f,((float) view.getTop()) + ((bottom * 3.0f) / 2.0f) +10, activity.paint);
            }
        }
        // The base class draws the row itself at its swiped offset, on top of the strip painted
        // above.
        super.onChildDraw(canvas, recyclerView, holder, f, f2, i, z);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int i) {
        // This position indexes both the stored favourites and activity.users, so the two lists
        // must match in order and size.
        int i2 = holder.getAdapterPosition();
        System.out.println("positiononSwiped " + i2);
        ArrayList<FavouriteItem> list;
        SharedPreferences.Editor edit;
        Gson gson;
        String json;
        // Direction 4 is ItemTouchHelper.LEFT, and any other direction runs the same steps.
        if (i == 4) {
            list = activity.loader.getFavourites(activity);
            list.remove(i2);
            activity.users.remove(i2);
            activity.userAdapter.notifyItemRemoved(i2);
            // Mode 0 is private. The whole list replaces the "code_Favorite" value, and commit
            // writes it before returning.
            edit = activity.getSharedPreferences("POCKTCODE_APP", 0).edit();
            gson = new Gson();
            json = gson.toJson(list);
            edit.putString("code_Favorite", json);
            edit.commit();
        } else {
            list = activity.loader.getFavourites(activity);
            list.remove(i2);
            activity.users.remove(i2);
            activity.userAdapter.notifyItemRemoved(i2);
            edit = activity.getSharedPreferences("POCKTCODE_APP", 0).edit();
            gson = new Gson();
            json = gson.toJson(list);
            edit.putString("code_Favorite", json);
            edit.commit();
        }
    }
}
