// Stand-in for the official channel SDK (cn.dallevan.channel.official), a sign-in and billing
// service that is not rebuilt here: init succeeds, login signs in at once, billing answers unpaid,
// there is no scanner, and role reports and exit are only logged. Its results reach the host as events.
package cn.dallevan.channel.official;

import android.app.Activity;
import android.util.Log;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.utils.GsonUtil;
import cn.dallevan.channel.official.bean.Product;
import cn.dallevan.channel.official.bean.RoleData;

import java.util.Collections;
import java.util.UUID;

public class ChannelSdk {
    private static final String TAG = "OfficialChannelSdk";
    private final IEventPublisher mPublisher;

    public ChannelSdk(ISdk parent, IEventPublisher publisher) {
        mPublisher = publisher;
    }

    public void channelScanBusiness(Activity activity) {
        mPublisher.publish(20011, "scanBusiness", -1, "no scanner on this device");
    }

    public void channelInit(Activity activity, SDKParams params, String loginStyle) {
        Log.i(TAG, "init " + params + ", login style " + loginStyle);
        channelInitSuccess();
    }

    public void channelLogin(Activity activity) {
        String token = "official" + UUID.randomUUID();
        String loginResult = GsonUtil.gson().toJson(Collections.singletonMap("token", token));
        channelLoginSuccess(new SDKParams("activityMain", activity).put("objCheckLoginEx", loginResult));
    }

    /** Makes an order with a fresh order id from the game's pay parameters, then asks for billing. */
    public void pay(Activity activity, SDKParams params) {
        SDKParams order = new SDKParams("dsOrderId", UUID.randomUUID().toString());
        for (String key : new String[]{"cpOrderId", "amount", "payCallbackParams",
                "payProductName", "payProductID", "payProductDescribe"}) {
            if (params.contains(key)) {
                order.put(key, params.get(key, null));
            }
        }
        Product product = new Product();
        product.setOrderID(order.get("dsOrderId", ""));
        product.setAmount(order.get("amount", 0));
        product.setCallbackURL(params.get("payCallbackURL", ""));
        product.setProductName(order.get("payProductName", ""));
        product.setProductID(order.get("payProductID", ""));
        product.setProductDescribe(order.get("payProductDescribe", ""));
        channelPay(activity, product, order);
    }

    /** Billing is not available here: every order stays unpaid. */
    public void channelPay(Activity activity, Product product, SDKParams params) {
        Log.i(TAG, "unpaid: " + product);
        mPublisher.publish(20009, params.put("payFailedMsg", "unpaid"));
    }

    public void channelLogout(Activity activity) {
        channelLogoutSuccess(activity);
    }

    public void channelSetRoleData(Activity activity, RoleData roleData, SDKParams params) {
        Log.i(TAG, "role data " + roleData);
    }

    public void channelExit(Activity activity, SDKParams params) {
        Log.i(TAG, "exit " + params);
    }

    protected void channelInitSuccess() {
        mPublisher.publish(20001);
    }

    protected void channelLoginSuccess(SDKParams loginResult) {
        mPublisher.publish(20003, loginResult);
    }

    protected void channelLogoutSuccess(Activity activity) {
        mPublisher.publish(20005, new SDKParams("activityMain", activity));
    }
}
