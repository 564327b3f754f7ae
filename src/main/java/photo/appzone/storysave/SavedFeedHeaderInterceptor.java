/*
 * OkHttp interceptor that rebuilds each outgoing request with fixed headers, including the shared
 * ApiConstants user agent, then passes it down the chain.
 */
package photo.appzone.storysave;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class SavedFeedHeaderInterceptor implements Interceptor {
    final SavedFeed feed;

    SavedFeedHeaderInterceptor(SavedFeed feed) {
        this.feed = feed;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // addHeader appends rather than replaces, so a request that already has one of these
        // headers ends up with both values.
        builder.addHeader("User-Agent", ApiConstants.userAgent);
        builder.addHeader("Connection", "close");
        builder.addHeader("language", "en");
        builder.addHeader("Accept", "*/*");
        builder.addHeader("X-IG-Capabilities", "3QI=");
        builder.addHeader("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");
        return chain.proceed(builder.build());
    }
}
