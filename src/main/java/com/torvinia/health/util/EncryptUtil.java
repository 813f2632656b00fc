/*
 * Static string helpers with no shared state: a fixed letter substitution, a random numeric
 * string, a salted character mixing, and tokens built by passing type, user code, current time and
 * random digits to MD5Util.encode.
 */
package com.torvinia.health.util;

import java.security.SecureRandom;
import java.util.Date;

public class EncryptUtil {

    /**
     * Letters shift within their own case and other characters are kept: a to l move up 3, m to o
     * down 12, p to r up 8, s to z down 3, so "Ab1" becomes "De1". The four ranges cover all 26
     * letters without overlap.
     */
    public static String encryptFileName(String str) {
        String temp = "";
        for (int i = 0; i < str.length(); i++) {
            char chr = str.charAt(i);

            char chrA = ' ';
            if (chr > '`' && chr < '{') {
                if (chr < 'm') {
                    chrA = (char) (chr + 3);
                }
                if (chr > 'l' && chr < 'p') {
                    chrA = (char) (chr - 12);
                }
                if (chr > 'o' && chr < 's') {
                    chrA = (char) (chr + 8);
                }
                if (chr > 'r') {
                    chrA = (char) (chr - 3);
                }
            }
            if (chr > '@' && chr < '[') {
                if (chr < 'M') {
                    chrA = (char) (chr + 3);
                }
                if (chr > 'L' && chr < 'P') {
                    chrA = (char) (chr - 12);
                }
                if (chr > 'O' && chr < 'S') {
                    chrA = (char) (chr + 8);
                }
                if (chr > 'R') {
                    chrA = (char) (chr - 3);
                }
            }
            if (chrA == ' ')
                temp = temp + chr;
            else
                temp = temp + chrA;
        }
        return temp;
    }


    public static String getRandom(int num) {

        // Yields a value in [10^num, 2·10^num), so num 8 gives 100000000 to 199999999; from num 10
        // up the int cast clamps to Integer.MAX_VALUE.
        double x = new SecureRandom().nextDouble() * Math.pow(10, num) + Math.pow(10, num);
        int rand = (int) x;
        String codes = DoNumberUtil.IntToStr(rand);
        return codes;
    }

    public static String getEncodingStrNew(String str, String kk) {

        String code = "ewqruoirjlkvjak239#0ur!9)_9SGAR#Q$#@DFGTHETR$#QEDWR9DDG~@@#$TGRFEDGR" +
                "fadfieri-bpewdewwjg}3====H(UIIKLJKLHNLLKET*^$UJNJULO*&WSDF&KJH%G$#F$@#UL(&MUNb;p65343221";
        // Padding with a fixed string and kk makes the output depend on both; the same str and kk
        // always give the same result.
        str = str + "BAB1213TF@#$AFADAGRW!@$EHHKHqfwqla;bngs;awhdhwqhdsjb" + kk;
        int length = str.length();

        // sumZF offsets every table index below, so changing one character can change every output
        // character.
        int sumZF = 0;
        // 计算所有字符对应的十进制总和
        for (int i = 0; i < length; i++) {
            int zf = (int) str.charAt(i);
            sumZF = sumZF + zf;
        }

        String result = "";
        for (int i = 0; i < length; i++) {
            int zf = (int) str.charAt(i);
            int zfUnit = zf % 10;
            int zfTen = (zf / 10) % 10;

            // 用字符值、个位、十位在码表中取字符混合成一个数字
            zf = code.charAt(zf % code.length()) + code.charAt(zfUnit) * code.charAt(code.length() - zfTen - 1);
            // For a mixed value of 1234 these digits are 4, 3, 2 and 1.
            int temp_mod = zf % 10;//取末尾数
            int temp_2 = (zf / 10) % 10;//取十位数
            int temp_3 = (zf / 100) % 10;//取百位数
            int temp_4 = (zf / 1000) % 10;//取千位数

            // Even positions emit four characters and odd ones three, so a padded length L gives
            // 4·ceil(L/2)+3·floor(L/2) characters; L 3 gives 11.
            if (i % 2 == 0) {
                char temp1 = code.charAt((temp_mod + sumZF) % code.length());
                result = result + temp1;

                char temp2 = code.charAt((temp_2 * 2 + sumZF) % code.length());
                result = result + temp2;

                char temp3 = code.charAt((temp_3 * 3 + sumZF) % code.length());
                result = result + temp3;

                char temp4 = code.charAt((temp_4 * 4 + sumZF) % code.length());
                result = result + temp4;
            } else {
                char temp1 = code.charAt((temp_mod * 3 + sumZF) % code.length());
                result = result + temp1;

                char temp2 = code.charAt((temp_2 * 5 + sumZF) % code.length());
                result = result + temp2;

                char temp3 = code.charAt((temp_3 * 7 + sumZF) % code.length());
                result = result + temp3;
            }
        }
        return result;

    }


    /**
     * Both overloads differ only in the type parameter; the time and nine-digit random part make
     * repeated calls for one user differ.
     */
    public static String getToken(int type, String UserCd) {
        return MD5Util.encode(type + UserCd + new Date().getTime() + EncryptUtil.getRandom(8));
    }


    public static String getToken(String type, String UserCd) {
        return MD5Util.encode(type + UserCd + new Date().getTime() + EncryptUtil.getRandom(8));
    }
}
