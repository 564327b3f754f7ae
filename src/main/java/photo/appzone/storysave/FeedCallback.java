package photo.appzone.storysave;

import android.widget.Toast;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the feed response. Each UI step is posted to the UI thread and is skipped whenever
 * owner.e() returns null.
 */
public class FeedCallback implements g.k {
    final DownloadFragment owner;

    FeedCallback(DownloadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(g.j call, g.L response) {
        if (owner.e() != null) {
            owner.e().runOnUiThread(new ResponseStartRunnable(this));
        }

        try {
            // If reading fails, responseText keeps whatever value it held before.
            owner.responseText = response.i().l();
        } catch (IOException exception) {
            // Error reading response, ignore silently
        }

        if (owner.e() != null) {
            // Check if response is error message
            if (owner.responseText != null && owner.responseText.contains("message") && !owner.responseText.contains("data")) {
                String message;
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(owner.responseText);
                    message = jsonObject.getString("message");
                    if (owner.e() != null) {
                        owner.e().runOnUiThread(new ToastRunnable(this, message));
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
                if (owner.e() != null) {
                    owner.e().runOnUiThread(new ApplyFilterRunnable(this));
                }
            } else {
                if (owner.e() != null) {
                    Toast.makeText(owner.e(), "Please check your internet", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void a(g.j call, IOException e) {
        if (owner.e() != null) {
            owner.e().runOnUiThread(new RequestFailureRunnable(this));
        }
    }
}
