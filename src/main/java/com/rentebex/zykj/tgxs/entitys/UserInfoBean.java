/*
 * Holds one user's profile and account counters in the nested InfoBean, wrapped by an outer bean
 * whose only field is info. Most accessors pass values straight through. getSign_days and
 * getLast_sign change the value as it is read, while their setters store it unchanged. toString
 * prints the raw stored fields, so its output can differ from what those two getters return. Boxed
 * fields stay null until set, and the two primitive fields default to zero.
 */
package com.rentebex.zykj.tgxs.entitys;

public class UserInfoBean {

    /**
     * Null until setInfo is called, so getInfo() can return null.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private String reg_time;
        private Integer last_login;
        private String phoneId;
        private String user_id;
        private String username;
        /**
         * wx_bind, withdraw_su_able and ad_req_status start with fixed defaults (false, false,
         * true). They can still become null, because their setters accept a boxed Boolean.
         */
        private Boolean wx_bind = false;
        private String head_img_url;
        private Integer score;  //金币
        /**
         * piggy_score is a primitive float that defaults to 0.0 and can never be null. The Integer
         * counters, by contrast, stay null until set, and unboxing one of them into an int before
         * it is set throws NullPointerException.
         */
        private float piggy_score; //小猪金币
        private Integer piggy_wallet;
        private Integer level; //精力
        private Integer today_level;
        private Integer sign_days;
        /**
         * A primitive long that defaults to 0, so getLast_sign returns 0 before any value is set.
         */
        private long last_sign;  //上次签到时间
        private Integer video_coin; //钻石
        private Integer watch_video_count;
        private Integer today_watch_video_count; //今天看了多少次视频
        private Integer lp_count;  //剩余转盘次数
        private Integer tlp_count;
        private Integer alp_count;
        private Integer dtime; //距离现在的时间差
        /**
         * limit_withdraw_count and withdraw_count_su are held as Strings, while withdraw_count is
         * an Integer. Callers must parse the String ones to do arithmetic with them.
         */
        private String limit_withdraw_count; //限量提现
        private Integer withdraw_count;  //可提现次数
        private String withdraw_count_su; //成功提现的所有次数
        private Boolean withdraw_su_able = false; //是否成功提现
        private LimitWithdrawDataBean limit_withdraw_data;
        private MissionConfigBean mission_config;
        private Boolean ad_req_status = true;  //广告请求状态
        private String announce_content;  //公告内容

        /**
         * There is no setter for announce_content in this class, so no method here ever assigns
         * it.
         */
        public String getAnnounce_content() {
            return announce_content;
        }

        public Boolean getAd_req_status() {
            return ad_req_status;
        }

        public void setAd_req_status(Boolean ad_req_status) {
            this.ad_req_status = ad_req_status;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getHead_img_url() {
            return head_img_url;
        }

        public void setHead_img_url(String head_img_url) {
            this.head_img_url = head_img_url;
        }

        public String getLimit_withdraw_count() {
            return limit_withdraw_count;
        }

        public void setLimit_withdraw_count(String limit_withdraw_count) {
            this.limit_withdraw_count = limit_withdraw_count;
        }

        public LimitWithdrawDataBean getLimit_withdraw_data() {
            return limit_withdraw_data;
        }

        public void setLimit_withdraw_data(LimitWithdrawDataBean limit_withdraw_data) {
            this.limit_withdraw_data = limit_withdraw_data;
        }

        public Integer getScore() {
            return score;
        }

        public void setScore(Integer score) {
            this.score = score;
        }

        public float getPiggy_score() {
            return piggy_score;
        }

        public void setPiggy_score(float piggy_score) {
            this.piggy_score = piggy_score;
        }

        public Integer getPiggy_wallet() {
            return piggy_wallet;
        }

        public void setPiggy_wallet(Integer piggy_wallet) {
            this.piggy_wallet = piggy_wallet;
        }

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public String getPhoneId() {
            return phoneId;
        }

        public void setPhoneId(String phoneId) {
            this.phoneId = phoneId;
        }

        public Integer getToday_level() {
            return today_level;
        }

        public void setToday_level(Integer today_level) {
            this.today_level = today_level;
        }

        public String getReg_time() {
            return reg_time;
        }

        public void setReg_time(String reg_time) {
            this.reg_time = reg_time;
        }

        public Integer getLast_login() {
            return last_login;
        }

        public void setLast_login(Integer last_login) {
            this.last_login = last_login;
        }

        /**
         * Returns the stored count modulo 7. For example, 9 gives 2, and 7 or 14 gives 0. Java's
         * remainder keeps the sign of the dividend, so -3 gives -3. Unboxing a null sign_days here
         * throws NullPointerException.
         */
        public Integer getSign_days() {
            return sign_days % 7;
        }

        /**
         * Stores the value without the modulo. A round trip of setSign_days(getSign_days()) on a
         * stored 9 therefore leaves 2.
         */
        public void setSign_days(Integer sign_days) {
            this.sign_days = sign_days;
        }

        public Integer getLp_count() {
            return lp_count;
        }

        public void setLp_count(Integer lp_count) {
            this.lp_count = lp_count;
        }

        /**
         * Scales the stored value by 1000 using long arithmetic, so a stored 1,500 reads back as
         * 1,500,000. Because the setter does not divide, setLast_sign(getLast_sign()) multiplies
         * the stored value by 1000 again.
         */
        public long getLast_sign() {
            return last_sign * 1000;
        }

        public void setLast_sign(long last_sign) {
            this.last_sign = last_sign;
        }

        public Integer getVideo_coin() {
            return video_coin;
        }

        public void setVideo_coin(Integer video_coin) {
            this.video_coin = video_coin;
        }

        public Integer getWatch_video_count() {
            return watch_video_count;
        }

        public void setWatch_video_count(Integer watch_video_count) {
            this.watch_video_count = watch_video_count;
        }

        public Integer getToday_watch_video_count() {
            return today_watch_video_count;
        }

        public void setToday_watch_video_count(Integer today_watch_video_count) {
            this.today_watch_video_count = today_watch_video_count;
        }

        public Integer getTlp_count() {
            return tlp_count;
        }

        public void setTlp_count(Integer tlp_count) {
            this.tlp_count = tlp_count;
        }

        public Integer getAlp_count() {
            return alp_count;
        }

        public void setAlp_count(Integer alp_count) {
            this.alp_count = alp_count;
        }

        public Integer getDtime() {
            return dtime;
        }

        public void setDtime(Integer dtime) {
            this.dtime = dtime;
        }

        public Integer getWithdraw_count() {
            return withdraw_count;
        }

        public void setWithdraw_count(Integer withdraw_count) {
            this.withdraw_count = withdraw_count;
        }

        public String getWithdraw_count_su() {
            return withdraw_count_su;
        }

        public void setWithdraw_count_su(String withdraw_count_su) {
            this.withdraw_count_su = withdraw_count_su;
        }

        /**
         * Returns the boxed Boolean, so it can return null if null was set.
         */
        public Boolean isWithdraw_su_able() {
            return withdraw_su_able;
        }

        public void setWithdraw_su_able(Boolean withdraw_su_able) {
            this.withdraw_su_able = withdraw_su_able;
        }

        public Boolean isWx_bind() {
            return wx_bind;
        }

        public void setWx_bind(Boolean wx_bind) {
            this.wx_bind = wx_bind;
        }

        public MissionConfigBean getMission_config() {
            return mission_config;
        }

        public void setMission_config(MissionConfigBean mission_config) {
            this.mission_config = mission_config;
        }

        /**
         * Prints sign_days and last_sign as stored, not reduced modulo 7 or scaled by 1000. The
         * nested beans appear through their own toString.
         */
        @Override
        public String toString() {
            return "InfoBean{" +
                    "\nreg_time='" + reg_time + '\'' +
                    "\nlast_login=" + last_login +
                    "\nphoneId='" + phoneId + '\'' +
                    "\nuser_id='" + user_id + '\'' +
                    "\nusername='" + username + '\'' +
                    "\nwx_bind=" + wx_bind +
                    "\nhead_img_url='" + head_img_url + '\'' +
                    "\nscore='" + score + '\'' +
                    "\npiggy_score=" + piggy_score +
                    "\npiggy_wallet='" + piggy_wallet + '\'' +
                    "\nlevel='" + level + '\'' +
                    "\ntoday_level=" + today_level +
                    "\nsign_days='" + sign_days + '\'' +
                    "\nlast_sign='" + last_sign + '\'' +
                    "\nvideo_coin='" + video_coin + '\'' +
                    "\nwatch_video_count='" + watch_video_count + '\'' +
                    "\ntoday_watch_video_count=" + today_watch_video_count +
                    "\nlp_count='" + lp_count + '\'' +
                    "\ntlp_count='" + tlp_count + '\'' +
                    "\nalp_count='" + alp_count + '\'' +
                    "\ndtime=" + dtime +
                    "\nlimit_withdraw_count='" + limit_withdraw_count + '\'' +
                    "\nwithdraw_count='" + withdraw_count + '\'' +
                    "\nwithdraw_count_su='" + withdraw_count_su + '\'' +
                    "\nwithdraw_su_able=" + withdraw_su_able +
                    "\nlimit_withdraw_data=" + limit_withdraw_data +
                    "\nmission_config=" + mission_config +
                    "\nad_req_status=" + ad_req_status +
                    "\n}";
        }
    }
}
