/*
 * A development-only channel adapter that stands in for a real distribution channel so the SDK can
 * be tested without one. Channel calls for init, login, pay, logout, role data and exit are
 * forwarded to the shared MockApiController. The constructor wires that controller to this
 * adapter, the parent SDK and the publisher. channelCall maps string method names to simulated
 * dialogs, whose buttons send events back through the inherited publish method and show toasts. UI
 * work is posted through UIHandler, and showFloatView builds a float window whose callbacks open
 * statistics views or drive the logout and switch-account flows.
 */
package cn.dallevan.main.port;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.proguard.KeepMe;
import cn.dallevan.base.utils.StringUtil;
import cn.dallevan.base.utils.UIHandler;
import cn.dallevan.main.port.channelimp.ChannelAdapterImp;
import cn.dallevan.main.port.channelimp.lifecycle.LifeCycle;
import cn.dallevan.main.port.channelimp.logout.ChannelLogout;
import cn.dallevan.main.port.channelimp.other.ChannelTianTuoService;
import cn.dallevan.main.port.channelimp.other.ChannelYSDKBBS;
import cn.dallevan.main.port.floatview.FloatView;
import cn.dallevan.main.port.mockapi.MockApiController;
import cn.dallevan.main.port.mockapi.scene.api.LogoutApi;
import cn.dallevan.main.port.statistics.view.AllErrorView;
import cn.dallevan.main.port.statistics.view.ItemView;
import cn.dallevan.main.port.statistics.view.LifeCycleView;
import cn.dallevan.main.port.statistics.view.PayInfoView;
import cn.dallevan.main.port.statistics.view.RoleDataView;

/**
 * 类描述 : 仅用于开发使用，它模拟了各个渠道对接的方式，可以代替渠道，主要是用于测试SDK
 */
@KeepMe
public class MainSdk extends ChannelAdapterImp {
	protected static final String TAG = "MainChannel";

	private static final String VERSION = "4.0.2";

	private ChannelLogout channelLogoutView;

	public MainSdk(ISdk parent, IEventPublisher publisher) {
		super(parent, publisher);

		System.out.println("mainchannel VERSION:" + VERSION);
		
		// The controller comes from getInstance, so it is shared rather than owned by this
		// adapter, and init hands it this adapter as the channel alongside the parent and
		// publisher.
		mMockApi = MockApiController.getInstance();
		mMockApi.init(this, parent, publisher);
	}

	@Override
	public void channelInit(Activity act, SDKParams params) {
		
		// The screen type is read from the manifest meta-data key "cn.dallevan.screenType" and handed
		// to the mock API before its onCreate runs.
		String screenType = getMetaValue(act, "cn.dallevan.screenType");
		// The screen type is passed in before onCreate is called on the mock API, so that call
		// comes after the controller has it.
		mMockApi.channelInit(act, params, screenType);
		
		mMockApi.onCreate(act);

	}

	@Override
	public void channelLogin(Activity act, SDKParams params) {
		mMockApi.channelLogin(act);
	}

	@Override
	public void channelPay(Activity act, SDKParams params) {
		// A null goes in the controller's second slot here and in channelSetRoleData, while pay
		// below uses a separate controller method that takes only the activity and params.
		mMockApi.channelPay(act, null, params);
	}

	public void pay(Activity context, SDKParams params) {
		mMockApi.pay(context, params);
	}

	@Override
	public void channelLogout(Activity act, SDKParams params) {
		mMockApi.channelLogout(act);
	}

	@Override
	public void channelCall(String method, Activity act, SDKParams params) {
		log("【call】" + method);
		// An empty method name returns early, before any of the equals comparisons below run.
		if (StringUtil.isEmpty(method)) {
			return;
		}
		// A name that matches no branch falls through silently, with no event, no log beyond the
		// one above and no toast. The three BBS show names share the last branch, which only shows
		// a toast.
		if (method.equals("YongYongIsShow")) {
			// 模拟调用弹起应用宝入口
			callYongYongIsShow();
		} else if (method.equals("TianTuoIsShow")) {
			// 模拟调用弹起天拓入口
			callTianTuoIsShow();
		} else if (method.equals("TianTuoServiceIsShow")) {
			// 模拟调用弹起天拓客服入口
			callTianTuoServiceIsShow();
		} else if (method.equals("scanBusiness")) {
			// 模拟扫码业务
			callScanBusiness();
		} else if (method.equals("isShowQrCodeScan")) {
			// 模拟判断是否显示扫码入口
			callIsShowQrCodeScan();
		} else if (method.equals("TianTuoServiceShow")) {
			// 模拟调用弹起天拓客服的接口
			toast("调用了弹起天拓客服的接口");
		} else if (method.equals("YSDKBBSIsShow")) {
			// 模拟调用弹起应用宝入口
			callYSDKBBSIsShow();
		} else if (method.equals("YongYongShowBBS") || method.equals("TianTuoShowBBS") || method.equals("YSDKShowBBS")) {
			// 模拟调用弹起应用宝论坛
			toast("调用了弹起应用宝论坛的接口");
		}
	}

	@Override
	public void channelSetRoleData(Activity act, SDKParams params) {
		mMockApi.channelSetRoleData(act, null, params);
	}

	@Override
	public void channelExit(Activity act, SDKParams params) {
		log("Channel mainsdk exit");
		mMockApi.channelExit(act, params);
	}

	/**
	 * 显示浮窗
	 */
	public void showFloatView() {
		// The activity is read when the runnable runs, not when it is posted. If the reference
		// yields null by then, no float window is created.
		UIHandler.post(new Runnable() {
			@Override
			public void run() {
				final Activity gameActivity = mActivityRef.get();
				if (gameActivity != null) {

					FloatView.getInstance().createFloat(gameActivity, new ItemView.CallbackStatistics() {

						@Override
						public void onAllError() {
							// The error view is given the mock API's check report together with
							// the inherited callLifeCycle value.
							new AllErrorView(gameActivity, mMockApi.getCheckReport(), callLifeCycle).create().show();
						}

						@Override
						public void onLifeCycle() {
							// This view uses the activity recorded by LifeCycle, not the captured
							// gameActivity.
							new LifeCycleView(LifeCycle.getActivity()).create().show();
						}

						@Override
						public void onLogout() {
							// Plain logout skips the mock API and goes straight to the success
							// path. The two switch callbacks below differ only in the LogoutApi id
							// they pass to channelLogout.
							channelLogoutSuccess();
						}

						@Override
						public void onSwitch() {
							mMockApi.channelLogout(gameActivity, LogoutApi.ID_LOGOUT_SWITCH_1, null);
						}

						@Override
						public void onLogoutSwitch() {
							mMockApi.channelLogout(gameActivity, LogoutApi.ID_LOGOUT_SWITCH_2, null);
						}

						@Override
						public void onRoleData() {
							new RoleDataView(gameActivity).create().show();
						}

						@Override
						public void onPayInfo() {
							new PayInfoView(gameActivity).create().show();
						}
					});
				}
			}
		});
	}

	public void channelLogoutSuccess() {

		// The stored login value is cleared before event 20005 is published, so listeners reacting
		// to that event already see it as null.
		mCheckLoginEx = null;
		SDKParams params = new SDKParams();
		// The game activity travels in the params under the key "activityMain".
		params.put("activityMain", getGameActivity());
		publish(20005, params);
		// Dismissal is posted to the UI handler, so it can run after this method has already
		// returned.
		dismissFloatView();
	}

	/**
	 * 隐藏浮窗
	 */
	public void dismissFloatView() {
		UIHandler.post(new Runnable() {
			@Override
			public void run() {
				FloatView.getInstance().dismissFloatView();
			}
		});
	}

	/**
	 * The first button publishes 20010 with the method name as payload. The second only logs and
	 * toasts, so the game receives no callback in that case.
	 */
	private void callYongYongIsShow() {
		UIHandler.post(new Runnable() {

			@Override
			public void run() {
				new ChannelYSDKBBS(getGameActivity(), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						MainSdk.this.publish(20010, "YongYongIsShow");
						MainSdk.this.toast("游戏界面中显示应用宝论坛入口，点击后调用接口call(YongYongShowBBS）");
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						MainSdk.this.log("【call】不回调，不显示应用宝论坛入口");
						MainSdk.this.toast("游戏界面中不显示应用宝论坛入口！");
					}
				}).create().show();

			}
		});
	}

	private void callTianTuoIsShow() {
		UIHandler.post(new Runnable() {

			@Override
			public void run() {
				// This reuses the same ChannelYSDKBBS dialog as callYongYongIsShow; the two
				// methods differ only in the payload they publish and their texts.
				new ChannelYSDKBBS(getGameActivity(), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						MainSdk.this.publish(20010, "TianTuoIsShow");
						MainSdk.this.toast("游戏界面中显示应用宝论坛入口，点击后调用接口call(TianTuoShowBBS）");
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						MainSdk.this.log("【call】不回调，不显示天拓应用宝论坛入口");
						MainSdk.this.toast("游戏界面中不显示应用宝论坛入口！");
					}
				}).create().show();

			}
		});
	}

	private void callTianTuoServiceIsShow() {
		UIHandler.post(new Runnable() {

			@Override
			public void run() {
				// This follows the same two-button pattern, but with the ChannelTianTuoService
				// dialog and the TianTuoServiceIsShow payload.
				new ChannelTianTuoService(getGameActivity(), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						MainSdk.this.publish(20010, "TianTuoServiceIsShow");
						MainSdk.this.toast("游戏界面中显示应用宝论坛入口，点击后调用接口call(TianTuoServiceShow）");
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						MainSdk.this.log("【call】不回调，不显示天拓客服");
						MainSdk.this.toast("不显示天拓客服入口");
					}
				}).create().show();

			}
		});
	}

	private void callScanBusiness() {
		// Unlike the other call handlers, this one is not posted through UIHandler and delegates
		// directly to the controller.
		mMockApi.channelScanBusiness(getGameActivity());
	}

	private void callIsShowQrCodeScan() {
		UIHandler.post(new Runnable() {
			@Override
			public void run() {
				// Because of setCancelable(false), the tester must press one of the two buttons,
				// so exactly one of the success or failure events is published.
				new AlertDialog.Builder(getGameActivity()).setTitle("模拟判断是否显示扫码入口").setMessage("收到回调，显示扫码按钮；未收到，不显示扫码按钮")
						.setPositiveButton("模拟成功", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								publish(20010, "isShowQrCodeScan");
								toast("游戏界面中显示扫码按钮");
							}
						}).setNegativeButton("模拟失败", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The failure event carries code -1 and the message "err msg!"
								// after the method name, whereas success publishes only the name.
								publish(20011, "isShowQrCodeScan", -1, "err msg!");
								toast("游戏界面中不显示扫码按钮");
							}
						}).setCancelable(false).create().show();

			}
		});

	}

	private void callYSDKBBSIsShow() {
		UIHandler.post(new Runnable() {
			@Override
			public void run() {

				// This shows the same dialog and pattern as the YongYong case, but publishes the
				// YSDKBBSIsShow payload.
				new ChannelYSDKBBS(getGameActivity(), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						MainSdk.this.publish(20010, "YSDKBBSIsShow");
						MainSdk.this.toast("游戏界面中显示应用宝论坛入口，点击后调用接口call(YSDKShowBBS）");
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						MainSdk.this.log("【call】不回调，不显示应用宝论坛入口");
						MainSdk.this.toast("无任何回调，游戏界面中不显示应用宝论坛入口！");
					}
				}).create().show();
			}
		});

	}

}
