package profile;

import com.beltetia.client.bean.UserProfile;
import com.solnorix.login.LoginManager2;
import com.solnorix.login.model.Session;
import com.solnorix.login.model.SimpleProfile;

/**
 * The signed-in user's profile, as the client screens read it, from the login session's user.
 */
public final class UserProfileHolder {

    private UserProfileHolder() {
    }

    /** Never null: without a signed-in user every field is empty. */
    public static UserProfile getProfile() {
        UserProfile profile = new UserProfile();
        Session session = LoginManager2.getInstance().getSession();
        SimpleProfile user = session == null ? null : session.getUser();
        if (user != null) {
            profile.setUid(user.id);
            profile.setRealUn(user.userName);
            profile.setCn(user.name);
            profile.setM1(user.mobile);
        }
        return profile;
    }
}
