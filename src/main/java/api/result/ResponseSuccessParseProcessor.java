/*
 * Turns a raw response into a typed result: it runs the decrypt processor, parses the plaintext as
 * JSON and branches on its "status" field. On "OK" the "content" string goes to the request's
 * result parser. On "ERROR" a WLQQException is built from the server's errorCode and errorMsg,
 * falling back to the ErrorRegistry when either is missing. Any other status, a JSON error or a
 * parser exception becomes FAILURE. The method never throws, and no success is possible without a
 * decrypt processor.
 */
package api.result;

import android.text.TextUtils;

import com.solnorix.securityhttp.ProcessorResult;
import com.solnorix.securityhttp.exception.ServerException;
import com.solnorix.securityhttp.exception.WLQQException;
import com.solnorix.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.ResultCallback;
import app.crypto.ApiRequest;
import app.error.ErrorCodeInfo;
import errors.ErrorRegistry;

public class ResponseSuccessParseProcessor<T> implements ResultCallback<ProcessorResult<T>> {
    public static final String TAG = "ResponseSuccessParseProcessor";
    public ApiRequest<T> config;
    public ResponseSuccessDecryptProcessor decryptProcessor;

    public ResponseSuccessParseProcessor(ApiRequest<T> config, ResponseSuccessDecryptProcessor processor) {
        this.config = config;
        this.decryptProcessor = processor;
    }

    @Override
    public ProcessorResult<T> onResult(int resultCode, String content) {
        ProcessorResult<T> finalResult = new ProcessorResult<>();
        if (decryptProcessor != null) {
            ProcessorResult<String> decryptResult = decryptProcessor.onResult(resultCode, content);
            // A failed decrypt is passed through with its status and error, keeping the raw,
            // undecrypted content instead of decrypted text.
            if (decryptResult.b != ProcessorResult.Result.OK) {
                // decrypt fail, just copy
                finalResult.b = decryptResult.b;
                finalResult.a = null;
                finalResult.e = content;
                finalResult.c = decryptResult.c;
                return finalResult;
            }

            String result = decryptResult.a;
            // From here on the result carries the decrypted plaintext, not the raw body.
            finalResult.e = result;
            try {
                JSONObject o = new JSONObject(result);
                LogUtil.i(TAG, String.format("remote service response: %s", result));
                // getString throws JSONException when "status" is missing, which lands in the JSON
                // failure branch below.
                String status = o.getString("status");
                LogUtil.d(TAG, "response result status:" + status);
                finalResult.d = status;
                if ("OK".equalsIgnoreCase(status)) {
                    if (config != null && config.getResultParser() != null) {
                        // 解析返回数据为目标对象
                        String data = o.optString("content");
                        finalResult.a = config.getResultParser().parse(data);
                        finalResult.b = ProcessorResult.Result.OK;
                    } else {
                        finalResult.b = ProcessorResult.Result.FAILURE;
                        finalResult.a = null;
                        finalResult.c = new ProcessorResult.a("parser is null", new IllegalArgumentException("parser is null"));
                    }
                } else if ("ERROR".equalsIgnoreCase(status)) {
                    finalResult.a = null;
                    finalResult.b = ProcessorResult.Result.FAILURE;
                    ErrorRegistry registry = ErrorRegistry.getInstance();
                    //判断错误码是否存在
                    String errorCode = o.optString("errorCode");
                    if (!TextUtils.isEmpty(errorCode)) {
                        String errorMsg = o.optString("errorMsg");
                        if (!TextUtils.isEmpty(errorMsg)) {
                            //错误码存在，错误信息也存在，直接用服务器错误信息
                            LogUtil.d(TAG, "server return error-->errorMsg is " + errorMsg);
                            finalResult.c = new ProcessorResult.a(errorMsg, new WLQQException(new ErrorCodeInfo(errorCode, errorMsg)));
                        } else {
                            //错误码存在，错误信息不存在，从本地错误字典里查询
                            ErrorCodeInfo errorCodeInfo = registry.getError(errorCode);
                            LogUtil.d(TAG, "server return error-->errorMsg is " + errorCodeInfo.message);
                            finalResult.c = new ProcessorResult.a(errorCodeInfo.message, new WLQQException(new ErrorCodeInfo(registry.containsError(errorCode) ? errorCode : "-1", errorCodeInfo.message)));
                        }
                    } else {
                        //错误码不存在，用返回的 content 作为错误码查询
                        ErrorCodeInfo errorCodeInfo = registry.getError(o.optString("content"));
                        LogUtil.d(TAG, "server return unknown error-->errorMsg is " + errorCodeInfo.message);
                        finalResult.c = new ProcessorResult.a(errorCodeInfo.message, new WLQQException(errorCodeInfo));
                    }
                } else {
                    finalResult.a = null;
                    finalResult.b = ProcessorResult.Result.FAILURE;
                    finalResult.c = new ProcessorResult.a("unknown server internal exception", new ServerException());
                }
            }  catch (JSONException e1) {
                e1.printStackTrace();
                finalResult.b = ProcessorResult.Result.FAILURE;
                finalResult.a = null;
                finalResult.c = new ProcessorResult.a("json parser exception", e1);
            } catch (Exception e2) {
                e2.printStackTrace();
                finalResult.b = ProcessorResult.Result.FAILURE;
                finalResult.a = null;
                finalResult.c = new ProcessorResult.a("json parser exception", e2);
            }
        } else {
            // Without a decrypt processor nothing is parsed. The raw content is kept, and an
            // IllegalArgumentException describes the failure.
            finalResult.b = ProcessorResult.Result.FAILURE;
            finalResult.a = null;
            finalResult.e = content;
            finalResult.c = new ProcessorResult.a("decrypt processor is null", new IllegalArgumentException("decrypt processor is null"));
        }
        return finalResult;
    }
}
