/*
 * Stores one Session per user name as JSON in a private SharedPreferences file. Each getInstance
 * call creates a new wrapper over the same file.
 */
package com.ld.sdk.account.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ld.sdk.account.entry.info.Session;

/**
 * 按用户名保存的会话
 */
public class UserDataBase {
    private final SharedPreferences store;
    private final Gson gson = new Gson();

    private UserDataBase(Context context) {
        store = context.getApplicationContext().getSharedPreferences("ldsdk_user_db", Context.MODE_PRIVATE);
    }

    public static UserDataBase getInstance(Context context) {
        return new UserDataBase(context);
    }

    public Session getSessionByUserName(String userName) {
        // A null user name, or a name with no stored entry, gives null.
        String data = userName == null ? null : store.getString(userName, null);
        return data == null ? null : gson.fromJson(data, Session.class);
    }

    public void saveSession(Session session) {
        // Saving under an existing user name replaces that entry; apply writes to disk in the
        // background.
        store.edit().putString(session.userName, gson.toJson(session)).apply();
    }

    public void deleteByUserName(String userName) {
        store.edit().remove(userName).apply();
    }
}
