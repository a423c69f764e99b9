/*
 * Holds one game's listing fields: size, version code, name, download and thumbnail links, a video
 * and its cover, up to five image links, id, sort order and status.
 */
package com.ld.sdk.account.api.result;

public class GameInfoBean {

    public long game_size;
    public int version_code;
    public String gamename;
    public String app_download_url;
    public String game_slt_url;
    public String video_ad_img_url;
    public String app_video_url;
    public String app_img_url_1;
    public String app_img_url_2;
    public String app_img_url_3;
    public String app_img_url_4;
    public String app_img_url_5;
    public int id;
    public int sort;
    public int status;
}
