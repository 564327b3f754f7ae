package photo.appzone.storysave;

import java.io.IOException;

/**
 * Rebuilds every outgoing request with a fixed header set, then passes it down the chain.
 */
class CommonHeaderInterceptor implements g.C {
    final DownloadFragment fragment;

    CommonHeaderInterceptor(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public g.L a(g.C.a_2 chain) throws IOException {
        g.I.a_2 requestBuilder = chain.d().f();
        // ApiConstants.userAgent supplies the User-Agent for every request.
        requestBuilder.b("User-Agent", ApiConstants.userAgent);
        requestBuilder.b("Connection", "close");
        requestBuilder.b("language", "en");
        requestBuilder.b("Accept", "*/*");
        requestBuilder.b("X-IG-Capabilities", "3QI=");
        requestBuilder.b("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");

        g.I request = requestBuilder.a();
        return chain.a(request);
    }
}
