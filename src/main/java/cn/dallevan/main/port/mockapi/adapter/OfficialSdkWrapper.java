/*
 * Implements IChannelApi by forwarding every call to one OfficialSdk, which is created in
 * channelInit from the stored parent, publisher and listener, and reused after that. channelInit
 * must come first: until then mOfficialSdk is null, and each other method dereferences it.
 * channelPay goes through outsideInvokeChannelPay, so payments made through this API bypass the
 * listener interception inside OfficialSdk.
 */
package cn.dallevan.main.port.mockapi.adapter;

import android.app.Activity;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.channel.official.bean.Product;
import cn.dallevan.channel.official.bean.RoleData;
import cn.dallevan.main.port.mockapi.IChannelApi;

public class OfficialSdkWrapper implements IChannelApi {

    private ISdk mParentSdk;
    private IEventPublisher mEventPublisher;

    /**
     * Null until the first channelInit; created once and kept for the wrapper's lifetime.
     */
    private OfficialSdk mOfficialSdk;
    /**
     * Handed to OfficialSdk at creation, so changing it after the first channelInit has no effect.
     */
    private OfficialSdk.OnChannelMockListener mOnChannelMockListener;

    public OfficialSdkWrapper(ISdk parentSdk, IEventPublisher eventPublisher, OfficialSdk.OnChannelMockListener onChannelMockListener) {
        mParentSdk = parentSdk;
        this.mEventPublisher = eventPublisher;
        mOnChannelMockListener = onChannelMockListener;
    }

    @Override
    public void channelScanBusiness(Activity activity) {
        mOfficialSdk.channelScanBusiness(activity);
    }

    @Override
    public void channelInit(Activity activity, SDKParams sdkParams, String loginStyle) {
        // A repeated channelInit reuses the existing instance instead of building a new one.
        if (mOfficialSdk == null) {
            mOfficialSdk = new OfficialSdk(mParentSdk, mEventPublisher, mOnChannelMockListener);
        }
        mOfficialSdk.channelInit(activity, sdkParams, loginStyle);
    }

    @Override
    public void channelLogin(Activity activity) {
        mOfficialSdk.channelLogin(activity);
    }

    @Override
    public void channelPay(Activity activity, Product product, SDKParams orderParams) {
        // Uses outsideInvokeChannelPay rather than channelPay, which OfficialSdk would divert to
        // the listener instead of paying.
        mOfficialSdk.outsideInvokeChannelPay(activity, product, orderParams);
    }

    @Override
    public void pay(Activity activity, SDKParams order) {
        mOfficialSdk.pay(activity, order);
    }

    @Override
    public void channelLogout(Activity activity) {
        mOfficialSdk.channelLogout(activity);
    }

    @Override
    public void channelSetRoleData(Activity activity, RoleData roleData, SDKParams sdkParams) {
        mOfficialSdk.channelSetRoleData(activity, roleData, sdkParams);
    }

    @Override
    public void channelExit(Activity activity, SDKParams sdkParams) {
        mOfficialSdk.channelExit(activity, sdkParams);
    }
}
