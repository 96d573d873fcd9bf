/*
 * Checks MainSdk.call from the game. A known method name opens a chooser, and the success or
 * failure tap is published as event 20010 or 20011. An empty name opens nothing.
 */
package cn.dallevan.main.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.AlertDialog;

import cn.dallevan.base.param.SDKParams;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class CallJobTest extends GameTestBase {

    @Test
    public void qrCodeEntryAnswersSuccessOrFailure() {
        startGame("调起初始化");
        game.sdk.call("isShowQrCodeScan", game, new SDKParams());
        idle();
        tap("模拟成功");
        // Index 1 because index 0 is the init event from startGame.
        assertEquals("20010 [isShowQrCodeScan]", game.events.get(1));
        assertEquals("游戏界面中显示扫码按钮", ShadowToast.getTextOfLatestToast());

        game.sdk.call("isShowQrCodeScan", game, new SDKParams());
        idle();
        tap("模拟失败");
        // A failure carries the method name, code -1 and the message.
        assertEquals("20011 [isShowQrCodeScan, -1, err msg!]", game.events.get(2));
    }

    @Test
    public void yongYongEntryNamesItselfOnSuccess() {
        startGame("调起初始化");
        game.sdk.call("YongYongIsShow", game, new SDKParams());
        idle();
        tap("模拟成功");
        assertEquals("20010 [YongYongIsShow]", game.events.get(1));
    }

    @Test
    public void emptyMethodNameDoesNothing() {
        startGame("调起初始化");
        AlertDialog before = dialog();
        game.sdk.call("", game, new SDKParams());
        idle();
        // The same dialog object means call opened no new dialog.
        assertSame(before, dialog());
        assertEquals(1, game.events.size());
    }
}
