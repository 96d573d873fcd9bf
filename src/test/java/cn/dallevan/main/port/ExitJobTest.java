/*
 * Checks that exit, called after init, marks both the main-thread scene and the real-exit scene
 * with result 1 straight away, without idling or answering a dialog.
 */
package cn.dallevan.main.port;

import static org.junit.Assert.assertEquals;

import cn.dallevan.base.param.SDKParams;

import org.junit.Test;

public class ExitJobTest extends GameTestBase {

    @Test
    public void exitRunsTheOfficialExitAtOnce() {
        startGame("调起初始化");
        game.sdk.exit(game, new SDKParams());
        assertEquals(1, scene("ExitApi", "exit_mainthread").result);
        assertEquals(1, scene("ExitApi", "exit_real").result);
    }
}
