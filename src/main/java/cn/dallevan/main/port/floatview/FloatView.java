/*
 * Keeps one draggable overlay window above other apps, inflated from a layout found by resource
 * name, and lets its text view be dragged or tapped. createFloat adds the window once; a non-null
 * mMansger then marks it as added, so later createFloat calls only show it, and removeFloatView
 * clears it so the next createFloat builds it again. The touch listener moves the window with the
 * finger and, on release, schedules retoreFloatView to snap it to the nearer left or right edge
 * after three seconds. A tap opens the dialog of a lazily created ItemView.
 */
package cn.dallevan.main.port.floatview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dallevan.main.port.statistics.view.ItemView;

public class FloatView {
	private static final String TAG = "FloatView";
	private WindowManager mMansger;
	private WindowManager.LayoutParams mParams;
	private LinearLayout mFloatLayout;
	/**
	 * Last finger position in screen pixels, clamped to the screen; retoreFloatView also rewrites
	 * float_x with the snapped left offset.
	 */
	private int float_x = 0;
	private int float_y = 0;
	/**
	 * Raw coordinates at ACTION_DOWN, compared on ACTION_UP with the release point to tell a drag
	 * from a tap.
	 */
	private int down_x = 0;
	private int down_y = 0;

	/**
	 * Read once in createFloat; both bound the drag and decide the snap.
	 */
	private int screen_widht;
	private int screen_height;

	private static FloatView instance;
	private ItemView itemView;
	private Activity mContext;
	/**
	 * True from the first event of a touch until ACTION_UP; while it is true, retoreFloatView
	 * changes mParams.x but does not apply it to the window.
	 */
	private boolean isMove = false;
	private Handler task_restore = new Handler();
	// Snaps the float view to the nearest horizontal screen edge
	private Runnable retoreFloatView = new Runnable() {
		@Override
		public void run() {
			// Compares against half the screen width: on a 1080-pixel screen with a 200-pixel
			// layout, float_x 700 snaps the window's left to 880 and float_x 300 snaps it to 0.
			if (float_x > screen_widht / 2) {
				float_x = screen_widht - mFloatLayout.getWidth();
			} else {
				float_x = 0;
			}
			mParams.x = float_x;
			// Skipped during a drag; the drag's next update recomputes mParams.x from the finger,
			// so the snapped value is not used.
			if (!isMove) {
				mMansger.updateViewLayout(mFloatLayout, mParams);
			}
		}
	};

	public static FloatView getInstance() {
		if (instance == null) {
			instance = new FloatView();
		}
		return instance;
	}

	/**
	 * The Activity and callback are kept only from the call that adds the window; later calls
	 * while it is added ignore them and just show it.
	 */
	public void createFloat(final Activity context,final ItemView.CallbackStatistics callbackStatistics) {
		if (mMansger == null) {
			mContext = context;
			mMansger = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
			mParams = new WindowManager.LayoutParams();

			Point outSize = new Point();
			mMansger.getDefaultDisplay().getSize(outSize);
			System.out.println("Point:");
			System.out.println("x:"+outSize.x);
			System.out.println("y:"+outSize.y);
			// The Point read above is only printed; these width and height values are the ones
			// stored for clamping and snapping.
			screen_widht = mMansger.getDefaultDisplay().getWidth();
			screen_height = mMansger.getDefaultDisplay().getHeight();
			System.out.println("getWidth:"+screen_widht);
			System.out.println("getHeight:"+screen_height);

			mParams.format = PixelFormat.RGBA_8888;
			mParams.type = WindowManager.LayoutParams.TYPE_PHONE;
			// Not focusable, so key input keeps going to the windows behind; left-top gravity
			// makes mParams.x and mParams.y offsets from the screen's top-left corner.
			mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			mParams.gravity = Gravity.LEFT | Gravity.TOP;

			mParams.x = float_x;
			mParams.y = float_y;

			mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			Resources res =context.getResources();
			// The layout "fly_float_window" and the view id "tv_float" are looked up by name in
			// the app's own package, so both must exist there.
			int id_float_window = res.getIdentifier("fly_float_window", "layout", context.getPackageName());
			int id_tv_float = res.getIdentifier("tv_float", "id", context.getPackageName());
			mFloatLayout = (LinearLayout) LayoutInflater.from(context).inflate(id_float_window, null);
			try {
				mMansger.addView(mFloatLayout, mParams);
			} catch (Exception ex) {
				ex.printStackTrace();
				// Nothing was added, so the next call tries again.
				mMansger = null;
				return;
			}
			TextView tv_float = mFloatLayout.findViewById(id_tv_float);
			tv_float.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Set for every event, ACTION_DOWN included, and cleared only on ACTION_UP.
					isMove = true;
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						down_x = (int) event.getRawX();
						down_y = (int) event.getRawY();
					}
					// Any event other than ACTION_DOWN, moves and the release alike, repositions
					// the window.
					if (event.getAction() != MotionEvent.ACTION_DOWN) {
						if (mFloatLayout != null) {
							float_x = (int) event.getRawX();
							float_y = (int) event.getRawY();

							int width = mFloatLayout.getWidth();
							int height = mFloatLayout.getHeight();
							if (float_x + width > screen_widht) {
								float_x = screen_widht - width;
							}

							if (float_y + height > screen_height) {
								float_y = screen_height - height;
							}

							// Centres the window on the finger and keeps offsets from going
							// negative: with a 200x100 layout, a finger at (500, 30) gives x 400
							// and y 0, since 30 - 50 is below zero.
							mParams.x = float_x - width / 2 > 0 ? float_x - width / 2 : 0;
							mParams.y = float_y - height / 2 > 0 ? float_y - height / 2 : 0;

							mMansger.updateViewLayout(mFloatLayout, mParams);
						}
						if (event.getAction() == MotionEvent.ACTION_UP) {
							isMove = false;
							// Each release posts a new snap three seconds later.
							task_restore.postDelayed(retoreFloatView, 3000);
							// A release beyond the touch slop ends a drag. It goes on as a cancel, so
							// the view drops its press and the click listener below does not fire.
							int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
							if (Math.abs(event.getRawX() - down_x) > slop || Math.abs(event.getRawY() - down_y) > slop) {
								event.setAction(MotionEvent.ACTION_CANCEL);
							}
						}
					}
					// Returning false lets the view still handle the touch, so a tap still reaches
					// the click listener below.
					return false;
				}
			});
			tv_float.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The ItemView is built on the first tap with the Activity and callback from
					// createFloat and then reused; a tap while its dialog is already showing does
					// nothing.
					if (itemView == null) {
						itemView = new ItemView(mContext,callbackStatistics);
					}
					if (!itemView.alertDialog.isShowing()) {
						itemView.alertDialog.show();
						mMansger.updateViewLayout(mFloatLayout, mParams);
						// The window snaps to an edge three seconds after the dialog opens.
						task_restore.postDelayed(retoreFloatView, 3000);
					}
				}
			});

		} else {
			showFloatView();
		}

	}

	/**
	 * 移除悬浮框
	 */
	public void removeFloatView() {
		if (mFloatLayout != null && mMansger != null) {
			// mFloatLayout is kept, but with mMansger and mParams cleared, showFloatView and
			// dismissFloatView do nothing until createFloat runs again. A pending snap is dropped.
			task_restore.removeCallbacks(retoreFloatView);
			mMansger.removeView(mFloatLayout);
			mMansger = null;
			mParams = null;
		}
	}

	/**
	 * 显示悬浮框
	 */
	public void showFloatView() {
		// Does nothing without an added window. The view is hidden and shown, not removed.
		if (mMansger == null) {
			return;
		}
		mFloatLayout.setVisibility(View.VISIBLE);
		mMansger.updateViewLayout(mFloatLayout, mParams);

	}

	/**
	 * 隐藏悬浮框
	 */
	public void dismissFloatView() {
		if (mMansger == null) {
			return;
		}
		// INVISIBLE hides the view while its window stays added, so showFloatView can bring it
		// back at the same position.
		mFloatLayout.setVisibility(View.INVISIBLE);
		mMansger.updateViewLayout(mFloatLayout, mParams);
	}

}
