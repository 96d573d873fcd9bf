/*
 * Checks the parameter rules in Product and RoleData. Each case builds one from the order or role
 * map with a single key changed, then compares the error text. Amount errors are only noted, while
 * bad ids, names and descriptions stop the pay. Both classes keep a static list of the last five
 * entries, which restore reloads after the list is cleared.
 */
package cn.dallevan.main.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.dallevan.main.port.channelimp.ChannelAdapterImp;
import cn.dallevan.main.port.channelimp.pay.Product;
import cn.dallevan.main.port.channelimp.role.RoleData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;

/** The checks that Product and RoleData run on the game's pay and role parameters. */
@RunWith(RobolectricTestRunner.class)
public class ParameterRulesTest {

    @Before
    public void gameActivity() {
        // Each test puts a fresh plain activity in the adapter's static reference, so no test uses
        // an activity left by another.
        ChannelAdapterImp.mActivityRef = new WeakReference<>(Robolectric.buildActivity(Activity.class).get());
    }

    private static Product product(String key, Object value) {
        // Starts from the order for 1001 and replaces one key, so any error text comes from that
        // key.
        return new Product(PayJobTest.order("1001").put(key, value));
    }

    @Test
    public void amountErrorsAreNotedButDoNotStopThePay() {
        Product low = product("amount", 99);
        // 99 is below the 100 minimum; 150 passes that, but 150 % 100 = 50, so only the
        // multiple-of-100 rule fires.
        assertEquals("商品金额，不得小于100；\n", low.getErrorMsg());
        assertFalse(low.shouldBreakAfterCheck());
        Product odd = product("amount", 150);
        assertEquals("商品金额，必须为100的倍数；\n", odd.getErrorMsg());
        assertFalse(odd.shouldBreakAfterCheck());
    }

    @Test
    public void badProductIdsNamesAndDescriptionsStopThePay() {
        // Each row is key, value and the exact error text, and every one of them must also stop
        // the pay.
        String[][] cases = {
                {"payProductID", "", "\n该参数为null或空字符串:productID\n"},
                {"payProductID", "abc", "传入的productID的值不是无符号整型,无法转换；\n"},
                {"payProductID", "-5", "当前参数productID不能小于0；\n"},
                {"payProductName", "", "\n该参数为null或空字符串:productName\n"},
                {"payProductDescribe", "", "\n该参数为null或空字符串:productDescribe\n"},
        };
        for (String[] c : cases) {
            Product product = product(c[0], c[1]);
            // The value is the assertion message, so a failing row can be told apart.
            assertEquals(c[1], c[2], product.getErrorMsg());
            assertTrue(c[1], product.shouldBreakAfterCheck());
        }
    }

    @Test
    public void ordersAndRoleReportsKeepTheLastFiveAcrossARestart() {
        for (int i = 0; i < 6; i++) {
            // Six orders are made but only five are kept: order0 drops out, so order1 comes first.
            product("cpOrderId", "order" + i);
        }
        assertEquals(5, Product.products.size());
        assertEquals("order1", Product.products.get(0).getCpOrderID());
        Product.products.clear();
        // restore reloads the saved five after the in-memory list is cleared, so order5 is last
        // again.
        Product.restore();
        assertEquals("order5", Product.products.get(4).getCpOrderID());

        for (int i = 0; i < 5; i++) {
            new RoleData(RoleDataJobTest.role("roleId", "" + i));
        }
        RoleData.roleDataList.clear();
        // The list was cleared, yet adding role 5 gives five entries from 1 to 5, so a new
        // RoleData builds on the saved entries and not only on the in-memory list.
        new RoleData(RoleDataJobTest.role("roleId", "5"));
        assertEquals(5, RoleData.roleDataList.size());
        assertEquals("1", RoleData.roleDataList.get(0).getRoleId());
        RoleData.roleDataList.clear();
        RoleData.restore();
        assertEquals(5, RoleData.roleDataList.size());
        assertEquals("5", RoleData.roleDataList.get(4).getRoleId());
    }

    @Test
    public void roleDataChecksEachField() {
        // Each row is key, value and the exact error log, and an empty log means the value passes,
        // as with 无 for the friend list or empty game money; the roleId has 33 digits against a 32
        // limit, and 1700000000000 has 13 digits where 10 are wanted.
        String[][] cases = {
                {"opportunityType", "levelUp", "统计时机接口参数错误:levelUp\n"},
                {"roleId", "-1", "roleId:当前参数不能小于0；\n"},
                {"roleId", "123456789012345678901234567890123", "roleId:当前参数最好不要超过32位，某些渠道要求不超过32位；\n"},
                {"roleFriendList", "[]", "friendList长度为0，若无该参数，请填无\n"},
                {"roleFriendList", "Ann", "friendList转换异常，内容不是jsonarray类型\n"},
                {"roleFriendList", "无", ""},
                {"roleCreateTime", "1700000000000", "createTime 必须为10位时间戳,请把13位的时间戳 除以1000\n"},
                {"unionName", null, "unionName:必须穿入，如果没有，请传空字符串\n"},
                {"gameMoney", "", ""},
                {"roleVipLevel", "01", "vipLevel:是否当前参数以0开头了?\n"},
        };
        for (String[] c : cases) {
            assertEquals(c[0] + "=" + c[1], c[2], new RoleData(RoleDataJobTest.role(c[0], c[1])).getErrorLog());
        }
        // A null gameMoney is checked by its first line only, since more text follows it.
        assertTrue(new RoleData(RoleDataJobTest.role("gameMoney", null)).getErrorLog().startsWith("gameMoney is null\n"));
    }
}
