package photo.appzone.storysave;

import java.util.List;

/**
 * Supplies the activity's cookies list itself for every g.B. Lists passed to the second a() are
 * ignored.
 */
class UserProfileListSource implements g.s {
    final UserProfileActivity activity;

    UserProfileListSource(UserProfileActivity userProfileActivity) {
        this.activity = userProfileActivity;
    }

    @Override // g.s
    public List<g.q> a(g.B b) {
        return this.activity.cookies;
    }

    @Override // g.s
    public void a(g.B b, List<g.q> list) {
    }
}
