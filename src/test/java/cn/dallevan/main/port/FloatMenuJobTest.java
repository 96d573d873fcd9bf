/*
 * Drives the float button that appears after login. Touch sequences decide whether a tap opens the
 * menu, and each menu entry is tapped to check the dialog, clipboard, host lifecycle call or
 * events it leads to. Product and RoleData keep static lists, so the pay and role pages are
 * checked against each list's last entry.
 */
package cn.dallevan.main.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.TextView;

import cn.dallevan.main.port.channelimp.pay.Product;
import cn.dallevan.main.port.channelimp.role.RoleData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class FloatMenuJobTest extends GameTestBase {

    private String title() {
        return shadowOf(dialog()).getTitle().toString();
    }

    /** Raw x and y are where the finger is on screen; the button follows it, so x and y stay put. */
    private static void touch(TextView button, int action, int rawX, int rawY) {
        // obtain sets both the raw and the local position to rawX, rawY, and setLocation then
        // moves only the local one, so the button sees where the finger is on screen.
        MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, rawY, 0);
        event.setLocation(10, 10);
        button.dispatchTouchEvent(event);
        // Idling runs any work the button posted to the main looper before the next event is sent.
        idle();
    }

    @Test
    public void draggingTheButtonOpensNoMenuButATapDoes() {
        startGame("调起初始化");
        logIn("调起登录");
        AlertDialog chooser = dialog();
        TextView button = floatButton();
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        // Moving from 10,10 to 300,400 is a drag, so the up that follows must not open the menu.
        touch(button, MotionEvent.ACTION_MOVE, 300, 400);
        touch(button, MotionEvent.ACTION_UP, 300, 400);
        // The latest dialog is still the login chooser, so the drag showed nothing new.
        assertSame(chooser, dialog());
        // After the drag the button is still clickable and not left pressed, which the tap below
        // depends on.
        assertTrue(button.isClickable() && !button.isPressed());

        // A down and an up at the same raw point make a tap.
        touch(button, MotionEvent.ACTION_DOWN, 300, 400);
        touch(button, MotionEvent.ACTION_UP, 300, 400);
        assertNotSame(chooser, dialog());
        assertTrue(dialog().isShowing());
    }

    @Test
    public void eachMenuEntryDoesItsPart() {
        startGame("调起初始化");
        // A role report and a timed-out pay are made first, so the role and pay pages have entries
        // to show.
        game.sdk.setRoleData(game, RoleDataJobTest.role("opportunityType", "updates"));
        game.sdk.pay(game, PayJobTest.order("2002"));
        idle();
        choose("模拟支付超时");
        logIn("调起登录");
        // Cleared so that the events counted at the end come only from the account entries.
        game.events.clear();
        floatButton().performClick();
        // Kept so later entries can be tapped on the menu, while dialog() returns whatever the
        // last entry opened.
        AlertDialog menu = dialog();

        tap(menu, "测试结果汇总");
        assertEquals("检查信息汇总", title());
        tap("复制");
        ClipboardManager clipboard = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts a clip labelled allerror on the clipboard.
        assertEquals("allerror", clipboard.getPrimaryClip().getDescription().getLabel());

        tap(menu, "生命周期调用模拟");
        assertEquals("生命周期模拟", title());
        tap("onNewIntent()");
        assertTrue(game.hostLifeCycleCalls.contains("onNewIntent"));

        tap(menu, "角色信息");
        assertEquals("角色信息（新的排上面）", title());
        List<String> shown = texts(dialog().getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.contains(RoleData.roleDataList.get(RoleData.roleDataList.size() - 1).toString()));

        tap(menu, "支付信息");
        assertEquals("支付信息（新的排上面）", title());
        shown = texts(dialog().getWindow().getDecorView(), new ArrayList<>());
        String newest = Product.products.get(Product.products.size() - 1).toString();
        // Orders are listed newest first, so the first line that starts with the order-number
        // label must be the newest product.
        assertEquals(newest, shown.stream().filter(text -> text.startsWith("【游戏订单号】")).findFirst().get());
        tap("清空");
        assertTrue(Product.products.isEmpty());

        tap(menu, "SDK浮标内账号注销");
        tap(menu, "SDK浮标内切换账号1");
        tap(menu, "SDK浮标内切换账号2");
        // The three account entries yield four events, alternating logout 20005 and login 20003.
        assertEquals(4, game.events.size());
        assertTrue(game.events.get(0).startsWith("20005 "));
        assertTrue(game.events.get(1).startsWith("20003 "));
        assertTrue(game.events.get(2).startsWith("20005 "));
        assertTrue(game.events.get(3).startsWith("20003 "));
    }
}
