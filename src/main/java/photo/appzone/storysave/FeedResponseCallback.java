/*
 * An OkHttp callback for a feed request made by the loader. It posts HideViewRunnable to the UI
 * thread, reads the body on the calling background thread, and hands the body to parseResponse
 * while the activity is alive.
 */
package photo.appzone.storysave;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class FeedResponseCallback implements Callback {
    final AppState loader;

    FeedResponseCallback(AppState fragment) {
        this.loader = fragment;
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (this.loader.getActivity() != null) {
            this.loader.getActivity().runOnUiThread(new HideViewRunnable(this));
        }
        // An OkHttp body can be read only once, so the text is kept in responseData.
        String responseData = response.body().string();
        System.out.println("parsing class response = :" + this.loader.response);
        // When the activity is finishing, the body is dropped and only the offline toast is
        // posted. Nothing at all is posted once the fragment has no activity.
        if (this.loader.getActivity() != null && !this.loader.getActivity().isFinishing()) {
            this.loader.parseResponse(responseData);
        } else if (this.loader.getActivity() != null) {
            this.loader.getActivity().runOnUiThread(new NoConnectionToast(this));
        }
    }

    /**
     * Failures hide the load-more spinner; the toast shows when the device is offline.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        if (this.loader.getActivity() != null) {
            this.loader.getActivity().runOnUiThread(new HideProgressRunnable2(this.loader));
            this.loader.getActivity().runOnUiThread(new NoConnectionToast(this));
        }
    }
}
