/*
 * Handles the asynchronous HTTP reply for a DownloadFragment feed request. On a reply it shows the
 * loader, reads the body into the fragment's feedResponse field, then picks one UI step. A JSON
 * error reply posts its message, a missing body posts a connection toast, and any other body posts
 * ParseFeedRunnable to parse it. On failure it only posts ShowLoaderOnFailureRunnable. OkHttp
 * calls back on a worker thread, so all view work is posted to the UI thread.
 */
package photo.appzone.storysave;

import android.app.Activity;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedResponseCallback2 implements Callback {
    /**
     * Fragment whose loader view and feedResponse field are shared with the runnables posted from
     * here.
     */
    final DownloadFragment fragment;

    FeedResponseCallback2(DownloadFragment feedFragment) {
        fragment = feedFragment;
    }

    /**
     * Runs off the UI thread, so view work goes through runOnUiThread. Each UI step is skipped
     * when getActivity() returns null.
     */
    @Override
    public void onResponse(Call call, Response response) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ShowLoaderOnResponseRunnable(this));
        }
        try {
            // On IOException, feedResponse is cleared so no earlier page is parsed again.
            fragment.feedResponse = response.body().string();
        } catch (IOException e) {
            fragment.feedResponse = null;
        }
        System.out.println("response_feed : " + fragment.feedResponse);
        if (fragment.getActivity() != null) {
            // an error reply carries a "message" and no "data"
            if (fragment.feedResponse != null && fragment.feedResponse.contains("message") && !fragment.feedResponse.contains("data")) {
                try {
                    // If the body is not valid JSON or has no string message, the exception is
                    // printed and control falls through to the parse step below.
                    JSONObject jSONObject = new JSONObject(fragment.feedResponse);
                    if (fragment.getActivity() != null) {
                        String string = jSONObject.getString("message");
                        fragment.getActivity().runOnUiThread(new ShowFeedMessageRunnable(this, string));
                        if (string.contains("login_required")) {
                        }
                    }
                    // Returning here keeps an error reply from reaching ParseFeedRunnable.
                    return;
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
            }
            if (fragment.feedResponse == null) {
                // The toast needs the UI thread's looper.
                final Activity activity = fragment.getActivity();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "Please check your internet ", Toast.LENGTH_SHORT).show();
                    }
                });
            } else if (fragment.getActivity() != null) {
                fragment.getActivity().runOnUiThread(new ParseFeedRunnable(this));
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new ShowLoaderOnFailureRunnable(this));
        }
    }
}
