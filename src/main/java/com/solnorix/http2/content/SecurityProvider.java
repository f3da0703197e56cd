/*
 * Defines how callers get the cipher suite, signature type and crypto version used to protect
 * request content, and ties each crypto version to one dispatch path. The CryptoVer and
 * DispatcherVer annotations limit version integers and path strings at source level only.
 * DEFAULT_PROVIDER supplies the library's default cipher suite and signature type and converts
 * between paths and versions with a fixed one-to-one table. A path looked up from a known version
 * therefore maps back to the same version.
 */
package com.solnorix.http2.content;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import security.CipherSuite;
import security.SignatureType;

/**
 * Provide security settings for content encoding/decoding and signature generating/verifying
 *
 */
public interface SecurityProvider {
    /**
     * Version constants that form the CryptoVer values. Each non-NONE one pairs with exactly one
     * PATH_ constant below.
     */
    int CRYPTO_VER_NONE = 0x00;     //no encryption

    int CRYPTO_VER_V1_0 = 0x10;     //v1.0

    int CRYPTO_VER_V1_1 = 0x11;     //v1.1

    int CRYPTO_VER_V2_0 = 0x20;     //v2.0

    int CRYPTO_VER_V3 = 0x30;       //v3

    @IntDef({CRYPTO_VER_NONE, CRYPTO_VER_V1_0, CRYPTO_VER_V1_1, CRYPTO_VER_V2_0, CRYPTO_VER_V3})
    @Retention(RetentionPolicy.SOURCE)
    @interface CryptoVer {
    }

    /**
     * Returned only for CRYPTO_VER_NONE; it is not among the DispatcherVer values.
     */
    String EMPTY_PATH = "";

    String PATH_V1_0 = "/v1.0/mobile/common/dispatch.do";

    String PATH_V1_1 = "/v1.1/mobile/dispatch.do";

    String PATH_V2_0 = "/v2.0/mobile/dispatch.do";

    String PATH_V3 = "/v3/mobile/dispatch";

    @StringDef({PATH_V1_0, PATH_V1_1, PATH_V2_0, PATH_V3})
    @Retention(RetentionPolicy.SOURCE)
    @interface DispatcherVer {
    }

    /**
     * @see CipherSuite
     */
    @NonNull
    CipherSuite getCipherSuite();

    /**
     * @see SignatureType
     */
    @NonNull
    SignatureType getSignatureType();

    /**
     * 注意：同一个Crypto Ver所对应的Path必须一致，否则逻辑错误
     *
     * @param path 请求的后台接口路径
     * @return version of crypto
     */
    @CryptoVer
    int getCryptoVer(@NonNull @DispatcherVer String path);

    /**
     * @return the dispatch path of the given crypto version
     */
    @NonNull
    @DispatcherVer
    String getDispatchPath(@CryptoVer int cryptoVer);

    /**
     * A shared instance with no state; every call is answered from constants.
     */
    SecurityProvider DEFAULT = new DefaultSecurityProvider();

    final class DefaultSecurityProvider implements SecurityProvider {

        /**
         * Compares the path against each known path by exact string equality. Any other input,
         * including null or a path with a trailing slash or different case, yields CRYPTO_VER_NONE
         * instead of an error. For example, PATH_V1_1 gives CRYPTO_VER_V1_1.
         */
        @CryptoVer
        public static int cryptoVerOfPath(@NonNull @DispatcherVer String path) {
            if (PATH_V3.equals(path)) {
                return CRYPTO_VER_V3;
            } else if (PATH_V2_0.equals(path)) {
                return CRYPTO_VER_V2_0;
            } else if (PATH_V1_1.equals(path)) {
                return CRYPTO_VER_V1_1;
            } else if (PATH_V1_0.equals(path)) {
                return CRYPTO_VER_V1_0;
            }
            return CRYPTO_VER_NONE;
        }

        /**
         * Inverse of cryptoVerOfPath for the five known versions. Any other integer falls out of
         * the switch and reaches the throw, so callers must pass only CryptoVer values. For
         * example, CRYPTO_VER_V2_0 gives PATH_V2_0, and cryptoVerOfPath of that returns
         * CRYPTO_VER_V2_0 again.
         */
        @DispatcherVer
        public static String pathOfCryptoVer(@CryptoVer int cryptoVer) {
            switch (cryptoVer) {
                case CRYPTO_VER_NONE:
                    return EMPTY_PATH;
                case CRYPTO_VER_V1_0:
                    return PATH_V1_0;
                case CRYPTO_VER_V1_1:
                    return PATH_V1_1;
                case CRYPTO_VER_V2_0:
                    return PATH_V2_0;
                case CRYPTO_VER_V3:
                    return PATH_V3;
                default:
                    break;
            }
            throw new UnsupportedOperationException("Don't support CryptoVer : " + cryptoVer);
        }

        /**
         * Delegates to the static table, so the instance lookup and the static lookup always
         * agree.
         */
        @Override
        public int getCryptoVer(@NonNull @DispatcherVer String path) {
            return cryptoVerOfPath(path);
        }

        @NonNull
        @Override
        public CipherSuite getCipherSuite() {
            return CipherSuite.DEFAULT;
        }

        /**
         * Delegates to pathOfCryptoVer, so it also throws UnsupportedOperationException for an
         * unknown version.
         */
        @NonNull
        @Override
        @DispatcherVer
        public String getDispatchPath(@CryptoVer int cryptoVer) {
            return pathOfCryptoVer(cryptoVer);
        }

        @NonNull
        @Override
        public SignatureType getSignatureType() {
            return SignatureType.DEFAULT;
        }

    }

}
