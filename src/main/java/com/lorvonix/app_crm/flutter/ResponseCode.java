/*
 * Integer status codes that FlutterAPI puts into responses for Flutter; zero means success and
 * other values name failure kinds.
 */
package com.lorvonix.app_crm.flutter;

public class ResponseCode {

    // 正确
    public static final int SUCCESS = 0;
    public static final int NOT_SUPPORT = 1;
    public static final int UNKNOWN_ERROR = 2;
    public static final int WRONG_RETURN_TYPE_ERROR = 3;
    public static final int USER_DEFINE_ERROR = 4;
    public static final int WRONG_PARAMS_ERROR = 5;
}
