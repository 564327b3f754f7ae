/*
 * Receives the IGTV request result for AppState on OkHttp's callback thread. Each outcome first
 * posts HideProgressRunnable while an activity is attached. A response body is stored in
 * igtvResponse and passed to loadIgtvFeed only while the activity is present and not finishing;
 * otherwise ShowNoInternetToast is posted.
 */
package photo.appzone.storysave;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class IgtvResponseCallback implements Callback {
    final AppState fragment;

    IgtvResponseCallback(AppState appState) {
        this.fragment = appState;
    }

    /**
     * Failures hide the progress; the toast shows when the device is offline.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new HideProgressRunnable(this));
            this.fragment.getActivity().runOnUiThread(new ShowNoInternetToast(this));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new HideProgressRunnable(this));
        }
        // The body is read whatever the status code and even after the fragment has lost its
        // activity; loadIgtvFeed then runs on this background thread.
        this.fragment.igtvResponse = new String(response.body().bytes());
        System.out.println("Igtv response = :" + this.fragment.igtvResponse);
        if (this.fragment.getActivity() != null && this.fragment.igtvResponse != null && !this.fragment.getActivity().isFinishing()) {
            this.fragment.loadIgtvFeed(this.fragment.igtvResponse);
        } else if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new ShowNoInternetToast(this));
        }
    }
}
