/*
 * Stands in for a game's main activity. onCreate builds a MainSdk from two host objects and then
 * inits it: an ISdk whose lifecycle is a dynamic proxy that records each method name, and an
 * IEventPublisher that records each event. Every later Android callback runs the Activity's own
 * handler first and then forwards to sdk.lifeCycle(). The two public lists are the state that
 * tests and the launcher read back afterwards.
 */
package cn.dallevan.main.port.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.adapter.IActivityLifeCycle;
import cn.dallevan.base.event.BaseReceiver;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.param.SDKParams;
import cn.dallevan.main.port.MainSdk;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A game's main activity doing the host SDK's part: it loads the channel adapter, inits it and
 * forwards its lifecycle. The host's own lifecycle only logs, and each event is printed.
 */
public class GameActivity extends Activity {
    /** The host's lifecycle callbacks, in the order they came. */
    public final List<String> hostLifeCycleCalls = new ArrayList<>();
    /** The adapter's events as "id [arguments]", in the order they came. */
    public final List<String> events = new ArrayList<>();
    /**
     * Null until onCreate assigns it, and each forwarding callback below dereferences it, so
     * onCreate must come first.
     */
    public MainSdk sdk;

    private final ISdk mHost = new ISdk() {
        // One proxy answers every IActivityLifeCycle method, so a method added to that interface
        // is recorded here with no other change.
        private final IActivityLifeCycle mLifeCycle = (IActivityLifeCycle) Proxy.newProxyInstance(
                IActivityLifeCycle.class.getClassLoader(), new Class[]{IActivityLifeCycle.class},
                (proxy, method, args) -> {
                    // Only the method name is kept and the arguments are dropped, so tests can
                    // check which callbacks came and in what order, but not what was passed.
                    hostLifeCycleCalls.add(method.getName());
                    System.out.println("host lifeCycle: " + method.getName());
                    return null;
                });

        @Override
        public IActivityLifeCycle lifeCycle() {
            return mLifeCycle;
        }
    };

    private final IEventPublisher mPublisher = new IEventPublisher() {
        @Override
        public void publish(int event, Object... params) {
            // For example, event 20011 with params isShowQrCodeScan, -1 and err msg! becomes
            // "20011 [isShowQrCodeScan, -1, err msg!]", the exact form the tests compare against;
            // no params gives "20001 []".
            String line = event + " " + Arrays.toString(params);
            events.add(line);
            System.out.println("event " + line);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new game start: the receivers of an earlier adapter let go before the new one inits.
        BaseReceiver.dispatch(20015);
        // The host and publisher are handed over before init, so an event raised during init
        // already lands in events.
        sdk = new MainSdk(mHost, mPublisher);
        sdk.init(this, new SDKParams());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each override calls super before forwarding, so the Activity's own state is updated
        // before the adapter sees the callback.
        sdk.lifeCycle().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.lifeCycle().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.lifeCycle().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.lifeCycle().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.lifeCycle().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.lifeCycle().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.lifeCycle().onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdk.lifeCycle().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // super has already written the Activity's state into outState by the time the adapter
        // receives it.
        sdk.lifeCycle().onSaveInstanceState(this, outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.lifeCycle().onActivityResult(this, requestCode, resultCode, data);
    }
}
