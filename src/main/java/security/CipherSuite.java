package security;

import androidx.annotation.NonNull;

import app.crypto.DesDecryptor;
import app.crypto.DesEncryptor;

/**
 * The cipher pair that encodes request content and decodes the answer (SecurityProvider hands it
 * to the request's crypto).
 */
public final class CipherSuite {

    /** The library's DES pair. */
    public static final CipherSuite DEFAULT = new CipherSuite(DesEncryptor.INSTANCE, DesDecryptor.INSTANCE);

    private final DesEncryptor encryptor;
    private final DesDecryptor decryptor;

    public CipherSuite(@NonNull DesEncryptor encryptor, @NonNull DesDecryptor decryptor) {
        this.encryptor = encryptor;
        this.decryptor = decryptor;
    }

    @NonNull
    public DesEncryptor getEncryptor() {
        return encryptor;
    }

    @NonNull
    public DesDecryptor getDecryptor() {
        return decryptor;
    }
}
