/*
 * Reads the last saved login session and converts account lists to and from JSON with Gson.
 */
package com.ld.sdk.account.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ld.sdk.account.entry.info.PublicUserInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.utils.FileUtil;

import java.util.List;

/**
 * 本地账号：上次登录的会话，与雷电游戏中心交换的账号列表（JSON）
 */
public class AccountFileSystem {
    private static AccountFileSystem instance;

    public static synchronized AccountFileSystem getInstance() {
        if (instance == null) {
            instance = new AccountFileSystem();
        }
        return instance;
    }

    /**
     * 上次登录保存的会话（没有时为 null）
     */
    public Session autoLoadUser(Context context) {
        try {
            return FileUtil.getLoginInfo(context);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static List<PublicUserInfo> parserJson(String json) {
        // The anonymous TypeToken subclass keeps the List<PublicUserInfo> element type, which
        // List.class alone would lose, so the elements come back as PublicUserInfo.
        return new Gson().fromJson(json, new TypeToken<List<PublicUserInfo>>() {
        }.getType());
    }

    public String toJson(List<PublicUserInfo> list) {
        return new Gson().toJson(list);
    }
}
