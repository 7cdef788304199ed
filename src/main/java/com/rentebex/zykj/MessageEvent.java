/*
 * Carries an integer event code plus an optional payload, which is either a single object or a
 * string-keyed map depending on the constructor used; the other payload getter then returns null.
 * The Object[] constructor stores the array in data, so getData returns it typed as Object and the
 * receiver must cast it back.
 */
package com.rentebex.zykj;

import java.util.Map;

public class MessageEvent {
    private int code;
    private Object data;
    private Map<String, Object> mMap;

    public Object getData() {
        return data;
    }

    public int getCode() {
        return code;
    }


    public Map<String, Object> getMap() {
        return mMap;
    }


    public MessageEvent(int code, Map<String, Object> map) {
        this.code = code;
        this.mMap = map;
    }

    public MessageEvent(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    /**
     * A bare null second argument matches both the Map and Object[] overloads, neither more
     * specific than the other, so such a call does not compile without a cast.
     */
    public MessageEvent(int code, Object[] data) {
        this.code = code;
        this.data = data;
    }

    public MessageEvent(int code) {
        this.code = code;
    }

    /**
     * Codes 1 to 18 are distinct but declared without final, so they are not compile-time
     * constants, cannot serve as switch case labels, and could be reassigned.
     */
    public static class EventCode {
        public static int Refresh_BP = 1;
        public static int Refresh_Online = 2;
        public static int Get_Invite_Info = 3;
        public static int Get_Invite_Tx_List = 4;
        public static int Add_World_Msg = 5;
        public static int Add_City_Msg = 6;
        public static int Add_Family_Msg = 7;
        public static int Get_Hb_World_Group = 8;
        public static int Get_Hb_City_Group = 9;
        public static int Get_Hb_Family_Group = 10;
        public static int Refresh_UserInfo = 11;
        public static int Refresh_Limite = 12;
        public static int Play_Hb_Anim = 13;
        public static int Refresh_Download_Progress = 14;
        public static int Get_Download_Info = 15;
        public static int Get_RadBag_Config = 16;
        public static int Refresh_Last_Open_App = 17;
        public static int Checked_Had_Install_New_App = 18;
    }
}
