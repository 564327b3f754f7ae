package photo.appzone.storysave;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class HeaderInterceptor3 implements Interceptor {
    final HeighLightStory_shower activity;

    HeaderInterceptor3(HeighLightStory_shower heighLightStory_shower) {
        activity = heighLightStory_shower;
    }

    /**
     * Every request through this interceptor gets the same fixed header names and values. They are
     * passed to header on a builder made from the incoming request, and the result goes to
     * chain.proceed.
     */
    public Response intercept(Chain chain) throws IOException {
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
