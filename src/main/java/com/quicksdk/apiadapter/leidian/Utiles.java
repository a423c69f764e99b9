/*
 * Converts yuan to whole fen as text: 12.345 becomes 1234.5, which HALF_UP rounds to "1235".
 */
package com.quicksdk.apiadapter.leidian;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utiles {

    /**
     * 元转分
     */
    public static String dealMoneyToFen(double yuan) {
        return BigDecimal.valueOf(yuan).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }
}
