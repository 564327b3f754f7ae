package photo.appzone.storysave;

import android.app.Activity;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the feed response. Each UI step is posted to the UI thread and is skipped whenever
 * owner.getActivity() returns null.
 */
public class FeedCallback implements Callback {
    final DownloadFragment owner;
    /** The fragment whose grid shows the page; ApplyFilterRunnable and ToastRunnable use it. */
    final DownloadFragment shower;

    FeedCallback(DownloadFragment owner) {
        this.owner = owner;
        this.shower = owner;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (owner.getActivity() != null) {
            owner.getActivity().runOnUiThread(new ResponseStartRunnable(this));
        }

        try {
            // If reading fails, responseText is cleared so the last page is not read again.
            owner.responseText = response.body().string();
        } catch (IOException exception) {
            owner.responseText = null;
        }

        if (owner.getActivity() != null) {
            // Check if response is error message
            if (owner.responseText != null && owner.responseText.contains("message") && !owner.responseText.contains("data")) {
                String message;
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(owner.responseText);
                    message = jsonObject.getString("message");
                    if (owner.getActivity() != null) {
                        owner.getActivity().runOnUiThread(new ToastRunnable(this, message));
                    }
                    if (message.contains("login_required")) {
                        // Other error messages still fall through to the filter step below.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (owner.responseText != null) {
                if (owner.getActivity() != null) {
                    owner.getActivity().runOnUiThread(new ApplyFilterRunnable(this));
                }
            } else {
                if (owner.getActivity() != null) {
                    // The toast needs the UI thread's looper.
                    final Activity activity = owner.getActivity();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Please check your internet", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (owner.getActivity() != null) {
            owner.getActivity().runOnUiThread(new RequestFailureRunnable(this));
        }
    }
}
