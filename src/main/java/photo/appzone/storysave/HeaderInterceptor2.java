package photo.appzone.storysave;

import java.io.IOException;

/**
 * Puts the same fixed headers on every request it handles. No value depends on the request.
 */
class HeaderInterceptor2 implements g.C {
    final StoryShowerBase owner;

    HeaderInterceptor2(StoryShowerBase homeActivity) {
        this.owner = homeActivity;
    }

    @Override // g.C
    public g.L a(g.C.a_2 aVar) throws IOException {
        g.I.a_2 f2 = aVar.d().f();
        f2.b("User-Agent", ApiConstants.userAgent);
        // Asks the server to close the connection after each response instead of keeping it open.
        f2.b("Connection", "close");
        f2.b("language", "en");
        f2.b("Accept", "*/*");
        f2.b("X-IG-Capabilities", "3QI=");
        f2.b("Content-type", "application/x-www-form-urlencoded; charset=UTF-8");
        return aVar.a(f2.a());
    }
}
