/*
 * Retrofit converter factory that pairs one Crypto with one encryptType. It returns a
 * RequestEncryptConverter for every request body and a ResponseDecryptConverter for every response
 * body, whatever the declared type or annotations. Both converters read the same encryptType: its
 * low two bits drive request encryption, and bits 0x4 and 0x8 drive response decryption.
 */
package app.http.crypto;

import com.solnorix.http2.crypto.Crypto;
import com.solnorix.utils.base.thirdparty.Preconditions;

import io.reactivex.annotations.NonNull;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import multipart.MultipartBuilder;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 请求体加密和返回值解密
 */
public class CryptoConverterFactory extends Converter.Factory {

    public final Crypto crypto;
    public final int encryptType;


    public CryptoConverterFactory(@NonNull Crypto crypto, int encryptType) {
        // A null Crypto is rejected here at construction, so neither converter is ever built
        // without one.
        this.crypto = Preconditions.checkNotNull(crypto, "Crypto can't be null");
        this.encryptType = encryptType;
    }

    @Override
    public Converter<MultipartBuilder, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new RequestEncryptConverter(encryptType, crypto);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new ResponseDecryptConverter(encryptType, crypto);
    }
}
