/*
 * Turns a game query reply into a GameInfoResult. parseJson reads only the first entry of the
 * result array and copies its name, id, package, download link, icon, version and update flag. It
 * then passes each element of packageInfos to getGiftBagItem to build the gift list. status marks
 * three outcomes: Error for empty input or an empty array, SUCCESS once an entry is read, and
 * EXCEPTION when parsing throws.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import com.ld.sdk.account.entry.account.GiftBagItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 游戏信息查询
 */
public class GameInfoResult extends BaseResult {

    /**
     * 游戏礼包信息
     */
    public List<GiftBagItem> giftBagItems;

    /**
     * 是否有更新
     */
    public int is_update;
    /**
     * 版本号
     */
    public int version_code;
    /**
     * 下载地址
     */
    public String downloadUrl;
    /**
     * 游戏id
     */
    public String gameId;
    /**
     * 游戏名字
     */
    public String gameName;
    /**
     * 图标
     */
    public String gameIconSlt;
    /**
     * 包名
     */
    public String packageName;


    /**
     * 解析游戏信息
     */
    public static GameInfoResult parseJson(String json) {
        GameInfoResult result = new GameInfoResult();
        try {
            // Early returns below report Error (0), with msg left null.
            result.status = BaseResult.Error;
            if (TextUtils.isEmpty(json)) {
                return result;
            }
            JSONObject rootJson = new JSONObject(json);
            // getJSONArray throws when result is missing or is not an array, and the catch reports
            // that as EXCEPTION (-1). An empty array instead returns Error.
            JSONArray array = rootJson.getJSONArray("result");
            if (array == null || array.length() == 0) {
                return result;
            }
            JSONObject dataJson = array.getJSONObject(0);
            // SUCCESS is set before the fields are read. Missing fields become empty strings or 0
            // through optString and optInt.
            result.status = BaseResult.SUCCESS;
            result.gameName = dataJson.optString("gamename");
            result.gameId = dataJson.optString("id");
            result.packageName = dataJson.optString("app_package_name");
            //游戏版本下载
            result.downloadUrl = dataJson.optString("app_download_url");
            //游戏图标
            result.gameIconSlt = dataJson.optString("game_slt_url");
            //游戏版本号
            result.version_code = dataJson.optInt("version_code");
            // 游戏是否更新了
            result.is_update = dataJson.optInt("is_update");

            JSONArray packageInfo = dataJson.optJSONArray("packageInfos");
            if (packageInfo != null && packageInfo.length() > 0) {
                result.giftBagItems = new ArrayList<>();
                for (int index = 0; index < packageInfo.length(); index++) {
                    // Each element is cast to JSONObject. A non-object element throws into the
                    // outer catch, which turns an already filled result into EXCEPTION with empty
                    // msg. giftBagItems stays null when packageInfos is absent or empty.
                    result.giftBagItems.add(getGiftBagItem((JSONObject) packageInfo.get(index)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.msg = "";
            result.status = BaseResult.EXCEPTION;
        }
        return result;
    }


    /**
     * Copies one gift package object into a GiftBagItem, for example package_name to name,
     * package_code to number and num to package_number. Missing keys give empty strings or 0.
     */
    private static GiftBagItem getGiftBagItem(JSONObject json) {
        try {
            GiftBagItem giftBagInfo = new GiftBagItem();
            giftBagInfo.name = json.optString("package_name");
            giftBagInfo.number = json.optString("package_code");
            giftBagInfo.iconUrl = json.optString("package_slt_url");
            giftBagInfo.packageId = json.optString("id");
            giftBagInfo.gameId = json.optString("gameid");
            giftBagInfo.desc = json.optString("package_desc");
            giftBagInfo.package_number = json.optInt("num");
            giftBagInfo.package_content = json.optString("package_content");
            giftBagInfo.package_function = json.optString("package_function");
            return giftBagInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
