// Stand-in for the game's native library "game" (C++), which implements AndroidApi.sayHello: a Robolectric
// shadow that records, in order, each command and parameter that the Java side tells the game.
package com.fenvelix.fish2.game;

import com.fenvelix.fish2.online.AndroidApi;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AndroidApi.class)
public class ShadowAndroidApi {
    /** What the game was told, each as "cmd:param". */
    public static final List<String> toldGame = new ArrayList<>();

    @Implementation
    protected static String sayHello(int cmd, String param) {
        toldGame.add(cmd + ":" + param);
        return "";
    }
}
