package photo.appzone.storysave;

import java.io.IOException;

class HeadersInterceptor implements g.C {
    final Repost repost;

    HeadersInterceptor(Repost repost) {
        this.repost = repost;
    }

    /**
     * Every request through this interceptor gets the same fixed header values. None of them
     * depend on the request itself.
     */
    @Override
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
