/*
 * An OkHttp interceptor that rebuilds each outgoing request with a fixed set of headers before
 * passing it on.
 */
package photo.appzone.storysave;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class UserAgentInterceptor implements Interceptor {
    final StoryFragment fragment;

    UserAgentInterceptor(StoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        // header() replaces any value already set under the same name, so these values override
        // the caller's.
        Request.Builder f = chain.request().newBuilder();
        f.header("User-Agent", ApiConstants.userAgent);
        f.header("Connection", "close");
        f.header("language", "en");
        f.header("Accept", "*/*");
        f.header("X-IG-Capabilities", "3QI=");
        f.header("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");
        return chain.proceed(f.build());
    }
}
