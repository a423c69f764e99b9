/*
 * Holds shared result codes and user-facing message strings as interface constants. These are
 * implicitly public static final, so implementing classes read them without qualification.
 */
package com.ld.sdk.account;

public interface ResultCode {
    /**
     * The 1000 range covers generic request outcomes, and the Result_Desc texts below match the
     * param, network and exception codes.
     */
    int Result_Success = 1000;
    int Result_Error = 1001;
    int Result_Error_Network = 1002;
    int Result_Error_Ban_Account = 1002;
    int Result_Error_Exception = 1003;
    int Result_Error_Param = 1004;
    int RESULT_SYNC_USER_INFO_FAIL = 1005;
    int Result_Ban_Account = 1006;

    String Result_Desc_Param = "参数错误！";
    String Result_Desc_Network = "网络异常！";
    String Result_Desc_Exception = "服务器数据错误，请联系客服！";

    /**
     * Initialisation failures use the 2000 range, and each has a matching Result_Desc_Init text.
     */
    int Result_Error_Init_Channel = 2000;
    int Result_Error_Init_Exception = 2001;
    int Result_Error_Init_Unknown = 2002;

    String Result_Desc_Init_Channel = "游戏渠道配置错误！";
    String Result_Desc_Init_Exception = "游戏渠道配置异常！";
    String Result_Desc_Init_Success = "初始化成功！";
    String Result_Desc_Init_Error = "初始化失败！";
    String Result_Desc_Init_Unknown = "用户未初始化！";
    String Result_Desc_Login_Unknown = "用户未登录！";

    /**
     * Login verification codes use the 3000 range, and 3002 is declared separately below but
     * belongs to the same range.
     */
    int Result_Error_Login_Unknown = 3000;
    int Result_Error_Login_Verify = 3001;
    int Result_Error_Login_Verify_CardId = 3003;
    int Result_Error_Login_Verify_Phone = 3004;
    int Result_Error_Login_Band_Phone = 3005;
    int Result_Error_Login_Verify_Img = 3006;

    int Result_Error_Login_Toast_CardId = 3002;


    /**
     * These are string tags, so compare them with equals rather than ==.
     */
    String POPUPS = "popups";
    String TOAST = "toast";
    String OUT_LINK = "out_link";

    /**
     * A separate group of small values, 2 to 31 and 89 to 90, that stays clear of the 1000-and-up
     * ranges.
     */
    int QUIT_LOGIN = 2;
    int QUIT_GAME = 3;
    int ACCOUNT_CANCELLATION = 4;
    int GAME_PHONE_VER = 12;
    int QRCODE_TIME_OUT = 20;
    int QRCODE_LOGIN_SUCCESS = 21;
    int QRCODE_LOGIN_VERIFY = 22;
    int QRCODE_LOGIN_REFUSE = 23;
    int QRCODE_LOGIN_SCAN = 24;
    int ONLINE_REALNAME_LOGIN_TIME_OUT = 27;
    int LIMIT_LOGIN_TIME = 29;
    int ONLINE_SHOW_NOTICE = 31;

    int EXIT_GAME = 89;
    int EXIT_GAME_CLEAR_LOGIN_INFO = 90;
}
