/*
 * Parses a game task reply. parseJson reads code and msg from the root, then walks the data array
 * and takes allComplete, endTime and the missions list from each element. getGameTaskInfo turns
 * each mission object into a GameTaskInfo. A failure inside one element is caught there so the
 * loop goes on, while a failure before the loop resets code to EXCEPTION.
 */
package com.ld.sdk.account.api.result;

import android.text.TextUtils;

import com.ld.sdk.account.entry.info.GameTaskInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameTaskResult {
    public String msg;

    public int code;
    /**
     * 是否完成所有游戏任务
     */
    public boolean allComplete;
    /**
     * 任务结束日期
     */
    public String endTime;
    /**
     * 任务信息
     */
    public List<GameTaskInfo> data;

    /**
     * 解析游戏任务信息
     */
    public static GameTaskResult parseJson(String json) {
        GameTaskResult result = new GameTaskResult();
        if (TextUtils.isEmpty(json)) {
            result.msg = "";
            result.code = BaseResult.EXCEPTION;
            return result;
        }
        try {
            JSONObject rootJson = new JSONObject(json);
            // code is read as a string and then parsed. An absent code gives EXCEPTION (-1), while
            // a non-numeric one throws into the outer catch.
            String codeStr = rootJson.optString("code");
            result.msg = rootJson.optString("msg");
            if (!TextUtils.isEmpty(codeStr)) {
                result.code = Integer.parseInt(codeStr);
            } else {
                result.code = BaseResult.EXCEPTION;
            }
            JSONArray array = rootJson.optJSONArray("data");
            if (array == null || array.length() == 0) {
                return result;
            }
            // Each element overwrites allComplete and endTime, and also data when it has missions.
            // With two elements, the second one's values win.
            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject dataJson = array.getJSONObject(i);
                    result.allComplete = dataJson.optBoolean("allComplete");
                    result.endTime = dataJson.optString("endTime");
                    // getJSONArray throws when missions is missing, which skips to the inner catch
                    // after allComplete and endTime were already taken from this element.
                    JSONArray missions = dataJson.getJSONArray("missions");
                    if (missions != null && missions.length() != 0) {
                        List<GameTaskInfo> list = new ArrayList<>();
                        for (int j = 0; j < missions.length(); j++) {
                            list.add(getGameTaskInfo(missions.getJSONObject(j)));
                        }
                        result.data = list;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            result.msg = "";
            result.code = BaseResult.EXCEPTION;
        }
        return result;
    }

    /**
     * Copies cid, data, id, name, rewardLb, rewardPoints, status and type from one mission.
     * Missing keys become empty strings or 0.
     */
    private static GameTaskInfo getGameTaskInfo(JSONObject json) {
        try {
            GameTaskInfo gameTaskInfo = new GameTaskInfo();
            gameTaskInfo.cid = json.optString("cid");
            gameTaskInfo.data = json.optString("data");
            gameTaskInfo.id = json.optInt("id");
            gameTaskInfo.name = json.optString("name");
            gameTaskInfo.rewardLb = json.optString("rewardLb");
            gameTaskInfo.rewardPoints = json.optString("rewardPoints");
            gameTaskInfo.status = json.optInt("status");
            gameTaskInfo.type = json.optString("type");
            return gameTaskInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
