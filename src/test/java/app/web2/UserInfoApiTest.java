package app.web2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solnorix.login.model.Session;
import com.solnorix.login.model.SimpleProfile;
import com.solnorix.utils.AppContext;
import com.solnorix.websupport.JavascriptApi;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** WLUser.getUserInfo for web pages: the signed-in user's ids, extra params over them, MISSING_DATA without a user. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoApiTest {

    @Test
    public void answersTheSessionUserOrMissingData() throws JSONException {
        AppContext.init(RuntimeEnvironment.getApplication());
        UserInfoApi api = new UserInfoApi();
        // The store's session as login leaves it (saving it needs the native DES key, which is not here).
        Session session = new Session();
        session.user = new SimpleProfile();
        session.user.id = 7;
        session.appUserId = 9;
        auth.SessionStore.getInstance().session = session;
        UserInfoApi.putParam("appUid", "x");

        JavascriptApi.Result result = new UserInfoTask(api, JavascriptApi.BaseParam.class).doInBackground((JavascriptApi.BaseParam) null);
        assertEquals(7, result.content.getLong("uid"));
        assertEquals("x", result.content.getString("appUid"));
        assertNull(result.errorCode);

        UserInfoApi.removeParam("appUid");
        session.user = null;
        result = new UserInfoTask(api, JavascriptApi.BaseParam.class).doInBackground((JavascriptApi.BaseParam) null);
        assertNull(result.content);
        assertEquals(app.h5error.H5Error.MISSING_DATA.getCode(), result.errorCode);
        auth.SessionStore.getInstance().session = null;
    }
}
