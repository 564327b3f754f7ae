package photo.appzone.storysave;

import android.widget.Toast;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedResponseCallback2 implements g.k {
    final DownloadFragment fragment;

    FeedResponseCallback2(DownloadFragment feedFragment) {
        fragment = feedFragment;
    }

    /**
     * Runs off the UI thread, so view work goes through runOnUiThread. Each UI step is skipped
     * when e() returns null.
     */
    @Override
    public void a(g.j call, g.L response) {
        if (fragment.e() != null) {
            fragment.e().runOnUiThread(new ShowLoaderOnResponseRunnable(this));
        }
        try {
            // On IOException, feedResponse keeps its previous value.
            fragment.feedResponse = response.i().l();
        } catch (IOException e) {
        }
        System.out.println("response_feed : " + fragment.feedResponse);
        if (fragment.e() != null) {
            // an error reply carries a "message" and no "data"
            if (fragment.feedResponse != null && fragment.feedResponse.contains("message") && !fragment.feedResponse.contains("data")) {
                try {
                    JSONObject jSONObject = new JSONObject(fragment.feedResponse);
                    if (fragment.e() != null) {
                        String string = jSONObject.getString("message");
                        fragment.e().runOnUiThread(new ShowFeedMessageRunnable(this, string));
                        if (string.contains("login_required")) {
                        }
                    }
                    // Any message reply ends here without parsing the feed. JSON that fails to
                    // parse falls through to the checks below.
                    return;
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
            if (fragment.feedResponse == null) {
                Toast.makeText(fragment.e(), "Please check your internet ", 0).show();
            } else if (fragment.e() != null) {
                fragment.e().runOnUiThread(new ParseFeedRunnable(this));
            }
        }
    }

    @Override
    public void a(g.j call, IOException iOException) {
        if (fragment.e() != null) {
            fragment.e().runOnUiThread(new ShowLoaderOnFailureRunnable(this));
        }
    }
}
