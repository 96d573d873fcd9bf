// Stand-in for the host game SDK's StringUtil (cn.dallevan.base).
package cn.dallevan.base.utils;

public class StringUtil {
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
