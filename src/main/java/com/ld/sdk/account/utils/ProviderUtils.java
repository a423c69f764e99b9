/*
 * Uses ContentResolver.call on the game-center content provider to share one encrypted account
 * list between apps, and to fetch the provider's version, IMEI and a per-app eindex. getUserInfo
 * is the read path for updateUserInfo and deleteUserInfo as well. Both read the current list
 * through it, change it, encrypt it with AesUtil and send it back with the write method. Updates
 * merge through getNewAccountList, which moves the newest account to the front. When the read
 * returns null, both writers return false and leave the stored list untouched.
 */
package com.ld.sdk.account.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ld.sdk.account.api.AccountFileSystem;
import com.ld.sdk.account.db.UserDataBase;
import com.ld.sdk.account.entry.info.PublicUserInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ProviderUtils {
    /**
     * Method names passed to ContentResolver.call. VERSION, EINDEX and IMEI are also the Bundle
     * keys that the replies are read from.
     */
    public static final String VERSION = "version";
    public static final String READ = "read";
    public static final String WRITE = "write";
    public static final String EINDEX = "eindex";
    public static final String EXIST = "exist";
    public static final String IMEI = "imei";
    /**
     * Authority of the game-center provider, and the host of every URI built by
     * getLdStoreAuthority.
     */
    public static final String LD_STORE_PROVIDER_NAME =  "com.android.flysilkworm.app.shared";

    /**
     * Returns null when the provider is absent, belongs to another package, gives no Bundle or
     * throws. Returns an empty list when the reply has no user_info, and otherwise the decrypted,
     * parsed list.
     */
    public static List<PublicUserInfo> getUserInfo(Context context) {
        try {
            // 只认雷电游戏中心自己的 provider: 别的应用声明同一 authority 时不读也不写账号
            ProviderInfo provider = context.getPackageManager().resolveContentProvider(LD_STORE_PROVIDER_NAME, 0);
            if (provider == null || !"com.android.flysilkworm".equals(provider.packageName)) {
                return null;
            }
            Uri uri = getLdStoreAuthority();
            ContentResolver contentResolver = context.getContentResolver();
            Bundle bundle = contentResolver.call(uri, READ, null,null);
            if (bundle != null) {
                String userInfo = bundle.getString("user_info");
                if(!TextUtils.isEmpty(userInfo)){
                    // Decryption and JSON parsing both happen here, so a failure in either ends in
                    // the catch and yields null.
                    return AccountFileSystem.parserJson(new AesUtil().getDesString(userInfo));
                }
                return new ArrayList<>();
            }
        } catch (Exception   e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized so that two updates in this process cannot both read the same list and then
     * overwrite each other's write. Returns true only when the write call returns a Bundle.
     */
    public static synchronized boolean updateUserInfo(Context context, PublicUserInfo userInfo) {
        boolean result = false;
        try {
            List<PublicUserInfo> accountList = getUserInfo(context);
            if (accountList == null) {
                // 读不到或解不开已存的账号列表时不覆盖它
                return result;
            }
            // The merged list has userInfo first and no repeated usernames.
            List<PublicUserInfo> newAccountList = getNewAccountList(accountList, userInfo);
            String json = AccountFileSystem.getInstance().toJson(newAccountList);
            json = new AesUtil().getEncString(json);
            Uri uri = getLdStoreAuthority();
            ContentResolver contentResolver = context.getContentResolver();
            // The encrypted JSON travels as the call's arg string, not in the extras Bundle.
            Bundle bundle = contentResolver.call(uri, WRITE, json,null);
            if (bundle != null) {
                result = true;
            }
        } catch (Exception   e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Removes only the first account whose username matches. It deletes that account from the
     * local UserDataBase before writing the shortened list back. Returns false when nothing
     * matches or the list is null or empty.
     */
    public static synchronized boolean deleteUserInfo(Context context,String userName){
        boolean result = false;
        try {
            List<PublicUserInfo> accountList = getUserInfo(context);
            if (accountList != null && !accountList.isEmpty()) {
                for (int i = 0; i < accountList.size(); i++) {
                    if (accountList.get(i).username.equals(userName)) {
                        accountList.remove(i);
                        UserDataBase.getInstance(context).deleteByUserName(userName);
                        String json = AccountFileSystem.getInstance().toJson(accountList);
                        json = new AesUtil().getEncString(json);
                        Uri uri = getLdStoreAuthority();
                        ContentResolver contentResolver = context.getContentResolver();
                        Bundle bundle = contentResolver.call(uri, WRITE, json,null);
                        if (bundle != null) {
                            result = true;
                        }
                        break;
                    }
                }
            }
        } catch (Exception   e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Any non-null reply counts as present, and exceptions are swallowed and give false. Unlike
     * getUserInfo, this makes no check of the provider's package.
     */
    public static boolean existLdAppStore(Context context) {
        boolean result = false;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Bundle bundle = contentResolver.call(getLdStoreAuthority(), EXIST, "",null);
            if(bundle != null){
                result = true;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns an empty string when the call fails or gives no Bundle. A Bundle without the imei
     * key gives null.
     */
    public static String getImei(Context context){
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Bundle bundle = contentResolver.call(getLdStoreAuthority(), IMEI, "",null);
            if (bundle != null) {
                return bundle.getString(IMEI);
            }
        }catch (Exception   e){
            e.printStackTrace();
        }
        return "";
    }

    public static Uri getLdStoreAuthority(){
        return Uri.parse("content://"+ LD_STORE_PROVIDER_NAME);
    }


    // Drops duplicate usernames, then puts the given account at the front
    public static List<PublicUserInfo> getNewAccountList(List<PublicUserInfo> accountList,
                                                         PublicUserInfo account) {
        // Keeps the first occurrence of each username, in the original order. Example: [a, b, a,
        // c] with a new b' becomes [a, b, c] after deduplication, then [a, c], then [b', a, c].
        List<PublicUserInfo> newAccountList = new ArrayList<>();
        if (accountList.size() != 0) {
            for (PublicUserInfo userInfo : accountList) {
                boolean exists = false;
                for (PublicUserInfo info : newAccountList) {
                    if(info.username.equals(userInfo.username)){
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    newAccountList.add(userInfo);
                }
            }
            // After deduplication at most one entry can match, so the loop stops at the first one.
            for (int i = 0; i < newAccountList.size(); i++) {
                PublicUserInfo oldAccount = newAccountList.get(i);
                if (account.username.equals(oldAccount.username)) {
                    newAccountList.remove(oldAccount);
                    break;
                }
            }
            newAccountList.add(0, account);
        } else {
            newAccountList.add(account);

        }
        return newAccountList;
    }

    /**
     * Asks the given provider, which need not be the game center, for an eindex, passing the
     * caller's package name as arg. Returns an empty string on failure or when there is no reply.
     */
    public static String getEindex(Context context,Uri provider){
        try {
            Bundle bundle = context.getContentResolver()
                    .call(provider, EINDEX, context.getPackageName(),null);
            if (bundle != null) {
                return bundle.getString(EINDEX);
            }
        } catch (Exception   e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns 0 when the provider is missing or fails. Bundle.getInt also gives 0 for an absent
     * key, so a result of 0 cannot tell these cases apart.
     */
    public static int getLdStoreVersion(Context context){
        try {
            Bundle bundle = context.getContentResolver()
                    .call(getLdStoreAuthority(), VERSION, context.getPackageName(),null);
            if (bundle != null) {
                return bundle.getInt(VERSION);
            }
        } catch (Exception   e) {
            e.printStackTrace();
        }
        return 0;
    }
}
