package photo.appzone.storysave;

import java.io.IOException;

class UserAgentInterceptor implements g.C {
    final StoryFragment fragment;

    UserAgentInterceptor(StoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public g.L a(g.C.a_2 chain) throws IOException {
        // Every request through this chain is rebuilt with the fixed headers below before it
        // proceeds.
        g.I.a_2 f = chain.d().f();
        f.b("User-Agent", ApiConstants.userAgent);
        f.b("Connection", "close");
        f.b("language", "en");
        f.b("Accept", "*/*");
        f.b("X-IG-Capabilities", "3QI=");
        f.b("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");
        return chain.a(f.a());
    }
}
