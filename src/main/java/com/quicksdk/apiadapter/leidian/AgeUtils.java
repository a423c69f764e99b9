/*
 * Works out age in completed years from a birth date string and the device clock's current date.
 */
package com.quicksdk.apiadapter.leidian;

import java.util.Calendar;

public class AgeUtils {

    /**
     * 由生日(yyyyMMdd, 可带分隔符)算周岁
     */
    public static int getAgeFromBirthTime(String birthTime) {
        // Separators are dropped first; fewer than eight digits remaining makes substring throw.
        String digits = birthTime.replaceAll("\\D", "");
        int year = Integer.parseInt(digits.substring(0, 4));
        int month = Integer.parseInt(digits.substring(4, 6));
        int day = Integer.parseInt(digits.substring(6, 8));
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        // Calendar months count from 0, so adding 1 matches the parsed month.
        int nowMonth = now.get(Calendar.MONTH) + 1;
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }
}
