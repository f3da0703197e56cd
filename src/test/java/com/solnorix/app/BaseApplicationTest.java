package com.solnorix.app;

import static org.junit.Assert.assertEquals;

import android.os.StrictMode;

import com.solnorix.login.model.Session;
import com.solnorix.utils.ChannelUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.common.ChannelUtil2;
import app.crypto3.SessionHolder;

import auth.SessionStore;

/** The start sequence: the channel (the default, the APK has no channel block) and the session the encryption reads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplicationTest.Start.class)
public class BaseApplicationTest {

    public static class Start extends BaseApplication {
        public Start() {
            // What the start sets, unset first: an earlier test's application may have set both.
            SessionHolder.setSession(null);
            ChannelUtil2.setChannel(null);
        }
    }

    @After
    public void restore() {
        ChannelUtil2.setChannel(null);
        SessionStore.getInstance().clear();
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }

    @Test
    public void startSetsTheChannelAndHandsTheSessionToTheEncryption() {
        assertEquals("default", ChannelUtil.getChannel());
        Session session = new Session();
        session.id = 7;
        session.token = "t7";
        SessionStore.getInstance().session = session; // setSession would store it with the native key
        assertEquals(7, SessionHolder.getSession().getSessionId());
        assertEquals("t7", SessionHolder.getSession().getSessionToken());
    }
}
