/*
 * Result codes 1000 to 1005 and their message texts; checkParam reports 1004 with
 * Error_Desc_Param.
 */
package com.ld.sdk.charge;

public interface ErrorCode {
    int Code_Success = 1000;
    int Code_Error = 1001;
    int Code_Error_Network = 1002;
    int Code_Error_Exception = 1003;
    int Code_Error_Param = 1004;
    int Code_Not_Card_Verify = 1005;

    String Error_Desc_Network = "网络异常！";
    String Error_Desc_Exception = "服务器数据错误，请联系客服！";
    String Error_Desc_Param = "参数错误！";

}
