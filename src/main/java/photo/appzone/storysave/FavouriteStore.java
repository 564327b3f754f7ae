package photo.appzone.storysave;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Favourite users, kept as a Gson list in the POCKTCODE_APP preferences under code_Favorite.
 * FavSwipeCallback rewrites the same entry when a row is swiped away.
 */
public class FavouriteStore {
    static final String PREFS_NAME = "POCKTCODE_APP";
    static final String FAVOURITES = "code_Favorite";

    /**
     * Returns null when nothing was ever stored.
     */
    public ArrayList<FavouriteItem> getFavourites(Context context) {
        String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(FAVOURITES, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<ArrayList<FavouriteItem>>() {}.getType());
    }

    public void addFavourite(Context context, FavouriteItem item) {
        ArrayList<FavouriteItem> favourites = getFavourites(context);
        if (favourites == null) {
            favourites = new ArrayList<>();
        }
        favourites.add(item);
        save(context, favourites);
    }

    /**
     * Removes the entry at index, where the caller found item in the list it read.
     */
    public void removeFavourite(Context context, FavouriteItem item, int index) {
        ArrayList<FavouriteItem> favourites = getFavourites(context);
        if (favourites != null) {
            favourites.remove(index);
            save(context, favourites);
        }
    }

    private void save(Context context, ArrayList<FavouriteItem> favourites) {
        SharedPreferences.Editor edit = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        edit.putString(FAVOURITES, new Gson().toJson(favourites));
        edit.commit();
    }
}
