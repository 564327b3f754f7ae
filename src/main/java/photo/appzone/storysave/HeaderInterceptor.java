package photo.appzone.storysave;

import java.io.IOException;

class HeaderInterceptor implements g.C {
    final StoryFragment feed;

    HeaderInterceptor(StoryFragment storyFragment) {
        feed = storyFragment;
    }

    @Override
    public g.L a(g.C.a_2 chain) throws IOException {
        // Every request passing through gets the same fixed headers; values are sent as they
        // stand.
        g.I.a_2 b = chain.d().f();
        b.b("User-Agent", ApiConstants.userAgent);
        b.b("Connection", "close");
        b.b("language", "en");
        b.b("Accept", "*/*");
        b.b("X-IG-Capabilities", "3QI=");
        b.b("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");
        return chain.a(b.a());
    }
}
