/*
 * Subclasses the official ChannelSdk so that a mock listener hears about real init, login and
 * logout successes, and so that channel payment is held back. Each success hook runs the base
 * class first and then notifies the listener, if one is set. channelPay never reaches the base
 * class: it hands its arguments to the listener, and the real payment starts only when
 * outsideInvokeChannelPay is called. The other overrides pass straight to the base class.
 */
package cn.dallevan.main.port.mockapi.adapter;

import android.app.Activity;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.channel.official.ChannelSdk;
import cn.dallevan.channel.official.bean.Product;
import cn.dallevan.channel.official.bean.RoleData;

public class OfficialSdk extends ChannelSdk {

    /**
     * May be null; every use is null-checked, and with no listener an intercepted channelPay does
     * nothing at all.
     */
    private OnChannelMockListener mOnChannelMockListener;

    /**
     * Each callback fires only after the base class has finished its own handling of the same
     * event.
     */
    public interface OnChannelMockListener {
        void onRealInitSuccess();

        void onRealLoginSuccess(SDKParams loginResult);

        void onRealLogoutSuccess(Activity activity);

        void onRealCallChannelPay(Activity activity, Product product, SDKParams orderResult);
    }

    public OfficialSdk(ISdk parent, IEventPublisher eventPublisher, OnChannelMockListener onChannelMockListener) {
        super(parent, eventPublisher);
        mOnChannelMockListener = onChannelMockListener;
    }

    //渠道业务扫描
    @Override
    public void channelScanBusiness(Activity activity) {
        super.channelScanBusiness(activity);
    }

    //初始化
    @Override
    public void channelInit(Activity activity, SDKParams sdkParams, String loginStyle) {
        super.channelInit(activity, sdkParams, loginStyle);
    }

    //执行登录流程
    @Override
    public void channelLogin(Activity activity) {
        super.channelLogin(activity);
    }

    //拦截渠道支付，交给模拟监听处理
    @Override
    public void channelPay(Activity activity, Product product, SDKParams orderParams) {
        // super.channelPay is not called here, so the real payment is held until the listener, or
        // the wrapper, calls outsideInvokeChannelPay.
        if (mOnChannelMockListener != null) {
            mOnChannelMockListener.onRealCallChannelPay(activity, product, orderParams);
        }
    }

    /**
     * This is the only path to ChannelSdk.channelPay, and it skips the interception above;
     * OfficialSdkWrapper.channelPay routes its calls here.
     */
    public void outsideInvokeChannelPay(Activity activity, Product product, SDKParams orderParams) {
        super.channelPay(activity, product, orderParams);
    }

    //调用支付尝试拉起支付
    @Override
    public void pay(Activity activity, SDKParams sdkParams) {
        super.pay(activity, sdkParams);
    }

    //执行登出流程
    @Override
    public void channelLogout(Activity activity) {
        super.channelLogout(activity);
    }

    //角色数据上报
    @Override
    public void channelSetRoleData(Activity activity, RoleData roleData, SDKParams sdkParams) {
        super.channelSetRoleData(activity, roleData, sdkParams);
    }

    //退出
    @Override
    public void channelExit(Activity activity, SDKParams sdkParams) {
        super.channelExit(activity, sdkParams);
    }

    //通知渠道SDK初始化成功
    @Override
    protected void channelInitSuccess() {
        // The base class runs first, so the listener is told only after the SDK has handled the
        // init success itself.
        super.channelInitSuccess();
        if (mOnChannelMockListener != null) {
            mOnChannelMockListener.onRealInitSuccess();
        }
    }

    //渠道SDK登录成功
    @Override
    protected void channelLoginSuccess(SDKParams loginResult) {
        super.channelLoginSuccess(loginResult);
        if (mOnChannelMockListener != null) {
            mOnChannelMockListener.onRealLoginSuccess(loginResult);
        }
    }

    //渠道SDK登出成功
    @Override
    protected void channelLogoutSuccess(Activity activity) {
        super.channelLogoutSuccess(activity);
        if (mOnChannelMockListener != null) {
            mOnChannelMockListener.onRealLogoutSuccess(activity);
        }
    }


}
