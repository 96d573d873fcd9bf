/*
 * Stands in for the channel SDK: each channel call and each Activity lifecycle callback runs a
 * mock scenario held by one of eight AbsMockApi objects, built by reflection when the shared
 * instance is created and kept in a map under their simple class names. After most scenarios
 * report, saveToLocal writes every object's CheckReport as JSON to Prefs, and the constructor
 * reads those reports back unless the package's last update time has changed, in which case it
 * resets them. pay also goes to the real channel through OfficialSdkWrapper, whose onReal
 * callbacks come back here to update the float view, the login state and the pending logout
 * listener. init must run before those callbacks or getMainSdk are used.
 */
package cn.dallevan.main.port.mockapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.adapter.IActivityLifeCycle;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.gson.reflect.TypeToken;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.utils.AppContextHelper;
import cn.dallevan.base.utils.GsonUtil;
import cn.dallevan.base.utils.pref.Prefs;
import cn.dallevan.channel.official.bean.Product;
import cn.dallevan.channel.official.bean.RoleData;
import cn.dallevan.main.port.MainSdk;
import cn.dallevan.main.port.mockapi.adapter.OfficialSdk;
import cn.dallevan.main.port.mockapi.adapter.OfficialSdkWrapper;
import cn.dallevan.main.port.mockapi.scene.AbsMockApi;
import cn.dallevan.main.port.mockapi.scene.CheckReport;
import cn.dallevan.main.port.mockapi.scene.api.ExitApi;
import cn.dallevan.main.port.mockapi.scene.api.InitApi;
import cn.dallevan.main.port.mockapi.scene.api.LifeCycleApi;
import cn.dallevan.main.port.mockapi.scene.api.LoginApi;
import cn.dallevan.main.port.mockapi.scene.api.LogoutApi;
import cn.dallevan.main.port.mockapi.scene.api.PayApi;
import cn.dallevan.main.port.mockapi.scene.api.QrCodeApi;
import cn.dallevan.main.port.mockapi.scene.api.RoleInfoApi;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 模拟接口控制器
 */
public class MockApiController implements IChannelApi, IActivityLifeCycle, OfficialSdk.OnChannelMockListener {
	/**
	 * Set to true by channelInit right after it starts the init scene.
	 */
	private static final String PREFS_KEY_IS_FROM_MOCK_CHANNEL = "prefs_key_is_from_mock_channel";
	/**
	 * The package's lastUpdateTime at the last reset of the saved reports; a different current
	 * value means the app was updated.
	 */
	private static final String PREFS_KEY_APK_UPDATE_TIME = "prefs_key_apk_update_time";
	/**
	 * JSON object mapping each api's simple class name to its last CheckReport, as written by
	 * saveToLocal.
	 */
	private static final String PREFS_KEY_MOCK_RESULT_DATA = "prefs_key_mock_result_data";
	/**
	 * Each class needs a public constructor taking (CheckReport, MockApiController), which
	 * prepareApiClass looks up, and a distinct simple name, since that name is its map key.
	 */
	private static final Class[] API_LIST = new Class[]{
            InitApi.class,
            LoginApi.class,
            LogoutApi.class,
            PayApi.class,
            RoleInfoApi.class,
            ExitApi.class,
            QrCodeApi.class,
            LifeCycleApi.class
    };

	/**
	 * Created eagerly when the class loads, so the constructor's Prefs reads and
	 * AppContextHelper.appContext() must already work by the first use of this class.
	 */
	private static final MockApiController sInstance = new MockApiController();
	private Map<String, AbsMockApi> mMockApiMap = new HashMap<String, AbsMockApi>();
    private MainSdk mMainSdk;
    private OfficialSdkWrapper mRealChannel;

    /**
     * Listener from the latest channelLogout call, null after the one-argument overload;
     * onRealLogoutSuccess runs it once and then clears it.
     */
    private MockApiController.OnResultListener mLogoutCompleteListener;
    /**
     * Params of the last pay call; channelPay copies their payCallbackURL.
     */
    private SDKParams mCpPayParams;

    public interface OnResultListener {
        void onComplete();
    }

    /**
     * Passes this controller as the wrapper's listener, so the wrapper's onReal callbacks return
     * here; it must run before those callbacks, which use mMainSdk.
     */
    public void init(final MainSdk mainSdk, final ISdk parent, final IEventPublisher publisher) {
        mRealChannel = new OfficialSdkWrapper(parent, publisher, this);

        mMainSdk = mainSdk;
    }

	public MockApiController() {
		long lastApkUpdateTime = Prefs.get(PREFS_KEY_APK_UPDATE_TIME, 0L);
        long currentUpdateTime = getPackageLastUpdateTime(AppContextHelper.appContext());
        Map<String, CheckReport> lastReportMap = new HashMap<String, CheckReport>();
        // Resets when nothing was stored or the time differs: a stored 0 on first run, or any
        // value other than the current one, writes "{}" and the current time and leaves
        // lastReportMap empty, so every api starts with a null report. If reading the update time
        // failed, the current time is 0, so the reset happens on every start.
        if(lastApkUpdateTime <= 0 || lastApkUpdateTime != currentUpdateTime) {
            // 程序更新了，重置数据
            Prefs.put(PREFS_KEY_MOCK_RESULT_DATA, "{}");
            Prefs.put(PREFS_KEY_APK_UPDATE_TIME, currentUpdateTime);
        } else {
            // Otherwise the saved JSON is parsed so each api resumes from its stored report.
            String jsonStr = Prefs.get(PREFS_KEY_MOCK_RESULT_DATA, "{}");
            lastReportMap = GsonUtil.gson().fromJson(jsonStr, new TypeToken<Map<String, CheckReport>>() {
            }.getType());
        }
        prepareAllApi(lastReportMap);
	}

	@Override
	public void channelScanBusiness(final Activity activity) {
		QrCodeApi qrCodeApi = findApiByClass(QrCodeApi.class);
		qrCodeApi.mock(activity, new AbsMockApi.MockApiCallback() {
            @Override
            public void onMockResult(final CheckReport report) {
                saveToLocal();
            }
        });
	}

    public static MockApiController getInstance() {
        return sInstance;
    }

	@Override
	public void channelInit(final Activity activity, SDKParams params, String screenType) {
		InitApi initApi = findApiByClass(InitApi.class);
		// Parameters are set before mock so the scene sees this call's values.
		initApi.setParams(params, screenType);
		initApi.mock(activity, new AbsMockApi.MockApiCallback() {
			@Override
			public void onMockResult(final CheckReport report) {
				saveToLocal();
			}
		});

		// Written right after starting the scene, not from its callback.
		Prefs.put(PREFS_KEY_IS_FROM_MOCK_CHANNEL, true);
	}

	@Override
	public void channelLogin(final Activity activity) {
        LoginApi loginApi = findApiByClass(LoginApi.class);
        loginApi.mock(activity, new AbsMockApi.MockApiCallback() {
            @Override
            public void onMockResult(final CheckReport report) {
                saveToLocal();
            }
        });
	}

    @Override
    public void channelPay(final Activity activity, final Product product, final SDKParams params) {
		// Carry the payCallbackURL over from the CP's original pay params
		String oldPayCallbackUrl = null;
		PayApi payApi = findApiByClass(PayApi.class);

        // Before any pay call mCpPayParams is null, so payCallbackURL is put as null.
        if (mCpPayParams != null) {
			oldPayCallbackUrl = mCpPayParams.get("payCallbackURL", null);
        }
		if (params != null) {
			params.put("payCallbackURL", oldPayCallbackUrl);
		}
		payApi.setParams(params);
		payApi.mock(activity, new AbsMockApi.MockApiCallback() {
			@Override
			public void onMockResult(final CheckReport report) {
				saveToLocal();
			}
		});
    }

    @Override
    public void pay(final Activity activity, SDKParams params) {
        PayApi payApi = findApiByClass(PayApi.class);
        // Runs only the PAY_MAINTHREAD_ID item of the pay scene, not the full mock that channelPay
        // runs.
        payApi.execSceneItemById(activity, PayApi.PAY_MAINTHREAD_ID, new AbsMockApi.MockApiCallback() {
            @Override
            public void onMockResult(final CheckReport report) {
                saveToLocal();
            }
        });
		// Stored before the real pay call, so a channelPay reached through onRealCallChannelPay
		// during that call already finds the CP's payCallbackURL.
		mCpPayParams = params;
        mRealChannel.pay(activity, params);
	}

	@Override
	public void channelLogout(final Activity activity) {
		channelLogout(activity, null, null);
	}

	public void channelLogout(final Activity activity, String scene,
                              MockApiController.OnResultListener onResultListener) {
		// Stored before the scene runs, replacing any earlier listener, so the next real logout
		// fires the listener given here.
		mLogoutCompleteListener = onResultListener;
		LogoutApi logoutApi = findApiByClass(LogoutApi.class);
		// A named scene runs only that scene and its result is not saved; a null or empty scene
		// runs the default logout mock and saves.
		if(!TextUtils.isEmpty(scene)) {
			logoutApi.mock(activity, new AbsMockApi.MockApiCallback() {
				@Override
				public void onMockResult(final CheckReport report) {
				}
			}, scene);
		} else {
			logoutApi.mock(activity, new AbsMockApi.MockApiCallback() {
				@Override
				public void onMockResult(final CheckReport report) {
                    saveToLocal();
				}
			});
		}
	}

    @Override
    public void channelSetRoleData(final Activity activity, RoleData roleData, SDKParams params) {
        RoleInfoApi setRoleApi = findApiByClass(RoleInfoApi.class);

		setRoleApi.setParams(params);
		// With null params or no opportunityType the key is "", and getSceneIdByOccation("") picks
		// the scene.
		String opportunityType = params != null ? params.get("opportunityType", "") : "";
        setRoleApi.mock(activity, new AbsMockApi.MockApiCallback() {
            @Override
            public void onMockResult(final CheckReport report) {
                saveToLocal();
            }
        }, RoleInfoApi.getSceneIdByOccation(opportunityType));
    }

    @Override
    public void channelExit(final Activity activity, SDKParams sdkParams) {
        ExitApi exitApi = findApiByClass(ExitApi.class);
        exitApi.setParams(sdkParams);
        exitApi.mock(activity, new AbsMockApi.MockApiCallback() {
            @Override
            public void onMockResult(final CheckReport report) {
                saveToLocal();
            }
        });
    }

    public MainSdk getMainSdk() {
        return mMainSdk;
    }

    public OfficialSdkWrapper getRealChannel() {
        return mRealChannel;
    }

    /**
     * Returns the live map rather than a copy, so changes made through it also change what
     * saveToLocal writes.
     */
    public Map<String, AbsMockApi> getCheckReport() {
        return mMockApiMap;
    }

    @Override
    public void onRealInitSuccess() {
        // 初始化成功后，回调用户初始化状态
        mMainSdk.updateInitStateForOfficialSuccess();
    }

    /**
     * Shows the float view and records the logged-in state that isLoggedIn reports.
     */
    @Override
    public void onRealLoginSuccess(SDKParams params) {
        // 显示浮动框
        mMainSdk.showFloatView();

        LoginApi loginApi = findApiByClass(LoginApi.class);
        loginApi.setLoginState(true);
    }

    @Override
    public void onRealLogoutSuccess(Activity activity) {
        // 隐藏浮动框
        mMainSdk.dismissFloatView();

        // Clears the login state first, then fires the logout listener once and drops it so a
        // later logout does not run it again.
        LoginApi loginApi = findApiByClass(LoginApi.class);
        loginApi.setLoginState(false);

        if(mLogoutCompleteListener != null) {
            mLogoutCompleteListener.onComplete();
            mLogoutCompleteListener = null;
        }
    }

    @Override
    public void onRealCallChannelPay(final Activity activity, final Product product, final SDKParams params) {
        channelPay(activity, product, params);
    }

    /**
     * Answers from LoginApi's state, which onRealLoginSuccess and onRealLogoutSuccess set.
     */
    public boolean isLoggedIn() {
        LoginApi loginApi = findApiByClass(LoginApi.class);
        return loginApi.isLoggedIn();
    }

    /**
     * 保存检测信息
     */
    private void saveToLocal() {
        // Rebuilds the whole map from every api's current report on each call, so the saved JSON
        // holds one entry per prepared api, under the keys the constructor reads back.
        Set<String> keySet = mMockApiMap.keySet();
        Map<String, CheckReport> reportMap = new HashMap<String, CheckReport>(mMockApiMap.size());
        for(String key : keySet) {
            reportMap.put(key, mMockApiMap.get(key).getReport());
        }

        String dataStr = GsonUtil.gson().toJson(reportMap);
        Prefs.put(PREFS_KEY_MOCK_RESULT_DATA, dataStr);
    }

    /**
     * Reuses an api already in the map; otherwise builds one with the (CheckReport,
     * MockApiController) constructor. If the lookup or construction throws one of the four caught
     * exceptions, only the stack trace is printed, nothing is stored and null is returned.
     */
    private <T extends AbsMockApi> T prepareApiClass(final CheckReport lastReport, Class<T> apiClass) {
        T api = (T) mMockApiMap.get(apiClass.getSimpleName());
        if(api == null) {
            try {
                Constructor<T> constructor = apiClass.getConstructor(CheckReport.class,
                        MockApiController.class);
                api = constructor.newInstance(lastReport, this);
                mMockApiMap.put(apiClass.getSimpleName(), api);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }

        return api;
    }

    private <T extends AbsMockApi> T findApiByClass(Class<T> apiClass) {
        // Returns null for a class that prepareApiClass could not build.
        return (T) mMockApiMap.get(apiClass.getSimpleName());
    }

	private void prepareAllApi(Map<String, CheckReport> lastReportMap) {
		for(Class apiCls : API_LIST) {
            // Null when the saved data has no entry for that class, as after a reset.
            CheckReport lastReport = lastReportMap.get(apiCls.getSimpleName());
            prepareApiClass(lastReport, apiCls);
        }
	}

    /**
     * 获取当前包的更新时间
     * @param context Context
     * @return long
     */
    private static long getPackageLastUpdateTime(Context context) {
        // Returns 0 if the package info lookup throws; the constructor stores that 0, which makes
        // the next start reset as well.
        context = context.getApplicationContext();
        String name = context.getPackageName();
        long time = 0;
        try{
            time = context.getPackageManager().getPackageInfo(name, 0).lastUpdateTime;
        }catch(Exception e){
            e.printStackTrace();
        }
        return time;
    }

    public void onCreate(Activity activity) {
        mockLifeCycle(activity, LifeCycleApi.SCENE_ID_ON_CREATE);
    }

    @Override
    public void onStart(Activity activity) {
        mockLifeCycle(activity, LifeCycleApi.SCENE_ID_ON_START);
    }

    @Override
    public void onRestart(Activity activity) {
        mockLifeCycle(activity, LifeCycleApi.SCENE_ID_ON_RESTART);
    }

    @Override
    public void onResume(Activity activity) {
        mockLifeCycle(activity, LifeCycleApi.SCENE_ID_ON_RESUME);
    }

    @Override
    public void onPause(Activity activity) {
        mockLifeCycle(activity, LifeCycleApi.SCENE_ID_ON_PAUSE);
    }

    @Override
    public void onStop(Activity activity) {
        mockLifeCycle(activity, LifeCycleApi.SCENE_ID_ON_STOP);
    }

    @Override
    public void onDestroy(Activity activity) {
        mockLifeCycle(activity, LifeCycleApi.SCENE_ID_ON_DESTROY);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        mockLifeCycle(activity, LifeCycleApi.SCENE_ID_ON_NEW_INTENT);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        mockLifeCycle(activity, LifeCycleApi.SCENE_ID_ON_CONFIGURATION_CHANGED);
    }

	@Override
	public void onSaveInstanceState(Activity activity, Bundle outState) {
        mockLifeCycle(activity, LifeCycleApi.SCENE_ID_ON_SAVEINSTANCE);
	}

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mockLifeCycle(activity, LifeCycleApi.SCENE_ID_ON_ACTIVITY_RESULT);
    }

    /**
     * Every lifecycle callback lands here with its own scene id; LifeCycleApi runs that scene and
     * each result is saved.
     */
    private void mockLifeCycle(Activity activity, String sceneId) {
        final LifeCycleApi lifeCycleApi = findApiByClass(LifeCycleApi.class);
        lifeCycleApi.mock(activity, new AbsMockApi.MockApiCallback() {
            @Override
            public void onMockResult(final CheckReport report) {
                saveToLocal();
            }
        }, sceneId);
    }
}
