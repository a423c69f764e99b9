/*
 * Keeps a map from package name to channel index as AES-encrypted JSON, in an external-storage
 * file whose path comes from ApiConfig. setSpChannel records an entry once and never replaces it.
 * The getSpChannel overloads read the map back when Utils.checkPermission passes, and otherwise
 * ask content providers for an eindex through ProviderUtils.getEindex. parseJson, toJsonString,
 * read and write are the shared file and JSON steps, and each turns failures into null or a no-op.
 */
package com.ld.sdk.account.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.ld.sdk.account.api.ApiConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SpChannelUtil {

    /**
     * The first write wins: an existing key is left alone, and the file is rewritten only when a
     * key is added. A file that is missing, fails to read or fails to parse counts as an empty
     * map, so the rewrite then holds only this entry.
     */
    public static void setSpChannel(String packageName, String spIndex) {
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return;
            }
            String path = Environment.getExternalStorageDirectory()
                    + ApiConfig.getInstance().getChannelFile();
            String readChannel = read(path);
            Map<String, String> map = null;
            if (readChannel == null) {
                map = new HashMap<>();
            } else {
                map = parseJson(readChannel);
            }
            if (map == null) {
                map = new HashMap<>();
            }
            if (!map.containsKey(packageName)) {
                map.put(packageName, spIndex);
                write(toJsonString(map), path);
            }
        } catch (Exception   e) {
            e.printStackTrace();
        }
    }

    /**
     * Without the permission the file is skipped and the game-center provider is asked instead.
     * With it, returns null when the file or the key is absent. Unmounted storage returns null
     * before either path is tried.
     */
    public static String getSpChannel(Context context,String packageName) {
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return null;
            }
            boolean result = Utils.checkPermission(context);
            if (!result) {
                return ProviderUtils.getEindex(context,ProviderUtils.getLdStoreAuthority());
            }
            String path = Environment.getExternalStorageDirectory()
                    + ApiConfig.getInstance().getChannelFile();
            String readChannel = read(path);
            Map<String, String> map = parseJson(readChannel);
            if (map != null && map.containsKey(packageName)) {
                return map.get(packageName);
            }
        } catch (Exception   e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getSpChannel(Context context,String packageName,String stoken){
        try {
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return null;
            }
            boolean result = Utils.checkPermission(context);
            if(result) {
                String path = Environment.getExternalStorageDirectory()
                        + ApiConfig.getInstance().getChannelFile();
                String readChannel = read(path);
                Map<String, String> map = parseJson(readChannel);
                if (map != null && map.containsKey(packageName)) {
                    return map.get(packageName);
                }
            }else{
                // A null stoken throws here, and the catch turns that into a null result.
                List<String> itemList = Arrays.asList(stoken.split(","));
                if(!itemList.isEmpty()){
                    for(String s : itemList){
                        Uri uri = Uri.parse("content://"+s);
                        String eindex = ProviderUtils.getEindex(context, uri);
                        if (eindex!=null && !eindex.equals("")) {
                            return eindex;
                        }
                    }
                }
            }
        } catch (Exception   e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Values come through getString, so non-string JSON values arrive as text. Null input or
     * malformed JSON, including an empty string, gives null.
     */
    private static Map<String, String> parseJson(final String json) {
        if (json == null) {
            return null;
        }
        try {
            Map<String, String> map = new HashMap<>();
            JSONObject jsonObject = new JSONObject(json);
            Iterator iterator = jsonObject.keys();
            String key = null;
            String value = null;
            while (iterator.hasNext()) {
                key = (String) iterator.next();
                value = jsonObject.getString(key);
                map.put(key, value);
            }
            return map;
        } catch (Exception   e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String toJsonString(final Map<String, String> map) {
        try {
            JSONObject jsonObject = new JSONObject(map);
            return jsonObject.toString();
        } catch (Exception   e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Cuts the path after its last "/" to find the folder, creates any missing directories and the
     * file, then overwrites the file with the encrypted text. Errors are printed and dropped.
     */
    private static void write(final String str, final String path) {
        try {
            File file = new File(path);
            String filePath = path.substring(0, path.lastIndexOf("/") + 1);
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

    /**
     * Lines are joined without separators before decryption. A missing file gives null, an empty
     * file gives the empty string without decryption, and any read or decrypt error gives null.
     */
    private static String read(final String path) {
        try {
            StringBuffer strBuffer = new StringBuffer();
            File file = new File(path);
            if (!file.exists() || !file.isFile()) {
                return null;
            }
            BufferedReader br = new BufferedReader(new FileReader(file));
            String tmp = "";
            while ((tmp = br.readLine()) != null) {
                strBuffer.append(tmp);
            }
            br.close();
            String tokenStr = strBuffer.toString();
            if (!TextUtils.isEmpty(tokenStr)) {
                tokenStr = new AesUtil().getDesString(tokenStr);
            }
            return tokenStr;
        } catch (Exception   e) {
            e.printStackTrace();
        }
        return null;
    }
}
