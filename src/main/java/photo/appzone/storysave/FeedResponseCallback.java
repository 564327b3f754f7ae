package photo.appzone.storysave;

import java.io.IOException;

class FeedResponseCallback implements g.k {
    final AppState loader;

    FeedResponseCallback(AppState fragment) {
        this.loader = fragment;
    }

    @Override
    public void a(g.j call, g.L response) throws IOException {
        if (this.loader.getActivity() != null) {
            // The progress view is hidden on the UI thread before the body is read and parsed.
            this.loader.getActivity().runOnUiThread(new HideViewRunnable(this));
        }
        String responseData = response.i().l();
        System.out.println("parsing class response = :" + this.loader.response);
        // Parsing happens only while the activity exists and is not finishing. A finishing
        // activity gets the connectivity toast runnable instead, which shows only if the network
        // is down.
        if (this.loader.getActivity() != null && !this.loader.getActivity().isFinishing()) {
            this.loader.parseResponse(responseData);
        } else if (this.loader.getActivity() != null) {
            this.loader.getActivity().runOnUiThread(new NoConnectionToast(this));
        }
    }

    /**
     * Failures are not handled, so the progress view stays as it was.
     */
    @Override
    public void a(g.j call, IOException e) {
    }
}
