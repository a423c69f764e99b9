/*
 * Data holder for one gift the user has received; id is a boxed Integer, so it stays null when
 * unset.
 */
package com.ld.sdk.account.entry.info;

public class MyGiftInfo {

    public Integer id;
    public String package_content;
    public String package_code;
    public String package_name;
    public String package_function;
    public String package_desc;
    public String game_name;
    public String package_slt_url;
}
