/*
 * OkHttp interceptor that copies each outgoing request, sets a fixed group of headers and passes
 * the copy down the chain. header() replaces any value already set under the same name.
 */
package photo.appzone.storysave;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class HeaderInterceptor implements Interceptor {
    final StoryFragment feed;

    HeaderInterceptor(StoryFragment storyFragment) {
        feed = storyFragment;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder b = chain.request().newBuilder();
        b.header("User-Agent", ApiConstants.userAgent);
        // Connection: close asks the server to drop the socket after each reply.
        b.header("Connection", "close");
        b.header("language", "en");
        b.header("Accept", "*/*");
        b.header("X-IG-Capabilities", "3QI=");
        b.header("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");
        return chain.proceed(b.build());
    }
}
