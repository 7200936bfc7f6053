/*
 * Robolectric tests of the string-command bridge between the game and Android, driven against a
 * live MainActivity. CppToJava runs a command, and CppToJavaGetStr returns a string. Effects are
 * read from Robolectric shadows and from ShadowAndroidApi's record of what the game was told. The
 * last test checks GooglePayParam.sendPost against a local JDK HttpServer.
 */
package com.fenvelix.fish2.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.fenvelix.fish2.game.ShadowAndroidApi;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class AndroidApiTest {
    private MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cleared after setup, since the record is static and MainActivity's startup may already
        // have added to it.
        ShadowAndroidApi.toldGame.clear();
    }

    @Test
    public void copyThenPaste() {
        // Pasting before any copy gives an empty string; after a copy, the clipboard text comes
        // back unchanged.
        assertEquals("", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_PASTE, ""));
        AndroidApi.CppToJava(Content.CMD_CTJ_COPY, "room 42");
        assertEquals("room 42", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_PASTE, ""));
    }

    @Test
    public void exitFinishesTheActivity() {
        AndroidApi.CppToJava(Content.CMD_CTJ_EXIT, "");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void customerServiceOpensFacebookPage() {
        AndroidApi.CppToJava(Content.CMD_CTJ_CUST, "");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // Without the Facebook app installed, the command opens the page's web URL.
        assertEquals("https://www.facebook.com/profile.php?id=123456789012345", web.getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        AndroidApi.CppToJava(Content.CMD_CTJ_CUST, "");
        assertEquals("fb://page/987654321098765", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void facebookEnterTellsTheGameAndAdvertisementDoesNothing() {
        AndroidApi.CppToJava(Content.CMD_JTC_ADVERTISEMENT, "");
        // Only the Facebook command reaches the game; the advertisement command neither tells the
        // game anything nor starts an activity.
        AndroidApi.CppToJava(Content.CMD_CTJ_FACEBOOK_ENTER, "");

        assertEquals(Arrays.asList("20201:1"), ShadowAndroidApi.toldGame);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deviceQueries() {
        // Sets the ANDROID_ID that the IDFA query below must echo after its 701 prefix.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");

        assertEquals("com.king.fish", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_BUNDLE_ID, ""));
        assertEquals("701a1b2c3d4", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_IDFA, ""));
        assertEquals("7013.1", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_VERSION, ""));
        // The offset is 701, then Robolectric's clock in milliseconds, then one to three more
        // digits.
        assertTrue(AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_OFFSET, "").matches("701" + ShadowSystem.currentTimeMillis() + "\\d{1,3}"));
        assertEquals("US", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_GET_LANGUAGE, ""));
        MainActivity.locale = "BR";
        // With the static locale set to BR, the query returns the literal shown rather than the
        // locale.
        assertEquals("ohters", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_GET_LANGUAGE, ""));
        assertEquals("", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_ACTIVE_USER, ""));
        // An unknown command number yields an empty string rather than an error.
        assertEquals("", AndroidApi.CppToJavaGetStr(99999, ""));
    }

    /**
     * Installs a connected active network of the given type, such as TYPE_WIFI or TYPE_MOBILE, in
     * the shadow ConnectivityManager.
     */
    private void connect(ConnectivityManager connectivity, int type) {
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void networkStatus() {
        ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        connect(connectivity, ConnectivityManager.TYPE_WIFI);
        // Each state is checked through both queries: Wi-Fi gives WIFI and 0, mobile gives 3G/GPRS
        // and 1, and no active network gives NO NETWORK and -1.
        assertEquals("WIFI", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_WIFI, ""));
        assertEquals("0", AndroidApi.GetNetType());
        connect(connectivity, ConnectivityManager.TYPE_MOBILE);
        assertEquals("3G/GPRS", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_WIFI, ""));
        assertEquals("1", AndroidApi.GetNetType());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("NO NETWORK", AndroidApi.CppToJavaGetStr(Content.CMD_CTJ_WIFI, ""));
        assertEquals("-1", AndroidApi.GetNetType());
    }

    @Test
    public void audioFocus() {
        // Robolectric grants focus by default, so both muting and unmuting report true.
        assertTrue(AndroidApi.muteAudioFocus(activity, true));
        assertTrue(AndroidApi.muteAudioFocus(activity, false));
        shadowOf(activity.getSystemService(AudioManager.class)).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        // A failed focus request gives false, and so does a null context.
        assertFalse(AndroidApi.muteAudioFocus(activity, true));
        assertFalse(AndroidApi.muteAudioFocus(null, true));
    }

    @Test
    public void sendPostToPaymentServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        StringBuilder received = new StringBuilder();
        // The handler records the method and body so the test can check exactly what sendPost
        // sent.
        server.createContext("/pay", exchange -> {
            received.append(exchange.getRequestMethod()).append(' ')
                    .append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(reply);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pay";
        try {
            assertEquals("{\"code\":0}", GooglePayParam.sendPost(url, "{\"orderId\":\"A100\"}"));
            assertEquals("POST {\"orderId\":\"A100\"}", received.toString());
        } finally {
            server.stop(0);
        }
        // After the server is stopped, the connection fails and sendPost returns an empty string
        // instead of throwing.
        assertEquals("", GooglePayParam.sendPost(url, "{}"));
    }
}
