package photo.appzone.storysave;

import java.io.IOException;

class HeaderInterceptor3 implements g.C {
    final HeighLightStory_shower activity;

    HeaderInterceptor3(HeighLightStory_shower heighLightStory_shower) {
        activity = heighLightStory_shower;
    }

    /**
     * Every request through this interceptor gets the same fixed header names and values. They are
     * passed to b on a builder made from the incoming request, and the result goes to chain.a.
     */
    public g.L a(g.C.a_2 chain) throws IOException {
        g.I.a_2 builder = chain.d().f();
        builder.b("User-Agent", ApiConstants.userAgent);
        builder.b("Connection", "close");
        builder.b("language", "en");
        builder.b("Accept", "*/*");
        builder.b("X-IG-Capabilities", "3QI=");
        builder.b("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");
        return chain.a(builder.a());
    }
}
