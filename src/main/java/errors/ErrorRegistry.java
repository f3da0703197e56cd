/*
 * Keeps a table of error codes and messages, shared through the INSTANCE singleton. A lookup that
 * misses falls back to one static UNKNOWN_ERROR object. Updating a code that is already present
 * changes the stored ErrorCodeInfo in place, so anything holding that object sees the new message.
 */
package errors;

import app.error.ErrorCodeInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 存放所有错误的类
 */
public class ErrorRegistry {
  public static final ErrorRegistry INSTANCE = new ErrorRegistry();

  public static ErrorRegistry getInstance() {
    return INSTANCE;
  }

  /**
   * 未知错误
   */
  public static final ErrorCodeInfo UNKNOWN_ERROR = new ErrorCodeInfo(String.valueOf(Integer.MIN_VALUE),"未知错误");

  public final HashMap<String,ErrorCodeInfo> errorMap = new HashMap<>();

  public boolean containsError(String errorCode){
    return errorMap.containsKey(errorCode);
  }

  public ErrorCodeInfo getError(String errorCode){
    ErrorCodeInfo error = errorMap.get(errorCode);
    // A code that is absent, or mapped to null, gives the shared UNKNOWN_ERROR object rather than
    // null.
    return error == null ? UNKNOWN_ERROR : error;
  }

  public void setUnknownError(String errorCode,String message){
    // Changes the static UNKNOWN_ERROR object itself, so every later getError miss returns this
    // code and message.
    ErrorCodeInfo errorCodeInfo = UNKNOWN_ERROR;
    errorCodeInfo.errorCode = errorCode;
    errorCodeInfo.message = message;
  }

  public void putError(String errorCode, String message){
    ErrorCodeInfo errorCodeInfo = errorMap.get(errorCode);
    if (errorCodeInfo == null){
      errorCodeInfo = new ErrorCodeInfo(errorCode, message);
    } else {
      errorCodeInfo.errorCode = errorCode;
      errorCodeInfo.message = message;
    }
    errorMap.put(errorCode, errorCodeInfo);
  }

  public void putAllErrors(Map<String, String> errors){
    if (errors == null || errors.isEmpty()){
      return;
    }

    for (Map.Entry<String, String> entry : errors.entrySet()){
      putError(entry.getKey(), entry.getValue());
    }
  }

  public void resetErrors(Map<String, String> errors){
    // Because the table is cleared first, a null or empty map leaves the registry empty.
    errorMap.clear();
    putAllErrors(errors);
  }
}
