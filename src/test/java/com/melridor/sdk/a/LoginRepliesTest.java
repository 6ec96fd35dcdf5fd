/*
 * Drives two failing logins and checks that each adds one error line under the SDK's log tag:
 * first a login with an empty MelridorUserInfo, then a request sent to a port that nothing listens
 * on.
 */
package com.melridor.sdk.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.flamingo.sdk.access.GPApiStandIn;
import com.lanbevex.sstx.AppTestBase;
import com.lzy.okgo.OkGo;
import com.melridor.sdk.bean.MelridorUserInfo;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

/** Login requests that do not succeed: each still reaches the login listener. */
public class LoginRepliesTest extends AppTestBase {

    private static List<String> loginErrors() {
        return logs("com.u8.sdk.MelriDorSDK");
    }

    @Test
    public void aRefusedLoginAndAFailedRequestEachReachTheLoginListener() throws Exception {
        activity.Login();
        settle();
        CHDGameProxy.otherUserLogin(new MelridorUserInfo());
        await(() -> loginErrors().size() == 1);
        assertEquals("java.lang.Exception: 用户不存在", loginErrors().get(0));

        // Binding port 0 picks a free loopback port, and closing it at once leaves a port that
        // refuses connections, so the redirected request fails to connect.
        ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        closed.close();
        System.setProperty(OkGo.SERVER, "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + closed.getLocalPort());
        // With an account set, GPApiStandIn.reLogin signs in instead of failing, so this login
        // gets as far as the network.
        System.setProperty(GPApiStandIn.ACCOUNT, "alice");
        activity.Login();
        await(() -> loginErrors().size() == 2);
        assertTrue(loginErrors().get(1), loginErrors().get(1).startsWith("java.net.ConnectException"));
    }
}
