/*
 * Lists the channel calls a game makes: scanning, init, login, two pay entries, logout, role data
 * and exit. MockApiController implements each by running a mock scenario, and its pay also
 * forwards the call to the real channel.
 */
package cn.dallevan.main.port.mockapi;

import android.app.Activity;

import cn.dallevan.base.param.SDKParams;
import cn.dallevan.channel.official.bean.Product;
import cn.dallevan.channel.official.bean.RoleData;

/**
 * 渠道SDK方法列表，供调用和模拟
 */
public interface IChannelApi {

    void channelScanBusiness(Activity activity);

    void channelInit(Activity activity, SDKParams params, String screenType);

    void channelLogin(Activity activity);

    void pay(Activity activity, SDKParams params);

    void channelPay(Activity activity, Product product, SDKParams params);

    void channelLogout(Activity activity);

    void channelSetRoleData(Activity activity, RoleData roleData, SDKParams params);

    void channelExit(Activity activity, SDKParams params);
}
