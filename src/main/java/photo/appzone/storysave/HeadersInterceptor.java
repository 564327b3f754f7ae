/*
 * An OkHttp interceptor that rebuilds each outgoing request with a fixed set of headers, including
 * the User-Agent from ApiConstants, before passing it down the chain.
 */
package photo.appzone.storysave;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class HeadersInterceptor implements Interceptor {
    final Repost repost;

    HeadersInterceptor(Repost repost) {
        this.repost = repost;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value of the same name that is already on the request.
        Request.Builder builder = chain.request().newBuilder();
        builder.header("User-Agent", ApiConstants.userAgent);
        builder.header("Connection", "close");
        builder.header("language", "en");
        builder.header("Accept", "*/*");
        builder.header("X-IG-Capabilities", "3QI=");
        builder.header("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");
        return chain.proceed(builder.build());
    }
}
