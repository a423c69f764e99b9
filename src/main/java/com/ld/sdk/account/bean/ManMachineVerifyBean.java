/*
 * Gson shape of a captcha answer from the server: a result code, a message, and the captcha data
 * to show.
 */
package com.ld.sdk.account.bean;

import java.io.Serializable;

/**
 * 人机验证（验证码）数据
 */
public class ManMachineVerifyBean {
    public int code;
    public String message;
    public DataBean data;

    public static class DataBean implements Serializable {
        public String captchaId;
        public int captchaType;//1 图片 2 网页
        public String captchaData;
        public String captchaTips;
        public int width;
        public int height;
    }
}
