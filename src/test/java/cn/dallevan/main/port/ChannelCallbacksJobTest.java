/*
 * Checks that a channel login success for id 7 is published as event 20003, with a token built
 * from that id.
 */
package cn.dallevan.main.port;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChannelCallbacksJobTest extends GameTestBase {

    @Test
    public void loginSuccessPublishesTheChannelToken() {
        startGame("调起初始化");
        game.sdk.channelLoginSuccess("7");
        assertEquals("20003 [SDKParams{activityMain=" + game + ", objCheckLoginEx={\"token\":\"loginsuccesstoken7\"}}]",
                game.events.get(1));
    }
}
