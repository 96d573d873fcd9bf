package cn.dallevan.main.port;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import cn.dallevan.base.param.SDKParams;
import cn.dallevan.main.port.example.GameActivity;
import cn.dallevan.main.port.floatview.FloatView;
import cn.dallevan.main.port.mockapi.MockApiController;
import cn.dallevan.main.port.mockapi.scene.SceneItem;
import cn.dallevan.main.port.mockapi.scene.api.LoginApi;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Hosts MainSdk through the example game, and answers its dialogs as a player does. The adapter's
 * statics live on from test to test, so each test starts logged out and with no float button.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<GameActivity> gameController;
    protected GameActivity game;

    @Before
    public void resetStatics() throws Exception {
        Field floatView = FloatView.class.getDeclaredField("instance");
        floatView.setAccessible(true);
        floatView.set(null, null);
        ((LoginApi) controller().getCheckReport().get("LoginApi")).setLoginState(false);
    }

    protected static MockApiController controller() {
        return MockApiController.getInstance();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the game, which inits the adapter, and answers the init chooser. */
    protected GameActivity startGame(String initScene) {
        gameController = Robolectric.buildActivity(GameActivity.class).setup();
        game = gameController.get();
        idle();
        choose(initScene);
        return game;
    }

    /** The game calls login and the player answers the login chooser. */
    protected void logIn(String loginScene) {
        game.sdk.login(game, new SDKParams());
        idle();
        choose(loginScene);
    }

    protected static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog on screen", dialog);
        return dialog;
    }

    /** Taps the scene with this title in the chooser on screen. */
    protected static void choose(String sceneDesc) {
        AlertDialog dialog = dialog();
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class, null);
        for (int i = 0; i < list.getCount(); i++) {
            if (((SceneItem) list.getItemAtPosition(i)).sceneDesc.equals(sceneDesc)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no scene " + sceneDesc);
    }

    /** Taps the view showing this text in the dialog on screen. */
    protected static void tap(String text) {
        tap(dialog(), text);
    }

    protected static void tap(AlertDialog dialog, String text) {
        find(dialog.getWindow().getDecorView(), TextView.class, text).performClick();
        idle();
    }

    /** Every text in the view tree, in order. */
    protected static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    protected static SceneItem scene(String api, String id) {
        for (List<SceneItem> items : controller().getCheckReport().get(api).getReport().mReportInfoMap.values()) {
            for (SceneItem item : items) {
                if (item.id.equals(id)) {
                    return item;
                }
            }
        }
        throw new AssertionError("no scene " + id);
    }

    /** The float button in the window that the adapter added last. */
    protected TextView floatButton() {
        WindowManager manager = (WindowManager) game.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(manager)).getViews();
        return find(windows.get(windows.size() - 1), TextView.class, "SDK");
    }

    /** The first view of the type, and with the text when one is given, in the tree. */
    protected static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
