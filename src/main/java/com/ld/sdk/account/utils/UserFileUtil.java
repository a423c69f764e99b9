/*
 * Stores a short list of saved logins (user name, password, login count) as AES-encrypted JSON, in
 * a file whose path sits in a static field chosen through getInstance. Each operation reads the
 * whole file through read and parses it with UserJsonParserUtil. It then changes the list in
 * memory and writes all of it back through write, holding a lock on the current path string
 * meanwhile. saveUser ranks entries by login count and caps the list, while saveUser2 replaces or
 * appends without ranking. getUserNew also hands the list to saveToPackageUser, which may copy it
 * to a second file in the background.
 */
package com.ld.sdk.account.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ld.sdk.account.api.ApiConfig;
import com.ld.sdk.account.api.TaskExecutor;
import com.ld.sdk.account.entry.info.UserInfo;
import com.ld.sdk.account.entry.info.UserInfoList;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;

public class UserFileUtil {
    public static final String TAG = "UserFileUtil";
    /**
     * A shared instance. fileName is static too, so every holder of an instance reads and writes
     * whichever path was set last.
     */
    private static UserFileUtil instance;
    private static String fileName = "";

    /**
     * A new instance replaces the old one whenever the current path does not end with fileNames.
     * Asking for a different file therefore switches every user of the class to that file, while
     * the same name or a suffix of the current path reuses the existing instance.
     */
    public static UserFileUtil getInstance(String fileNames) {
        try {
            if (instance == null || !fileName.endsWith(fileNames)) {
                synchronized (UserFileUtil.class) {
                    instance = new UserFileUtil(fileNames);
                }
            }
        } catch (Exception   e) {
           e.printStackTrace();
        }
        return instance;
    }

    private UserFileUtil(String fileNames) {
        fileName = fileNames;
    }

    /**
     * Puts the most-logged-in entry first, then the saved user, then the others in file order,
     * with at most five entries. Example: file [A 5, B 2, C 0], saving B. A is the leader, so the
     * list starts [A, B]. The loop skips A, sets the saved B to 2 + 1 = 3 and adds C, giving [A, B
     * 3, C].
     */
    public synchronized void saveUser(UserInfo userInfo,Context context) {
        if(userInfo == null){
            return;
        }
        try {
            synchronized (fileName) {
                // Limit on the entries after the first ones. j starts at 0 or 1 and is checked
                // with j > 3 before each add, so the result never exceeds five entries.
                Integer usersizeCount = 3;
                UserInfoList userInfoList = UserJsonParserUtil.parserJsonForUserInfoList(read());
                boolean isNullOrEmpty = true;
                ArrayList<UserInfo> users = new ArrayList<UserInfo>();
                if (userInfoList != null
                        && userInfoList.getUserInfos().size() != 0) {
                    isNullOrEmpty = false;
                }
                if (isNullOrEmpty) {
                    userInfoList = new UserInfoList();
                    // A first save starts the login count at 1.
                    userInfo.setLoginTimes(1);
                    users.add(userInfo);
                } else {
                    long max = userInfoList.getUserInfos().get(0).getLoginTimes();
                    UserInfo maxUser = userInfoList.getUserInfos().get(0);
                    for (int i = 1; i < userInfoList.getUserInfos().size(); i++) {
                        UserInfo user = userInfoList.getUserInfos().get(i);
                        if (user.getLoginTimes() > max) {
                            maxUser = userInfoList.getUserInfos().get(i);
                            max = user.getLoginTimes();
                        }
                    }
                    // When no stored entry has a login, the user being saved becomes the leader,
                    // so it goes first and gets its own count plus one.
                    if (max == 0) {
                        maxUser = userInfo;
                    }
                    int j = 0;
                    boolean isMaxUser = false;
                    // If the leader has the saved user's name, the leader object gets one more
                    // login and goes in alone. Unless no one had logged in, that object is the
                    // stored entry, so the passed-in userInfo is not written.
                    if (maxUser.getUserName().equals(userInfo.getUserName())) {
                        isMaxUser = true;
                        maxUser.setLoginTimes(maxUser.getLoginTimes() + 1);
                    }
                    users.add(maxUser);
                    if (!isMaxUser) {
                        users.add(userInfo);
                        j++;
                    }
                    for (int i = 0; i < userInfoList.getUserInfos().size(); i++) {
                        if (j > usersizeCount) {
                            break;
                        }
                        UserInfo maxTmpUser = userInfoList.getUserInfos().get(i);
                        String tmpUserName = maxTmpUser.getUserName();
                        if (maxUser.getUserName().equals(tmpUserName)) {
                            continue;
                        }
                        UserInfo curTmpUser = userInfoList.getUserInfos().get(i);
                        // A stored entry with the saved user's name is dropped. Its count plus one
                        // moves onto userInfo, which is already in the list, so the change is
                        // still written.
                        if (userInfo.getUserName().equals(tmpUserName)) {
                            userInfo.setLoginTimes(curTmpUser.getLoginTimes() + 1);
                        } else {
                            users.add(curTmpUser);
                            j++;
                        }
                    }
                }
                userInfoList.setUserInfos(users);
                write(userInfoList.toJson());
            }
        } catch (Exception   e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces each entry with the same user name by userInfo, in place, and appends userInfo when
     * none matches. Login counts stay as given and the list is not capped.
     */
    public synchronized void saveUser2(UserInfo userInfo,Context context) {
        if(userInfo == null){
            return;
        }
        try {
            synchronized (fileName) {
                UserInfoList userInfoList = UserJsonParserUtil.parserJsonForUserInfoList(read());
                boolean isNullOrEmpty = true;
                ArrayList<UserInfo> users = new ArrayList<UserInfo>();
                if (userInfoList != null
                        && userInfoList.getUserInfos().size() != 0) {
                    isNullOrEmpty = false;
                }
                if (isNullOrEmpty) {
                    userInfoList = new UserInfoList();
                    userInfo.setLoginTimes(1);
                    users.add(userInfo);
                } else {
                    boolean isadd = false;
                    for (int i = 0; i < userInfoList.getUserInfos().size(); i++) {
                        UserInfo tmp = userInfoList.getUserInfos().get(i);
                        String userName = tmp.getUserName();
                        if (userInfo.getUserName().equals(userName)) {
                            users.add(userInfo);
                            isadd = true;
                        } else {
                            users.add(tmp);
                        }
                    }
                    if (!isadd) {
                        users.add(userInfo);
                    }
                }
                userInfoList.setUserInfos(users);
                write(userInfoList.toJson());
            }
        } catch (Exception   e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes matching entries and rewrites the file after each removal. Nothing is written when
     * the file is missing, empty or unparsable.
     */
    public synchronized void deleteUser(UserInfo userInfo,Context context) {
        if(userInfo == null){
            return;
        }
        try {
            synchronized (fileName) {
                UserInfoList userInfoList = UserJsonParserUtil.parserJsonForUserInfoList(read());
                boolean isNullOrEmpty = true;
                if (userInfoList != null && userInfoList.getUserInfos().size() != 0) {
                    isNullOrEmpty = false;
                }
                if (!isNullOrEmpty) {
                    for (int i = 0; i < userInfoList.getUserInfos().size(); i++) {
                        if (userInfo.getUserName().equals(userInfoList.getUserInfos().get(i).getUserName())) {
                            userInfoList.getUserInfos().remove(i);
                            write(userInfoList.toJson());
                        }
                    }
                }
            }
        } catch (Exception   e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first entry, which saveUser keeps as the most-logged-in user. An empty list
     * throws in get(0) and the catch turns that into null, as it does for a missing or unparsable
     * file.
     */
    public UserInfo getUser(Context context) {
        try {
            synchronized (fileName) {
                UserInfoList userInfoList = UserJsonParserUtil.parserJsonForUserInfoList(read());
                if (userInfoList != null)
                    return userInfoList.getUserInfos().get(0);
            }
        } catch (Exception   e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gives the same result as getUser, but first passes the parsed list to saveToPackageUser.
     */
    public UserInfo getUserNew(Context context){
        try {
            synchronized (fileName) {
                UserInfoList userInfoList = UserJsonParserUtil.parserJsonForUserInfoList(read());
                if (userInfoList != null) {
                    saveToPackageUser(userInfoList, context);
                    return userInfoList.getUserInfos().get(0);
                }
            }
        }catch (Exception   e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Acts only when the "first" preference is false. It then copies the list on a TaskExecutor
     * thread to ApiConfig's account file path under external storage, encrypted, replacing any
     * existing content.
     */
    public void saveToPackageUser(final UserInfoList userInfoList,Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        boolean first = sp.getBoolean("first", false);
        if (!first) {
            Logger.d("用户迁移中到独立系统..");
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    String jsonForUserInfoList = userInfoList.toJson();
                    try {
                        String path = Environment.getExternalStorageDirectory()
                                + ApiConfig.getInstance().getAccountFilePath();
                        File file = new File(path);
                        // Finds the folder to create through getParentFile, where write cuts the
                        // path string instead.
                        String filePath = file.getParentFile().getAbsolutePath();
                        File destDir = new File(filePath);
                        if (!destDir.exists() || !destDir.isDirectory()) {
                            destDir.mkdirs();
                        }
                        if (!file.exists() || !file.isFile()) {
                            file.createNewFile();
                        }
                        FileWriter fileWriter = new FileWriter(file, false);
                        fileWriter.write(new AesUtil().getEncString(jsonForUserInfoList));
                        fileWriter.close();
                    } catch (Exception   e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Returns a freshly parsed list, so changing it does not touch the file. Returns null when the
     * file is missing or unparsable.
     */
    public ArrayList<UserInfo> getUsers() {
        try {
            synchronized (fileName) {
                UserInfoList userInfoList = UserJsonParserUtil.parserJsonForUserInfoList(read());
                if (userInfoList != null) {
                    return userInfoList.getUserInfos();
                }
            }
        } catch (Exception   e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * Returns the empty string for a missing file and the decrypted text otherwise, with lines
     * joined without separators. If reading or decryption throws, the text read so far is returned
     * without decryption.
     */
    private String read() {
        String tokenStr = "";
        try {
            File file = new File(fileName);
            if (file.exists() && file.isFile()) {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String tmp = "";
                while ((tmp = br.readLine()) != null) {
                    tokenStr += tmp;
                }
                br.close();
                if (!TextUtils.isEmpty(tokenStr)) {
                    tokenStr = new AesUtil().getDesString(tokenStr);
                }
                return tokenStr;
            }
            return "";
        } catch (Exception   e) {
            e.printStackTrace();
            return tokenStr;
        }
    }

    /**
     * Creates parent directories and the file as needed, then replaces the whole content with the
     * encrypted text.
     */
    private void write(String str) {
        try {

            File file = new File(fileName);
            String filePath = fileName.substring(0, fileName.lastIndexOf("/") + 1);
            File destDir = new File(filePath);
            if (!destDir.exists() || !destDir.isDirectory()) {
                destDir.mkdirs();
            }
            if (!file.exists() || !file.isFile()) {
                file.createNewFile();
            }
            FileWriter fileWriter = new FileWriter(file, false);
            fileWriter.write(new AesUtil().getEncString(str));
            fileWriter.close();
        } catch (Exception   e) {
            e.printStackTrace();
        }
    }

    private boolean sdcardState() {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}
