/*
 * Static fields holding one member's login details, shared by all code in the process.
 */
package co.kr.brarebex.util;

public class Member {
    public static String member_no;
    public static String member_id;
    public static String member_password;
    public static String member_name;
    public static String member_key;
    public static String gcm_id;
    public static boolean isAutoLogin;
}
