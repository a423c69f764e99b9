/*
 * Helpers for files on external storage and for saved login data. Text written by writeString and
 * the Session saved by saveLoginInfo pass through AesUtil encryption, and readString and
 * getLoginInfo reverse it. initDirector sets mRootDir to an "ld" directory on external storage and
 * tries to create it and its "cache" subdirectory. getAccountPhotoPath uses that root to map an
 * image URL to a cache file name. Other methods check for files, rename temp files, start package
 * installation and read device properties with fallbacks.
 */
package com.ld.sdk.account.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ld.sdk.account.api.ApiConfig;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.entry.info.UserInfo;
import com.ld.sdk.common.tools.pref.UserPreference;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

/**
 * 文件操作的 工具类封装
 */
public class FileUtil {
    public static final String TAG = FileUtil.class.getSimpleName();

    /**
     * Null until initDirector runs with storage mounted; it is assigned before the directory is
     * created, so it can be set even when creation fails.
     */
    private static File mRootDir;

    /**
     * 使用者 判断是否装有sdcard 并且是可以正常使用的
     *
     * @return
     */
    private static boolean sdcardAvailable() {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return true;
            }
            Logger.d("SDCard无法正常使用...", TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 初始化所给文件的路徑
     *
     * @param fileName 包括了文件名的路徑
     * @return
     */
    private static boolean init(String fileName) {
        try {
            Logger.d("fileName =" + fileName, TAG);
            // Keeps everything up to and including the last slash, so "/sdcard/a/b.txt" gives the
            // directory "/sdcard/a/".
            String directPath = fileName.substring(0, fileName.lastIndexOf("/") + 1);
            File file = new File(directPath);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            file = new File(fileName);
            // Creating an empty file lets readString open it even on first use; errors here are
            // only printed.
            if (!file.exists() && !file.isFile()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath
     * @return
     */
    public boolean exists(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 将文件名字更换为原來的 实际名字
     *
     * @param filePath
     * @return
     */
    public String rename(String filePath) {
        try {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                Logger.d("修改前文件名称是：" + file.getName(), TAG);
                // Every "_temp" in the whole path is removed, so "/x/app_temp.apk" becomes
                // "/x/app.apk". Null is returned when the file is missing or renameTo fails.
                String newPath = filePath.replace("_temp", "");
                Logger.d("newPath=" + newPath, TAG);
                File newFile = new File(newPath);
                Logger.d("修改后文件名称是：" + newFile.getName(), TAG);
                if (file.renameTo(newFile)) {
                    Logger.d("修改成功!", TAG);
                    return newFile.getPath();
                } else {
                    Logger.d("修改失败!", TAG);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 安装的方法
     *
     * @param context 上下文
     * @param apkFile 安装包
     */
    public static void installPackage(Context context, File apkFile) {
        Logger.d("安装包 ---> " + apkFile);
        if (context == null || apkFile == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // Needed because the context may not be an Activity, and starting an activity from
        // elsewhere requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean isMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private static String getAuthority(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
            // Returns the authority of the provider declared with that class name. It returns ""
            // when none matches or the lookup throws.
            for (ProviderInfo provider : packageInfo.providers) {
                if (provider.name.equals("com.ld.sdk.ApkFileProvider")) {
                    return provider.authority;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static boolean isApkFileexists(File apkFile) {
        if (apkFile != null) {
            // True only for an existing regular file whose name ends in ".apk", compared
            // case-sensitively.
            return apkFile.exists() && apkFile.isFile() && apkFile.getName().endsWith(".apk");
        }
        return false;
    }

    public static void initDirector() {
        Logger.d("init director");
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // SD卡不存在
            Logger.d("sdcard not mounted---------------");
            Log.d("wy", "sdcard not mounted -----------");
            return;
        }

        File sDir = Environment.getExternalStorageDirectory();
        mRootDir = new File(sDir, "ld");
        // If a plain file named "ld" is in the way, mkdir fails and the method returns, leaving
        // mRootDir pointing at that file.
        if (!mRootDir.exists() || mRootDir.isFile()) {
            if (!mRootDir.mkdir()) {
                Logger.d("创建douwan目录失败");
                return;
            }
        }

        File cacheDir = new File(mRootDir, "cache");
        // An existing cache directory means there is nothing to do; otherwise one mkdir attempt is
        // made.
        if (cacheDir.exists() && !cacheDir.isFile()) {
            return;
        }
        if (!cacheDir.mkdir()) {
            Logger.d("创建cache目录失败");
        }
    }

    /**
     * 获取账户图片的缓存路径
     *
     * @param url
     * @return
     */
    public static String getAccountPhotoPath(String url) {
        // 检查Externel Storge装载情况
        if (!(isMounted() && url != null)) {
            return null;
        }
        if (mRootDir == null) {
            initDirector();
            // The check is repeated because initDirector leaves mRootDir null when storage is not
            // mounted.
            if (mRootDir == null) {
                return null;
            }
        }
        // Only the last URL path segment is kept, so a URL ending in "/img/a.png" maps to the root
        // plus "/cache/a.png".
        return mRootDir + "/cache/" + url.substring(url.lastIndexOf("/") + 1);
    }

    public static boolean writeString(String content, String fileName) {
        if (!sdcardAvailable()) {
            return false;
        }
        // Makes sure the parent directories and the file exist before the writer opens it.
        init(fileName);
        try {
            File f = new File(fileName);
            // Passing false opens the file for overwrite, so it holds only this content.
            FileWriter fw = new FileWriter(f, false);
            AesUtil desutil = new AesUtil();
            // If encryption throws, AesUtil returns the input, so the file then holds the plain
            // text.
            content = desutil.getEncString(content);
            fw.write(content);
            fw.flush();
            fw.close();

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String readString(String fileName) {
        if (!sdcardAvailable()) {
            return null;
        }
        init(fileName);
        try {
            File f = new File(fileName);
            BufferedReader br = new BufferedReader(new FileReader(f));
            StringBuffer sb = new StringBuffer();
            String s = null;
            // Lines are joined without separators; this matches the single-line Base64 that
            // writeString produces.
            while ((s = br.readLine()) != null) {
                sb.append(s);
            }
            br.close();
            String ret = sb.toString();
            // An empty file, including one init has just created, comes back as "" without
            // decryption.
            if ((null == ret) || ret.equals("")) {
                return ret;
            }

            AesUtil desutil = new AesUtil();
            // AES.Decrypt returns null on failure, so content that is not valid ciphertext yields
            // null here.
            ret = desutil.getDesString(ret);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static UserInfo getUserInfo(Context context) {
        // The path is the external storage root plus the configured account file path. If that
        // file is missing, the method returns null without calling UserFileUtil.
        String fp = Environment.getExternalStorageDirectory() + ApiConfig.getInstance().getAccountFilePath();
        if (!sdcardAvailable()) {
            return null;
        }
        File userFile = new File(fp);
        return (userFile.exists()) ? UserFileUtil.getInstance(fp).getUser(context) : null;
    }

    /**
     * 获取设备cmid
     */
    public static String getCmid(Context context) {
        // The second property is read only when the first is null or empty; getMnqVersion below
        // uses the same fallback.
        String cmid = Utils.getProperty(context, "ro.product.cmid");
        if (cmid == null || cmid.equals("")) {
            cmid = Utils.getProperty(context, "phone.mechineid");
        }
        return cmid;
    }

    public static String getMnqVersion(Context context) {
        String version = Utils.getProperty(context, "phone.version");
        if (version == null || version.equals("")) {
            version = Utils.getProperty(context, "ro.product.cversion");
        }
        return version;
    }

    /**
     * 加密保存登录信息
     */
    public static void saveLoginInfo(Context context, Session loginInfo) {
        // Disabling HTML escaping keeps characters such as < and = literal in the JSON before it
        // is encrypted.
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(loginInfo);
        data = new AesUtil().getEncString(data);
        UserPreference.getUserPreference().setPrefString(context, "ldLoginInfo", data);
    }

    public static Session getLoginInfo(Context context) {
        String data = UserPreference.getUserPreference().getPrefString(context, "ldLoginInfo", "");
        data = new AesUtil().getDesString(data);
        Gson gson = new Gson();
        // When nothing was saved the stored value is "". Gson returns null for empty or null
        // input, so callers get null rather than a Session.
        return gson.fromJson(data, Session.class);
    }

}
