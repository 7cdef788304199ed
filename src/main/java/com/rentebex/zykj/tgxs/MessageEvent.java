/*
 * An event object that carries an integer code and at most one payload. The Object and Object[]
 * constructors fill data, the map constructor fills the map, and the code-only constructor leaves
 * both null. EventCode gathers the code values.
 */
package com.rentebex.zykj.tgxs;

import java.util.Map;

public class MessageEvent {
    private int code;
    private Object data;
    private Map<String,Object> mMap;

    public Object getData() {
        return data;
    }

    public MessageEvent(int code, Object obj) {
        this.code = code;
        this.data = obj;
    }

    public int getCode() {
        return code;
    }

    /**
     * Null unless the map constructor was used.
     */
    public Map<String, Object> getMap(){
        return mMap;
    }




    /**
     * These fields are static but not final, so they can be reassigned at runtime and cannot serve
     * as switch case labels.
     */
    public static class EventCode{

        public static int RefreshDebugView=100;

        //任务
        public static int Refresh_BP=1;
        public static int Refresh_Online=2;
        public static int Get_Invite_Info=3;
        public static int Get_Invite_Tx_List=4;
        //群聊
        public static int Add_World_Msg=5;
        public static int Add_City_Msg=6;
        public static int Add_Family_Msg=7;
        public static int Get_Hb_World_Group=8;
        public static int Get_Hb_City_Group=9;
        public static int Get_Hb_Family_Group=10;

        public static int Refresh_UserInfo=11;

        public static int Refresh_Limite=12;
        public static int Play_Hb_Anim=13;
        public static int Refresh_Download_Progress=14;
        public static int Get_Download_Info=15;
        public static int Get_RadBag_Config=16;
        public static int Refresh_Last_Open_App=17;
        public static int Checked_Had_Install_New_App=18;

        public static int AliCheckRiskFinish=999;

        public static int Bind_Wx=90;

    }

    public MessageEvent(int code, Map<String,Object> map){
        this.code=code;
        this.mMap=map;
    }


    /**
     * The array is stored as data, so getData returns it typed as Object and callers must cast it
     * back to Object[].
     */
    public MessageEvent(int code, Object[] message) {
        this.code = code;
        this.data = message;
    }

    public MessageEvent( int code) {
        this.code = code;
    }


}
