/*
 * Checks StartActivity's startup paths against a MockWebServer set as HTTP proxy, so the app's
 * request reaches the mock whatever host it names. Each test queues replies, launches through
 * LaunchApp.start and asserts the request sent, the toast shown or the screen opened.
 */
package com.zenmeto.liuliang.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;

import com.footbal.www.zucai.MainActivity;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    // {"iswap":"1","wapurl":"http://example.org/"}, encoded as the app gets it
    private static final String WAP = "4ufY2I3Q2yeLeSaRhyfIDCxG2VsRkRfX3d6skRNrECQQ1CxoE7Kr2V2reWF=";
    private final MockWebServer server = new MockWebServer();

    @Before
    public void pointProxyAtServer() throws Exception {
        server.start();
        // Connections that use the default proxy selector then go to the mock, and their request
        // line carries the absolute URL, which launchAsksDataServer compares whole.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
    }

    private Activity launch(String reply) throws Exception {
        server.enqueue(new MockResponse().setBody(reply));
        return LaunchApp.start();
    }

    @Test
    public void launchAsksDataServer() throws Exception {
        launch(WAP);
        assertEquals("GET http://data-server.example:8888/mapp/getData?appid=com.dfg.d18022706.an.newplan HTTP/1.1",
                server.takeRequest().getRequestLine());
    }

    @Test
    public void noNetworkToastsAndAsksNothing() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The network is removed after setup but before the looper idles, so a check that runs
        // while the looper idles finds no connection.
        shadowOf(start.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("无网络连接，请检查你的网络~", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void wapReplyOpensWebPage() throws Exception {
        assertEquals("http://example.org/", LaunchApp.loadedUrl((WebActivity) launch(WAP)));
    }

    @Test
    public void otherRepliesOpenMainScreen() throws Exception {
        // iswap "0" with a wapurl; iswap "1" with none; a text that is no JSON; no Base64; an empty body
        for (String reply : new String[] {"4ufY2I3Q2yeLeSwRhyfIDCxG2VsRkRfX3d6skRNrECQQ1CxoE7Kr2V2reWF=",
                "4ufY2I3Q2yeLeSaRhyfIDCxG2VsRkReR5m==", "1VNP0Wjr1P==", "abcde", ""}) {
            // The reply is the assertion message, so a failure names which input opened the wrong
            // screen.
            assertEquals(reply, MainActivity.class, launch(reply).getClass());
        }
    }

    @Test
    public void unreachableServerToastsAndAsksAgain() throws Exception {
        // This first response drops the connection once the request is read, failing the first
        // attempt; the WAP reply queued by launch answers the retry.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST));
        assertEquals(WebActivity.class, launch(WAP).getClass());
        assertTrue(ShadowToast.showedToast("无法获取数据，请检查网络..."));
        // Simulated uptime moves only as the looper idles, so passing 3500 ms shows start() waited
        // at least that long before the retry's page opened.
        assertTrue(SystemClock.uptimeMillis() > 3500);
    }
}
