/*
 * OkHttp interceptor that rebuilds each outgoing request with fixed headers and passes it down the
 * chain. The headers are a mobile app User-Agent, Connection: close, language, Accept, a
 * capabilities value and a form-encoded content type.
 */
package photo.appzone.storysave;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class WebRequestInterceptor implements Interceptor {
    final WebFacebookLogin login;

    WebRequestInterceptor(WebFacebookLogin login) {
        this.login = login;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response response = null;
        try {
            // header() replaces any existing value of the same name instead of adding a second
            // one.
            Request.Builder newRequest = chain.request().newBuilder();

            // Configure request headers for Instagram API
            newRequest.header("User-Agent", "Instagram 10.3.2 Android (18/4.3; 320dpi; 720x1280; Xiaomi; HM 1SW; armani; qcom; en_US");
            // Connection: close asks the server to end the connection after each response.
            newRequest.header("Connection", "close");
            newRequest.header("language", "en");
            newRequest.header("Accept", "*/*");
            newRequest.header("X-IG-Capabilities", "3QI=");
            newRequest.header("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");

            // The rebuilt request is sent, and its response is returned unchanged.
            response = chain.proceed(newRequest.build());
        } catch (IOException e) {
            e.printStackTrace();
            // The caller's onFailure gets the network error.
            throw e;
        }
        return response;
    }
}
