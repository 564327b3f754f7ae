package photo.appzone.storysave;

import java.io.IOException;

/**
 * Adds fixed headers to every outgoing request, then passes the built request on.
 */
class SavedFeedHeaderInterceptor implements g.C {
    final SavedFeed feed;

    SavedFeedHeaderInterceptor(SavedFeed feed) {
        this.feed = feed;
    }

    @Override
    public g.L a(g.C.a_2 chain) throws IOException {
        g.I.a_2 builder = chain.d().f();
        builder.a("User-Agent", ApiConstants.userAgent);
        // Connection: close asks the server not to keep the connection open for reuse.
        builder.a("Connection", "close");
        builder.a("language", "en");
        builder.a("Accept", "*/*");
        builder.a("X-IG-Capabilities", "3QI=");
        // The form content type is set on every request, with or without a body.
        builder.a("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");
        return chain.a(builder.a());
    }
}
