/*
 * Bridges integer command ids from Content to Android actions and back. CppToJava carries out
 * commands with side effects: payment, clipboard copy, exit, opening a page and launching the ad
 * activity. CppToJavaGetStr answers string queries such as device id, network state, clipboard
 * text and version. Unmatched ids are ignored or answered with an empty string. sayHello is the
 * native method that sends results back. Most helpers read the static mainActivity, so
 * IniAndroidApi must run before any command that touches it.
 */
package com.fenvelix.fish2.online;

import static com.fenvelix.fish2.online.Content.*;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AndroidApi {
    /**
     * Set only by IniAndroidApi and null until then, so exit, page launch, device id and network
     * queries throw NullPointerException if used earlier.
     */
    public static Cocos2dxActivity mainActivity;

    public static native String sayHello(final int cmd, final String param);

    /**
     * Tests the command against each known id in order and acts on the first match; unlisted ids,
     * and CMD_JTC_ADVERTISEMENT, do nothing beyond the log line.
     */
    public static void CppToJava(int icommand, String szParam) {
        Log.e("shh", "icommand:" + icommand + ",szParam:" + szParam);
        if (icommand == CMD_JTC_HW_PAY) {
            GGPay ggPay = new GGPay();
            ggPay.sendPay(szParam);
        } else if (icommand == CMD_CTJ_COPY) {
            copy(szParam);
        } else if (icommand == CMD_CTJ_EXIT) {
            mainActivity.finish();
        } else if (icommand == CMD_CTJ_CUST) {
            String orgid = "123456789012345";
            // Builds a profile web URL as the fallback, lets getFacebookPageURL swap it for an
            // app-scheme link when that app is installed, then opens the result.
            String result = getFacebookPageURL(MainActivity.getInstance(), "https://www.facebook.com/profile.php?id="+orgid);
            launchAppDetail(result);
        } else if (icommand == CMD_JTC_ADVERTISEMENT) {
            // nothing to do for this command
        } else if (icommand == CMD_JTC_ADVERTISEMENT2) {
            // The extra records ad type 1 for the launched activity; the start goes through
            // MainActivity's instance rather than mainActivity.
            int adType = 1;
            Intent intent = new Intent(MainActivity.getInstance(), AdmobActivity.class);
            intent.putExtra("admobType", adType);
            MainActivity.getInstance().startActivity(intent);
        } else if (icommand == CMD_CTJ_FACEBOOK_ENTER) {
            // Replies on the same command id with "1" through the native method.
            sayHello(CMD_CTJ_FACEBOOK_ENTER, "1");
        }
    }

    public static String getFacebookPageURL(Context context, String src) {
        String facebookId = "987654321098765";
        PackageManager packageManager = context.getPackageManager();
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            if (versionCode >= 3002850) { //newer versions of fb app
                return "fb://page/" + facebookId;
            } else { //older versions of fb app
                return "fb://page/" + facebookId;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return src; //normal web url
        }
    }

    public static void launchAppDetail(String src) {
        // Opens src with an ACTION_VIEW intent from mainActivity; if no installed app handles the
        // URI, the exception is logged and nothing opens.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(src);       //这里可根据用户需要，替换为自己的连接地址
            intent.setData(content_url);
            mainActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("shh", e.getMessage());
        }
    }

    /**
     * Answers string queries by command id; CMD_CTJ_ACTIVE_USER and any unmatched id yield an
     * empty string.
     */
    public static String CppToJavaGetStr(int icommand, String szParam) {
        if (icommand == CMD_CTJ_BUNDLE_ID) {
            return "com.king.fish";
        } else if (icommand == CMD_CTJ_IDFA) {
            return getDeviceid();
        } else if (icommand == CMD_CTJ_WIFI) {
            return GetNetStatusName();
        } else if (icommand == CMD_CTJ_PASTE) {
            // getText() can be null when the clipboard holds no text, which is returned as "".
            CharSequence text = MainActivity.clipboardManager.getText();
            if (text != null) {
                return text.toString();
            }
            return "";
        } else if (icommand == CMD_CTJ_VERSION) {
            return getVersion();
        } else if (icommand == CMD_CTJ_OFFSET) {
            // Joins PAYTYPE, the millisecond time and a random 0 to 999 suffix with no zero
            // padding, e.g. time 1000 and suffix 42 give "701100042" but suffix 7 gives
            // "70110007", so lengths vary.
            String time = System.currentTimeMillis() + "";
            Random r = new Random();
            int randomSuffix = r.nextInt(1000);
            return PAYTYPE + time + randomSuffix;
        } else if (icommand == CMD_CTJ_GET_LANGUAGE) {
            return getLanId(MainActivity.locale);
        } else if (icommand == CMD_CTJ_ACTIVE_USER) {
            return "";
        }
        return "";
    }

    /**
     * Returns the code unchanged only for the 18 listed uppercase codes; matching is
     * case-sensitive, so "us" falls to the default, and a null argument makes the switch throw
     * NullPointerException.
     */
    public static String getLanId(String language) {
        switch (language) {
            case "DE":
            case "FR":
            case "GB":
            case "IN":
            case "IT":
            case "KR":
            case "RU":
            case "US":
            case "PH":
            case "TH":
            case "ID":
            case "CN":
            case "NZ":
            case "JP":
            case "MY":
            case "AU":
            case "KH":
            case "GR":
                return language;
            default:
                return "ohters";
        }
    }

    public static String getDeviceid() {
        DeviceFactory deviceFactory = new DeviceFactory(mainActivity);
        // trim() strips whitespace only from the ends of the combined PAYTYPE-prefixed string.
        return (PAYTYPE + deviceFactory.getDeviceid()).trim();
    }

    public static void copy(String content) {
        MainActivity.clipboardManager.setText(content);
    }


    /**
     * Returns PAYTYPE plus versionName, e.g. "3.1" gives "7013.1"; any exception, including a null
     * mainActivity, yields "".
     */
    public static String getVersion() {
        try {
            String version = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0).versionName;
            return PAYTYPE + version;
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Requests transient music-stream focus when bMute is true and abandons focus when false, both
     * with a null listener; returns true only when AudioManager reports
     * AUDIOFOCUS_REQUEST_GRANTED, and false for a null context.
     */
    public static boolean muteAudioFocus(Context context, boolean bMute) {
        if (context == null) {
            return false;
        }
        boolean granted = false;
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (bMute) {
            int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                granted = true;
            }
        } else {
            int result = am.abandonAudioFocus(null);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                granted = true;
            }
        }
        return granted;
    }


    public static String GetNetStatusName() {
        ConnectivityManager connectMgr = (ConnectivityManager) mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        // A network counts only when both available and connected; every connected type other than
        // Wi-Fi gets the mobile label.
        if (mNetworkInfo != null && mNetworkInfo.isAvailable() && mNetworkInfo.isConnected()) {
            if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else {
                //这里方便区分3g网络，统一认为3g
                return "3G/GPRS";
            }
        } else {
            return "NO NETWORK";
        }
    }

    /**
     * 根据类型获取当前网络，判断 Wifi/流量 网络 区域
     *
     * @return 获取当前网络，判断 Wifi/流量 网络 区域
     */
    public static String GetNetType() {
        // Stays -1 for active types that are neither mobile nor Wi-Fi, such as Ethernet.
        int netValue = -1;
        ConnectivityManager mConnectivity = (ConnectivityManager) mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        // Unlike GetNetStatusName, this checks only that an active network exists, not that it is
        // connected.
        if (info == null) {
            return -1 + "";
        } else {
            int netType = info.getType();
            if (netType == ConnectivityManager.TYPE_MOBILE) { // 3,流量
                netValue = 1;
            } else if (netType == ConnectivityManager.TYPE_WIFI) {// 0,表示wifi
                netValue = 0;
            }
        }

        return String.valueOf(netValue);
    }

    /**
     * Stores the activity every static helper uses for services, packages and launching intents.
     */
    public static void IniAndroidApi(Cocos2dxActivity main, Class<?> server) {
        AndroidApi.mainActivity = main;
    }

}
