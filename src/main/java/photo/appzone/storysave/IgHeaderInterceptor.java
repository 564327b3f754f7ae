/*
 * Adds to every request the same six fixed headers that CommonHeaderInterceptor sets. It builds
 * them on a copy, since OkHttp requests are immutable, then proceeds down the chain with that copy
 * and returns the response.
 */
package photo.appzone.storysave;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class IgHeaderInterceptor implements Interceptor {
    final DownloadFragment fragment;

    IgHeaderInterceptor(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        requestBuilder.header("User-Agent", ApiConstants.userAgent);
        requestBuilder.header("Connection", "close");
        requestBuilder.header("language", "en");
        requestBuilder.header("Accept", "*/*");
        requestBuilder.header("X-IG-Capabilities", "3QI=");
        requestBuilder.header("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");

        Request request = requestBuilder.build();
        return chain.proceed(request);
    }
}
