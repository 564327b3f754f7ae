package photo.appzone.storysave;

import java.io.IOException;

/**
 * Adds a fixed set of headers to every outgoing request before passing it down the chain.
 */
class WebRequestInterceptor implements g.C {
    final WebFacebookLogin login;

    WebRequestInterceptor(WebFacebookLogin login) {
        this.login = login;
    }

    @Override
    public g.L a(g.C.a_2 chain) {
        g.L response = null;
        try {
            g.I.a_2 newRequest = chain.d().f();

            // Configure request headers for Instagram API
            newRequest.b("User-Agent", "Instagram 10.3.2 Android (18/4.3; 320dpi; 720x1280; Xiaomi; HM 1SW; armani; qcom; en_US");
            // "Connection: close" asks the server to close the socket after this response.
            newRequest.b("Connection", "close");
            newRequest.b("language", "en");
            newRequest.b("Accept", "*/*");
            newRequest.b("X-IG-Capabilities", "3QI=");
            // The form-encoded content type is declared on every request, whatever its method.
            newRequest.b("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");

            response = chain.a(newRequest.a());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return response;
    }
}
