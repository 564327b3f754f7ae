package photo.appzone.storysave;

import java.util.List;

/**
 * Returns login.cookies for any request; the list passed to the second a() is ignored.
 */
class LoginDataSource implements g.s {
    final WebFacebookLogin login;

    LoginDataSource(WebFacebookLogin login) {
        this.login = login;
    }

    @Override
    public List<g.q> a(g.B b) {
        return login.cookies;
    }

    @Override
    public void a(g.B b, List<g.q> list) {
    }
}
