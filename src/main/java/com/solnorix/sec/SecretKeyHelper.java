/*
 * Fetches a new key pair from the server and installs it only after it passes a token check.
 * updateSecretKey creates a random token and sends it through a LoadSecretKeyTask wrapped in an
 * RxJava Observable. Only HTTP status failures are retried, with growing delays. Each result is
 * validated on a computation thread before it is handed to SecretKeyManager. validateKeyResponse
 * decrypts the server's encrypted token with the returned decrypt key and checks the key name and
 * token. It then encrypts the token locally and decrypts it again to confirm that the two keys
 * belong together. The nested exception types label the kinds of failure, so the retry rule can
 * tell which ones to retry.
 */
package com.solnorix.sec;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.misarel.CryptoTool;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.utils.HubbleLogUtil;
import com.solnorix.utils.encrypt.thirdpart.Hex;
import com.lorvonix.lib.log.statistics.Ymmlog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.crypto3.KeyInfoManager;
import app.crypto3.CryptoKeyInfo;

import org.json.JSONObject;

import app.task.RequestParams2;

import secretkey.SecretKeyRequest;
import secretkey.SecretKeyInfo;

public class SecretKeyHelper {

    /**
     * Retries allowed after the first attempt, and only for HttpStatusException.
     */
    public static final int MAX_RETRY_COUNT = 5;
    public static final String CHARSET_NAME = "UTF-8";
    public static final int RANDOM_TOKEN_LENGTH = 50;
    public static final String DICTIONARY = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    public static final String TAG = "SecretKeyHelper";


    public static boolean validateKey(String token, SecretKeyInfo keys) throws Exception {
        return validateKeyResponse(token, keys);
    }

    public static String generateRandomString(int sizeOfRandomString) {
        // Each character is an independent uniform pick from the 62 symbols of DICTIONARY, using
        // indexes 0 to 61.
        final Random random = new SecureRandom();
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < sizeOfRandomString; ++i) {
            sb.append(DICTIONARY.charAt(random.nextInt(DICTIONARY.length())));
        }

        return sb.toString();
    }

    public static void updateSecretKey() {
        // The same token is captured by the request and by the check in onNext. Every retry
        // therefore resends it, and the response is validated against it.
        final String token = generateRandomString(RANDOM_TOKEN_LENGTH);
        HubbleLogUtil.log(TAG + " generate random string --> " + token);
        Ymmlog.i(TAG, "generate random string --> " + token);
        Observable.create(new ObservableOnSubscribe<SecretKeyInfo>() {
            @Override
            public void subscribe(final ObservableEmitter<SecretKeyInfo> emitter) throws Exception {
                // If the subscriber is already disposed when the subscription runs, no request is
                // sent.
                if (emitter.isDisposed()) {
                    return;
                }
                HashMap<String, Object> params = new HashMap<>(1);
                params.put("group", "456");
                params.put("token", token);
                RequestParams2 requestParams = new RequestParams2(params);
                SecretKeyRequest requester = new SecretKeyRequest() {
                    @Override
                    public void onSucceed(SecretKeyInfo result) {
                        super.onSucceed(result);
                        // A null success result becomes NullContentException, which the retry rule
                        // does not retry.
                        if (result == null) {
                            HubbleLogUtil.log(TAG + " load key requester success, but the result is null");
                            Ymmlog.i(TAG, "load key requester success, but the result is null");
                            emitter.onError(new NullContentException("load key requester success, but the result is null"));
                        } else {
                            emitter.onNext(result);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(TaskResult.Status status) {
                        super.onError(status);

                        Ymmlog.i(TAG, "onError:" + (status != null ? status.name() : "unknown"));
                        // Status failures become HttpStatusException, the only kind the retry rule
                        // retries.
                        emitter.onError(new HttpStatusException(status != null ? status.name() : "unknown"));
                    }

                    @Override
                    public void onError(ErrorCode errorCode) {
                        super.onError(errorCode);

                        String code, msg;
                        if (errorCode != null) {
                            code = errorCode.getCode();
                            msg = errorCode.getMessage();
                        } else {
                            // A missing ErrorCode is reported as code "-1" with message "unknown",
                            // and it is not retried.
                            code = "-1";
                            msg = "unknown";
                        }

                        Ymmlog.i(TAG, "onErrorCode:" + code + " onErrorMessage:" + msg);

                        emitter.onError(new HttpErrorCodeException(code, msg));
                    }
                };
                requester.execute(requestParams);
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                // One counter exists per subscription and is shared by every error that passes
                // through this retry rule.
                final AtomicInteger retryCount = new AtomicInteger(0);
                return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                        // The first failure reads 0 and raises the counter to 1, so the wait is
                        // 3^1 = 3 s. Later waits are 9, 27, 81 and 243 s. The sixth failure reads
                        // 5, and its error goes on to onError. Each timer tick resubscribes, which
                        // sends a new request.
                        if (retryCount.getAndIncrement() < MAX_RETRY_COUNT && throwable instanceof HttpStatusException) {
                            Ymmlog.i(TAG, String.format("The %s-th retry", retryCount.get()));
                            return Observable.timer((long) Math.pow(3, retryCount.get()), TimeUnit.SECONDS);
                        }
                        return Observable.error(throwable);
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.computation())
                .subscribeWith(new DisposableObserver<SecretKeyInfo>() {
                    @Override
                    public void onNext(SecretKeyInfo value) {
                        try {
                            // Exceptions from validation, such as bad hex or missing JSON fields,
                            // are caught below and only logged. In that case the current keys stay
                            // in place.
                            if (value != null && validateKey(token, value)) {
                                Ymmlog.i(TAG, "validate key success, start update key");
                                CryptoKeyInfo keys = new CryptoKeyInfo();
                                keys.signature = value.signature;
                                keys.encryptKey = value.encryptKey;
                                keys.decryptKey = value.decryptKey;
                                KeyInfoManager.getInstance().saveKeyInfo(keys);
                            }
                        } catch (Throwable e) {
                            Ymmlog.i(TAG, "onNext catch Throwable:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached after retries run out or on an error that is not retried. The
                        // failure is only logged, and no further attempt is scheduled here.
                        Ymmlog.i(TAG, "onError:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Ymmlog.i(TAG, "onComplete");
                    }
                });
    }

    public static boolean validateKeyResponse(@NonNull String token, @NonNull SecretKeyInfo keys) throws Exception {
        // encryptedToken is hex text. It is decoded to bytes and decrypted with the returned
        // decrypt key, and a null result is treated as a decryption failure.
        final byte[] decryptToken = CryptoTool.aesDecryptByteArr(Hex.decodeHex(keys.token.toCharArray()), keys.decryptKey, null);
        if (decryptToken == null) {
            Ymmlog.i(TAG, "response decrypt_token is failure");
            return false;
        }
        final String decryptTokenStr = new String(decryptToken, CHARSET_NAME);
        Ymmlog.i(TAG, "response encrypt_token-->" + decryptTokenStr);
        // The decrypted text must be JSON with "key_name" and "token". A missing field makes
        // getLong or getString throw, and the exception reaches the caller.
        final JSONObject tokenJsonObj = new JSONObject(decryptTokenStr);
        final long keyName = tokenJsonObj.getLong("key_name");
        final String remoteToken = tokenJsonObj.getString("token");
        // The embedded key name must equal the response's keyName, and the token must echo the one
        // this client sent.
        if (keyName != keys.signature || !TextUtils.equals(token, remoteToken)) {
            Ymmlog.i(TAG, "response encrypt_token is error");
            return false;
        }

        Ymmlog.i(TAG, "response encrypt_token is right");

        // The first check used only decryptKey. This local encrypt-then-decrypt round trip
        // confirms that encryptKey pairs with it.
        byte[] remoteContent = token.getBytes(CHARSET_NAME);
        final byte[] localEncryptToken = CryptoTool.aesEncryptByteArr(remoteContent, keys.encryptKey, null);
        if (localEncryptToken == null) {
            Ymmlog.i(TAG, "local encrypt_token is failure");
            return false;
        }
        final byte[] localDecryptToken = CryptoTool.aesDecryptByteArr(localEncryptToken, keys.decryptKey, null);
        if (localDecryptToken == null) {
            Ymmlog.i(TAG, "local decrypt_token is failure");
            return false;
        }
        // Both the byte comparison and the string comparison must match for the keys to be
        // accepted.
        final boolean localCrypto1 = Arrays.equals(remoteContent, localDecryptToken);
        final boolean localCrypto2 = TextUtils.equals(token, new String(localDecryptToken, CHARSET_NAME));
        if (localCrypto1 && localCrypto2) {
            Ymmlog.i(TAG, "local token-crypto is right");
            return true;
        } else {
            Ymmlog.i(TAG, "local token-crypto is error");
            return false;
        }
    }

    public static class NullContentException extends Exception {
        public NullContentException(String msg) {
            super(msg);
        }
    }

    public static class HttpStatusException extends Exception {
        public HttpStatusException(String msg) {
            super(msg);
        }
    }

    public static class HttpErrorCodeException extends Exception {

        public static final String MSG_FORMAT = "errorCode:%s || errorMsg:%s";

        public String errorCode;
        public String errorMsg;

        public HttpErrorCodeException(String errorCode, String errorMsg) {
            // For example, code "-1" with message "unknown" gives the message "errorCode:-1 ||
            // errorMsg:unknown".
            super(String.format(MSG_FORMAT, errorCode, errorMsg));
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }
    }

    public static class ValidateKeyException extends RuntimeException {
        public ValidateKeyException(Throwable cause) {
            super(cause);
        }
    }
}
