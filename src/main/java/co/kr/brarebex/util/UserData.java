/*
 * Mutable holder for the logged-in user's server profile and locally saved login settings, filled
 * through setters or direct field access and reset by clear.
 */
package co.kr.brarebex.util;

public class UserData {
    /**
     * setIsLoginUser and clear write this flag, and neither of them touches is_login.
     */
    public boolean IS_LOGIN_USER;
    public boolean is_login;
    public String  mid;
    public String  userid;
    public String  username;
    public String  level;
    public String  cellnum;
    public String  email;
    public boolean localIsAutoLogin;
    public String  localUserId;
    public String  localUserPwd;
    public String  localUserNickname;
    public String  localUserHP;
    public String  localUserRoomID;
    public String  localUserIsAuto;

    public UserData(){
    }

    public void setIsLoginUser(boolean is_user_state){
        IS_LOGIN_USER = is_user_state;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setUserId(String userid) {
        this.userid = userid;
    }

    public void setUserName(String username) {
        this.username = username;
    }

    public void setLevel(String level){
        this.level = level;
    }

    public void setCellNum(String cellnum){
        this.cellnum = cellnum;
    }

    public void setEmail(String email){
        this.email = email;
    }

    public void setLocalIsAutoLogin(boolean islocalIsAutoLogin){this.localIsAutoLogin = islocalIsAutoLogin;}

    public void setLocalUserId(String localUserId) {
        this.localUserId = localUserId;
    }

    public void setLocalUserPwd(String localUserPwd) {
        this.localUserPwd = localUserPwd;
    }

    /**
     * Strings are reset to empty rather than null, so reads after clear get "". localUserNickname,
     * localUserHP, localUserRoomID, localUserIsAuto and is_login keep their values.
     */
    public void clear(){
        IS_LOGIN_USER = false;
        mid = "";
        userid = "";
        username = "";
        level = "";
        cellnum = "";
        email = "";
        localIsAutoLogin = false;
        localUserId = "";
        localUserPwd = "";
    }
}
