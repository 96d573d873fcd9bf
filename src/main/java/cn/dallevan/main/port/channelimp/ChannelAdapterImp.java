/*
 * Base class for channel adapters: each public entry point stores the calling Activity in a static
 * weak reference shared by all instances, then forwards to an abstract channel* hook that a
 * subclass implements. Subclasses report outcomes back through the channelInit/Login/Pay success
 * and failure methods. These update mInitState, build SDKParams carrying the stored Activity and a
 * JSON-serialized CheckLoginEx, publish numbered events and record success or failure statistics.
 * An inner receiver, on event 10001, creates the LifeCycle wrapper once and then calls
 * channelInit. The login callbacks read mActivityRef, so doInit or another entry point must have
 * stored an Activity first.
 */
package cn.dallevan.main.port.channelimp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.adapter.BaseChannelAdapter;
import cn.dallevan.base.adapter.IActivityLifeCycle;
import cn.dallevan.base.adapter.InitState;
import cn.dallevan.base.event.BaseReceiver;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.event.Subscribe;
import cn.dallevan.base.log.LogHelper;
import cn.dallevan.base.log.channel.ChannelBizStat;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.proguard.KeepMe;
import cn.dallevan.base.utils.GsonUtil;
import cn.dallevan.base.utils.ToastUtil;
import cn.dallevan.base.utils.UIHandler;
import cn.dallevan.main.port.channelimp.lifecycle.LifeCycle;
import cn.dallevan.main.port.channelimp.login.CheckLoginEx;
import cn.dallevan.main.port.mockapi.MockApiController;
import cn.dallevan.main.port.statistics.CallLifeCycle;

import java.lang.ref.WeakReference;

/**
 * 渠道实现的基类，一般默认实现了初始化、登录、支付回调后的各种回调操作
 */
@KeepMe
public abstract class ChannelAdapterImp extends BaseChannelAdapter {

    /**
     * Tag for every message written through log().
     */
    protected static final String TAG = "ChannelAdapterImp";
    //渠道模拟API管理器
    protected MockApiController mMockApi;
    //渠道登录回调
    protected CheckLoginEx mCheckLoginEx;

    protected void log(String msg) {
        LogHelper.i(TAG, msg);
    }
    /**
     * 自定义游戏的Activity
     */
    public static WeakReference<Activity> mActivityRef;

    public ChannelAdapterImp(ISdk parent, IEventPublisher publisher) {
        super(parent, publisher);
    }

    @Override
    protected void doInit(Activity activity, SDKParams params) {

        // Sets the "showSplash" flag on the caller's params before the base init runs, so the base
        // implementation always sees it as true.
        params.put("showSplash", true);
        // Stored before super.doInit so that any callback fired during base initialization can
        // already reach the Activity through mActivityRef or getGameActivity.
        mActivityRef = new WeakReference<>(activity);
        super.doInit(activity, params);
    }

    public void login(Activity activity, SDKParams params) {
        mActivityRef = new WeakReference<>(activity);
        // Exceptions from channelLogin are caught and only printed, so login never throws. The
        // local-login success stat is recorded only when channelLogin returns normally. The
        // remote-login stat is recorded later in channelLoginSuccess or channelLoginFailed.
        try {
            channelLogin(activity, params);
            LogHelper.statSucc(ChannelBizStat.LOCAL_LOGIN);
        }catch (Exception e){
            LogHelper.statFail(ChannelBizStat.LOCAL_LOGIN);
            e.printStackTrace();
        }
    }

    public void logout(Activity activity, SDKParams params) {
        // Like login, each entry point refreshes the shared reference first, so getGameActivity
        // returns the Activity from the most recent call. Unlike login, this method and the ones
        // below let exceptions from the hook propagate.
        mActivityRef = new WeakReference<>(activity);
        channelLogout(activity, params);
    }

    public void exit(Activity activity, SDKParams params) {
        mActivityRef = new WeakReference<>(activity);
        channelExit(activity, params);
    }

    public void setRoleData(Activity activity, SDKParams params) {
        mActivityRef = new WeakReference<>(activity);
        channelSetRoleData(activity, params);
    }

    public void call(String api, Activity activity, SDKParams params) {
        mActivityRef = new WeakReference<>(activity);
        channelCall(api, activity, params);
    }

    public IActivityLifeCycle lifeCycle() {
        // Stays null until the receiver below handles its first event 10001.
        return mLifeCycle;
    }

    public void checkProtocol() throws IllegalArgumentException{
        //渠道请在子类中实现必须检测GameProtocol的逻辑
    }

    /**
     * 判断是否不在主线程
     * @return 不在主线程时返回true
     */
    public boolean isNotMainThread() {
        // Compares the id of the main looper's thread with the current thread's id, so this is
        // true on any background thread.
        return Looper.getMainLooper().getThread().getId() != Thread.currentThread().getId();
    }

    /**
     * 展示提示
     * @param msg 提示消息
     */
    public void toast(final String msg) {
        // Posting through UIHandler lets toast be called from any thread. The message appears
        // later, not during this call.
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * 渠道SDK初始化成功后调用
     */
    public void channelInitSuccess() {
        // The state is set before publishing, so subscribers reacting to event 20001 already see
        // INITED.
        mInitState = InitState.INITED;
        publish(20001);
    }

    /**
     * 官方SDK需要覆写此接口，改变初始化状态
     */
    public void updateInitStateForOfficialSuccess() {
        // Same state change as channelInitSuccess, but no event is published.
        mInitState = InitState.INITED;
    }

    /**
     * 渠道SDK初始化失败
     */
    public void channelInitFailed() {
        // Reset to NO_INIT before event 20002 is published with the failure message.
        mInitState = InitState.NO_INIT;
        publish(20002, "模拟初始化失败");
    }

    //================================登陆回调================================

    /**
     * 渠道登录后调用此接口，调用FT登录接口
     * @param userInfo 用户信息，一般包含用户id
     */
    public void channelLoginSuccess(String userInfo) {


        //模拟所有渠道通过Login获取到token
        mCheckLoginEx = new CheckLoginEx();
        // The token is built from userInfo. For example, userInfo "3" gives "loginsuccesstoken3".
        mCheckLoginEx.mChannelToken = "loginsuccesstoken"+userInfo;
        log("当前账号序号:"+userInfo);
        String exJson = GsonUtil.gson().toJson(mCheckLoginEx, CheckLoginEx.class);
        // The Activity goes under "activityMain" and the JSON under "objCheckLoginEx".
        // mActivityRef.get() yields null if the Activity has been collected.
        SDKParams params = new SDKParams("activityMain", mActivityRef.get()).put("objCheckLoginEx", exJson);
        publish(20003, params);
        // mCheckLoginEx is kept after publishing, so channelLoginAutoSuccess can resend the same
        // token later.
        LogHelper.statSucc(ChannelBizStat.REMOTE_LOGIN);

    }

    /**
     * 相当于登录成功，CheckLoginEx已经拿到
     */
    public void channelLoginAutoSuccess() {
        // Reuses the CheckLoginEx left by the last channelLoginSuccess instead of creating one,
        // and records no statistic. channelLoginFailed clears the field, so this relies on a
        // success having happened since.
        String exJson = GsonUtil.gson().toJson(mCheckLoginEx, CheckLoginEx.class);
        SDKParams newParams = new SDKParams("activityMain", mActivityRef.get()).put("objCheckLoginEx", exJson);
        publish(20003, newParams);
    }

    /**
     * 渠道登录失败
     */
    public void channelLoginFailed() {
        //模拟所有渠道通过Login获取到token
        mCheckLoginEx = new CheckLoginEx();
        mCheckLoginEx.mChannelToken = "loginfailuretoken";
        String exJson = GsonUtil.gson().toJson(mCheckLoginEx, CheckLoginEx.class);
        SDKParams params = new SDKParams("activityMain", mActivityRef.get()).put("objCheckLoginEx", exJson);
        // Failure publishes the same event code, 20003, as success. Only the token value differs,
        // so subscribers have to tell the two apart by the token.
        publish(20003, params);


        // Cleared after publishing, so a later channelLoginAutoSuccess cannot resend the failure
        // token.
        mCheckLoginEx = null;
        LogHelper.statFail(ChannelBizStat.REMOTE_LOGIN);
    }

    //==========================支付回调===============================

    /**
     * 渠道支付成功回调此处
     * @param params 参数
     */
    public void channelPaySuccess(SDKParams params) {
        log("pay success");
        // Adds a "paySuccMsg" entry to the params passed in and publishes them as event 20008.
        publish(20008, params.put("paySuccMsg", "支付成功"));
        LogHelper.statSucc(ChannelBizStat.REMOTE_PAY);
    }

    /**
     * 渠道支付失败
     * @param params 参数
     */
    public void channelPayFailed(SDKParams params) {
        // The params are written through string concatenation, so their toString output goes into
        // the log.
        log("pay failed:"+params);
        publish(20009, params.put("payFailedMsg", "支付失败"));
        LogHelper.statFail(ChannelBizStat.REMOTE_PAY);
    }

    //========================其余回调=====================

    /**
     * 获取Meta参数
     * @param context 应用上下文
     * @param key meta参数key
     * @return value
     */
    public String getMetaValue(Context context, String key) {
        // "" is returned when the package lookup throws or the app has no meta-data.
        // Bundle.getString returns null for an absent key, so callers can get either "" or null.
        String value = "";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                value = info.metaData.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }
    /**
     * 生命周期监听
     */
    private IActivityLifeCycle mLifeCycle = null;
    /**
     * 判断游戏的声明周期
     */
    public CallLifeCycle callLifeCycle = new CallLifeCycle();

    public static Activity getGameActivity(){
        // Reads the static reference shared by all adapters, which holds the Activity from doInit
        // or the latest entry point.
        return mActivityRef.get();
    }

    /**
     * Receiver whose annotated private methods are dispatched by event code through BaseReceiver.
     */
    private BaseReceiver mChannelEventRerceiver = new BaseReceiver() {
        @Subscribe(event = 10001)
        private void onInit(Activity activity, SDKParams params) {
            // The LifeCycle is built once, from mFTAdapter and mMockApi as they are at the first
            // event 10001. Later init events reuse it and only call channelInit again.
            if(mLifeCycle == null) {
                mLifeCycle = new LifeCycle(mFTAdapter, mMockApi);
            }
            channelInit(activity, params);
        }

    @Subscribe(event = 10002)
    private void onFTInitFailed(SDKParams params) {
        // Only resets the state; unlike channelInitFailed, nothing is published.
        mInitState = InitState.NO_INIT;
    }

    @Subscribe(event = 10201)
    private void onExit(){
        LogHelper.d(TAG,"MainSdk exit");
    }

    @Subscribe(event = 20015)
    private void onPrepareReinit(){
        this.detach();
    }

    };

    @Override
    public void publish(int event, Object... params) {
        super.publish(event, params);
    }

    //===========================接口===============================

    /**
     * 渠道初始化
     * @param activity 初始化
     * @param params 参数
     */
    public abstract void channelInit(Activity activity, SDKParams params);

    /**
     * 渠道登录
     * @param activity 登录
     * @param params 参数
     */
    public abstract void channelLogin(Activity activity, SDKParams params);

    /**
     * 切换账号、注销
     * @param activity 注销
     * @param params 参数
     */
    public abstract void channelLogout(Activity activity, SDKParams params);

    /**
     * 退出游戏
     * @param activity 退出
     * @param params 参数
     */
    public abstract void channelExit(Activity activity, SDKParams params);

    /**
     * 渠道支付
     * @param activity 支付
     * @param params 参数
     */
    public abstract void channelPay(Activity activity, SDKParams params);

    /**
     * 渠道传递角色信息
     * @param activity 角色信息
     * @param params 参数
     */
    public abstract void channelSetRoleData(Activity activity, SDKParams params);

    /**
     * 渠道自定义call接口
     * @param api api
     * @param activity Activity
     * @param params 参数
     */
    public abstract void channelCall(String api, Activity activity, SDKParams params);

}
