/*
 * Drives a pay request from a started game through the SDK, then checks the mock PayApi scene
 * results, the events the game received and the last recorded Product; order() builds the request,
 * and the two tests differ in product id.
 */
package cn.dallevan.main.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import cn.dallevan.base.param.SDKParams;
import cn.dallevan.main.port.channelimp.pay.Product;
import cn.dallevan.main.port.mockapi.scene.SceneItem;

import org.junit.Test;

public class PayJobTest extends GameTestBase {

    /**
     * Only the product id varies: order("1001") gives cpOrderId "cp-1001", amount 600 and the
     * fixed callback URL, so the id alone separates the two tests.
     */
    static SDKParams order(String productId) {
        return new SDKParams("cpOrderId", "cp-" + productId).put("amount", 600)
                .put("payCallbackURL", "https://game.example/pay").put("payCallbackParams", "extra")
                .put("payProductName", "Gems").put("payProductID", productId)
                .put("payProductDescribe", "60 gems");
    }

    @Test
    public void goodOrderReachesChooserAndPayFailurePublishesFailed() {
        startGame("调起初始化");
        game.sdk.pay(game, order("1001"));
        idle();
        choose("支付失败/取消");
        assertEquals(1, scene("PayApi", "pay_mainthread").result);
        assertEquals(1, scene("PayApi", "pay_invoke").result);
        // Index 0 already holds the startup event (the other test counts just one), so the failure
        // event 20009 is expected second.
        String failed = game.events.get(1);
        assertTrue(failed, failed.startsWith("20009 [SDKParams{dsOrderId="));
        assertTrue(failed, failed.contains("payCallbackURL=https://game.example/pay, payFailedMsg=支付失败"));
        // Reads the newest entry of the static products list as the record of this pay call.
        Product kept = Product.products.get(Product.products.size() - 1);
        assertEquals("cp-1001", kept.getCpOrderID());
        assertEquals("https://game.example/pay", kept.getCpPayCallBackURL());
    }

    @Test
    public void badOrderFailsTheParameterCheckAndOpensNoChooser() {
        startGame("调起初始化");
        // Kept so assertSame can show that the failed check opened no new dialog.
        AlertDialog initChooser = dialog();
        game.sdk.pay(game, order("0101"));
        idle();
        SceneItem check = scene("PayApi", "pay_invoke");
        assertEquals(SceneItem.RESULT_FAILED, check.result);
        assertEquals("是否当前参数productID以0开头了?\n", check.reportMsg);
        assertSame(initChooser, dialog());
        // Only the startup event remains, so a failed parameter check publishes no pay event.
        assertEquals(1, game.events.size());
    }
}
