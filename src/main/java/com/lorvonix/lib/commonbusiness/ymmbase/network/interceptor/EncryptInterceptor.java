/*
 * Encrypts outgoing request bodies and decrypts incoming response bodies as an OkHttp interceptor.
 * On the way out, the plain body is encrypted through SecurityCenter and wrapped in a JSON object
 * of tmp and var. The EncryptResultObj is attached as the request tag. On the way back, only
 * responses whose request carries that tag are handled: the JSON body is parsed into
 * RawResponseObj, decrypted along one of two paths picked by eType, and inflated afterwards if the
 * M-X header asks for it. Key refreshes are requested from SecurityCenter when encryption or
 * decryption fails or when needRefresh says so, and every failure surfaces as an EncryptException
 * with a numeric code.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.network.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorvonix.lib.commonbusiness.ymmbase.network.NetworkHelper;
import com.lorvonix.lib.commonbusiness.ymmbase.network.exception.EncryptException;
import com.lorvonix.lib.commonbusiness.ymmbase.security.DecryptResultObj;
import com.lorvonix.lib.commonbusiness.ymmbase.security.EncryptResultObj;
import com.lorvonix.lib.commonbusiness.ymmbase.security.FactorsObj;
import com.lorvonix.lib.commonbusiness.ymmbase.security.RefreshParam;
import com.lorvonix.lib.commonbusiness.ymmbase.security.SecurityCenter;
import com.lorvonix.lib.commonbusiness.ymmbase.util.DelfateUtil;
import com.lorvonix.lib.util.JsonUtils;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.network.core.okhttp.BaseInterceptor;

import base64.Base642;

import cipher.Encipher;

import java.io.IOException;
import java.net.URL;

import cipherfactory.CipherFactory;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class EncryptInterceptor extends BaseInterceptor {
    public static final int E_TYPE_PS = 0;
    public static final int E_TYPE_IE = 1;

    /**
     * One instance is shared by every call through this interceptor; it is used only by the
     * decryptByIE path, either on Base64-decoded bytes or directly on the string.
     */
    public Encipher iEncrypt = CipherFactory.create("random_cipher");

    @Override
    public boolean isRequestThrow() {
        return true;
    }

    @Override
    public boolean isResponseThrow() {
        return true;
    }

    @Override
    public Request manipulateRequestOrThrow(Request request) throws IOException {
        String url = getUrl(request);
        // The URL is the key handed to SecurityCenter, so without one the request passes through
        // unchanged, with its Is-Encrypt header still on it.
        if (TextUtils.isEmpty(url)) {
            return request;
        }

        // Requests without a body, or marked with Is-Encrypt 0, go out as plain text; the marker
        // is only read locally and is removed here, as it is on the encrypting path.
        if (!NetworkHelper.hasRequestBody(request) || "0".equals(request.header("Is-Encrypt"))) {
            return request.newBuilder()
                    .removeHeader("Is-Encrypt").build();
        }
        String oriRequestStr = getRequestBody(request, mCharset); //通过流的方式读取出内容

        // The URL is the lookup key for SecurityCenter, and the path and user id from buildFactors
        // are the factors; decryptByPShell rebuilds the same key and factors for the response.
        EncryptResultObj encryptResultObj = SecurityCenter.getInstance().encrypt(url,
                oriRequestStr.getBytes(), buildFactors(request));
        // A null result requests a refresh for this URL with old policy number 0 and then fails
        // the call with code 100; the refresh does not retry this request.
        if (encryptResultObj == null) {
            SecurityCenter.getInstance().requestRefreshAlgorithm(
                    new RefreshParam.Builder().setKey(url).setOldPolicyNumber(0).build());
            throw new EncryptException(100);
        }
        int num = encryptResultObj.getNumber();
        // A policy number of 0 is also rejected with code 100, but no refresh is requested.
        if (num == 0) {
            throw new EncryptException(100);
        }
        //将对应的内容 data 传入
        RawRequestObj rawRequestObj = RawRequestObj.create(encryptResultObj.getRandom(), new String(encryptResultObj.getEncrypt(),
                NetworkHelper.UTF8));
        // The encryption random becomes tmp and the cipher bytes, read as UTF-8, become var; the
        // JSON of both is the new body under the original content type.
        RequestBody requestBody = RequestBody.create(request.body().contentType(), JsonUtils.toJson(rawRequestObj));
        // Thread sends the policy number, and the tag keeps the whole EncryptResultObj so
        // manipulateResponseOrThrow can recognise this request and reuse its number.
        request = request.newBuilder()
                .header("Thread", String.valueOf(num))
                .removeHeader("Is-Encrypt")
                .method(request.method(), requestBody)
                .tag(encryptResultObj).build();
        return request;
    }

    @Override
    public Response manipulateResponseOrThrow(Response response) throws IOException {
        // Only responses to requests encrypted above are decrypted; untagged, unsuccessful or
        // bodiless responses are returned as they came.
        if (response.request().tag() != null && response.request().tag() instanceof EncryptResultObj
                && response.isSuccessful() && NetworkHelper.hasResponseBody(response)) {
            EncryptResultObj encryptResultObj = (EncryptResultObj) response.request().tag();
            String originResponse = NetworkHelper.readResponseBody(response.body());

            RawResponseObj rawResponseObj = JsonUtils.fromJson(originResponse, RawResponseObj.class);
            // A body that does not parse as RawResponseObj is returned without decryption.
            if (rawResponseObj == null) {
                return response;
            }
            // The request's own policy number replaces any number in the body, so decryption and
            // refresh use the policy the request was encrypted with.
            rawResponseObj.setNumber(encryptResultObj.getNumber());

            // Read before decryption because decryptByIE needs it to choose between its byte and
            // string paths; the rebuilt response keeps its headers, so M-X is still readable
            // below.
            boolean hasMx = !TextUtils.isEmpty(response.header("M-X"));
            // eType 0 selects decryptByPShell; every other value, not only 1, goes to decryptByIE.
            if (rawResponseObj.geteType() == E_TYPE_PS) {
                response = decryptByPShell(response, rawResponseObj);
            } else {
                response = decryptByIE(response, rawResponseObj, hasMx);
            }

            if (hasMx) {
                // M-X is split on ampersands and each part is trimmed, so "type=2&x=1" yields
                // "type=2". That part triggers inflation of the decrypted body, which then
                // replaces the body, and the M-X header is dropped.
                String[] typeTmps = response.header("M-X").split("&");
                if (typeTmps != null) {
                    for (int i = 0; i < typeTmps.length; i++) {
                        if (typeTmps[i].trim().equals("type=2")) {
                            //解压只能解压一次
                            byte[] bodyBytes = null;
                            try {
                                long contentLength = response.body().contentLength();
                                String url = response.request().url().toString();
                                bodyBytes = response.body().bytes();
                                byte[] decompress = DelfateUtil.decompress(bodyBytes);
                                int decompressLength = decompress.length;
                                ResponseBody responseBody = ResponseBody.create(response.body().contentType(), new String(decompress, mCharset.name()));
                                response = response.newBuilder()
                                        .body(responseBody)
                                        .removeHeader("M-X")
                                        .build();
                            } catch (Exception e) {
                                // A failed inflate is printed and sent to the monitor log, and the
                                // response keeps the body bytes read before the inflate attempt.
                                e.printStackTrace();
                                if (bodyBytes != null) {
                                    response = response.newBuilder()
                                            .body(ResponseBody.create(response.body().contentType(), bodyBytes))
                                            .build();
                                }
                                YmmLogger.monitorLog()
                                        .model("http")
                                        .scenario("deflate_response_body")
                                        .info()
                                        .param("deflate_error", e.getMessage())
                                        .enqueue();
                            }
                        }
                    }
                }
            }
        }
        return response;
    }

    private Response decryptByPShell(Response response, RawResponseObj rawResponse) throws IOException {
        URL url = new URL(response.request().url().toString());
        //按需重新拉取密钥
        if (SecurityCenter.getInstance().needRefresh(rawResponse.getOverload(),
                rawResponse.getTemp(),
                rawResponse.getVar())) {
            // needRefresh judges from overload, tmp and var whether to refresh; the refresh is
            // only requested here, and decryption still goes on right after.
            SecurityCenter.getInstance().requestRefreshAlgorithm(new RefreshParam.Builder()
                    .setKey(url.toString())
                    .setOldPolicyNumber(rawResponse.getNumber())
                    .setPath(rawResponse.getPath())
                    .setOverload(rawResponse.getOverload())
                    .setAim(rawResponse.getAim())
                    .build());
        }
        // Both tmp and var must be present, with the literal text "null" counted as absent, or
        // decryption fails with code 101.
        if (rawResponse.isTmpVarEmpty()) {
            throw new EncryptException(101);
        }

        // Uses the same URL key and factors as request encryption, plus tmp and the request's
        // policy number.
        DecryptResultObj decryptResultObj = SecurityCenter.getInstance().decrypt(
                url.toString(),
                rawResponse.getVar(),
                buildFactors(response.request()), rawResponse.getTemp(), rawResponse.getNumber());

        // A missing or empty plaintext requests a refresh with the response's path, overload and
        // aim, then fails the call with code 102.
        if (decryptResultObj.getDecrypt() == null || decryptResultObj.getDecrypt().length <= 0) {
            SecurityCenter.getInstance().requestRefreshAlgorithm(new RefreshParam.Builder()
                    .setKey(url.toString())
                    .setOldPolicyNumber(rawResponse.getNumber())
                    .setPath(rawResponse.getPath())
                    .setOverload(rawResponse.getOverload())
                    .setAim(rawResponse.getAim())
                    .build());
            throw new EncryptException(102);
        }

        // The decrypted bytes replace the body; the content type and headers are kept.
        ResponseBody responseBody = ResponseBody.create(response.body().contentType(), decryptResultObj.getDecrypt());
        return response.newBuilder().body(responseBody).build();
    }

    private Response decryptByIE(Response response, RawResponseObj rawResponseObj, boolean hasMx) throws IOException {
        // Only var is needed on this path and tmp is ignored; an empty or "null" var fails with
        // code 201.
        if (rawResponseObj.isVarEmpty()) {
            throw new EncryptException(201);
        } else {
            // With M-X present, var is Base64-decoded and decrypted to raw bytes so the inflate
            // step gets binary data; without it, var is decrypted straight to a string. On both
            // branches any error becomes code 200 and an empty result becomes code 202.
            if (hasMx) {
                byte[] decrypt = new byte[0];
                try {
                    byte[] varBytes = Base642.decode(rawResponseObj.getVar());
                    decrypt = iEncrypt.decryptBytes(varBytes);
                } catch (Exception e) {
                    throw new EncryptException(200);
                }
                if (decrypt.length == 0) {
                    throw new EncryptException(202);
                }
                ResponseBody responseBody = ResponseBody.create(response.body().contentType(), decrypt);
                response = response.newBuilder().body(responseBody).build();
            } else {
                String decrypt = "";
                try {
                    decrypt = iEncrypt.decryptString(rawResponseObj.getVar());
                } catch (Exception e) {
                    throw new EncryptException(200);
                }
                if (TextUtils.isEmpty(decrypt)) {
                    throw new EncryptException(202);
                }
                ResponseBody responseBody = ResponseBody.create(response.body().contentType(), decrypt);
                response = response.newBuilder().body(responseBody).build();
            }
        }
        return response;
    }

    private FactorsObj buildFactors(Request request) {
        FactorsObj factorsObj = new FactorsObj();
        String fullPath = getUrl(request);
        String path = Uri.parse(fullPath).getPath();
        factorsObj.setPath(path);
        factorsObj.setUserId(String.valueOf(SecurityCenter.getInstance().getUserId()));
        return factorsObj;
    }

    /**
     * JSON shape of an encrypted response body: var is the cipher text, tmp goes to needRefresh
     * and decryption, path, overload and aim feed refresh requests, and eType picks the decryption
     * path.
     */
    public static class RawResponseObj {
        @SerializedName(("var"))
        public String var;
        @SerializedName("tmp")
        public String temp;
        @SerializedName("path")
        public String path;
        @SerializedName("overload")
        public String overload;
        /**
         * Overwritten in manipulateResponseOrThrow with the request's policy number before it is
         * used.
         */
        @SerializedName("number")
        public int number;
        @SerializedName("aim")
        public int aim;
        @SerializedName("eType")
        public int eType;

        public String getVar() {
            return var;
        }

        public void setVar(String var) {
            this.var = var;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public boolean isTmpEmpty() {
            return TextUtils.isEmpty(temp) || "null".equals(temp);
        }

        /**
         * True if either tmp or var is empty or "null"; decryptByPShell needs both of them.
         */
        public boolean isTmpVarEmpty() {
            return isTmpEmpty() || isVarEmpty();
        }

        public boolean isVarEmpty() {
            return TextUtils.isEmpty(var) || "null".equals(var);
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getOverload() {
            return overload;
        }

        public void setOverload(String overload) {
            this.overload = overload;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getAim() {
            return aim;
        }

        public void setAim(int aim) {
            this.aim = aim;
        }

        public int geteType() {
            return eType;
        }

        public void seteType(int eType) {
            this.eType = eType;
        }
    }

    /**
     * JSON shape of the encrypted request body that manipulateRequestOrThrow sends.
     */
    public static class RawRequestObj {
        @SerializedName("var")
        public String var;
        @SerializedName("tmp")
        public String temp;

        /**
         * The arguments are taken as tmp first, then var; the interceptor passes the encryption
         * random as tmp and the cipher text as var.
         */
        public static RawRequestObj create(String tmp, String var) {
            RawRequestObj rawRequestObj = new RawRequestObj();
            rawRequestObj.setTemp(tmp);
            rawRequestObj.setVar(var);
            return rawRequestObj;
        }

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getVar() {
            return var;
        }

        public void setVar(String var) {
            this.var = var;
        }
    }
}
