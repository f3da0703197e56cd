package encrypt;

import app.crypto.SessionSource;
import app.crypto3.SessionHolder;

/**
 * Gives the request encryptors and decryptors the source of the current session.
 */
public class EncryptInitializer {

    public static void init(SessionSource provider) {
        SessionHolder.setSession(provider);
    }
}
