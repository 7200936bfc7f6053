/*
 * Holds the integer command ids that AndroidApi and AdmobActivity use to dispatch and answer
 * bridge commands, plus the PAYTYPE prefix. AndroidApi prepends PAYTYPE to device ids, version
 * strings and generated order ids.
 */
package com.fenvelix.fish2.online;

public class Content {
    public static final String PAYTYPE = "701";
    public static final int CMD_CTJ_BUNDLE_ID = 5243;
    public static final int CMD_CTJ_WX_FRIEND = 10281;
    public static final int CMD_CTJ_WX = 10280;
    public static final int CMD_CTJ_WIFI = 5240;
    public static final int CMD_CTJ_PAY = 20100;
    public static final int CMD_CTJ_PAY_FAILD_REQ = 20101;
    public static final int CMD_CTJ_EXIT = 20102;
    public static final int CMD_CTJ_CUST = 20109;
    public static final int CMD_CTJ_PASTE = 5241;
    public static final int CMD_CTJ_COPY = 120;
    public static final int CMD_CTJ_VERSION = 5242;
    public static final int CMD_CTJ_OFFSET = 5247;
    public static final int CMD_CTJ_OPEN_URL = 20111;
    public static final int CMD_CTJ_OPEN_SMALL_WEB = 20114;
    public static final int CMD_CTJ_CLOSE_SMALL_WEB = 20115;
    public static final int CMD_CTJ_REMOVE_SMALL_WEB = 20116;
    public static final int CMD_CTJ_IDFA = 5244;
    public static final int CMD_JTC_HW_PAY = 20113;
    public static final int CMD_JTC_HW_PAY_ERROR = 20114;
    /**
     * 20100, 10280, 10281 and 20114 each appear under two names, so an int comparison cannot tell
     * such a pair apart: code matching one name also matches its twin.
     */
    public static final int CMD_JTC_PAY = 20100;
    public static final int CMD_JTC_WX = 10280;
    public static final int CMD_JTC_WX_FRIEND = 10281;
    public static final int CMD_CTJ_WRITE_LOG = 80100;
    public static final int CMD_CTJ_SHOW_LOG = 80101;
    public static final int CMD_JTC_ADVERTISEMENT = 20105;
    /**
     * AndroidApi uses this id both to open AdmobActivity and, through sayHello, to report the
     * earned reward amount.
     */
    public static final int CMD_JTC_ADVERTISEMENT2 = 20120;
    public static final int CMD_CTJ_GET_LANGUAGE = 20200;////字符串返回 获取语言
    public static final int CMD_CTJ_FACEBOOK_LANGUAGE = 20118;
    public static final int CMD_CTJ_ACTIVE_USER = 20107;
    public static final int CMD_CTJ_FACEBOOK_ROOM = 20119;
    public static final int CMD_CTJ_FACEBOOK_ENTER = 20201;
}
