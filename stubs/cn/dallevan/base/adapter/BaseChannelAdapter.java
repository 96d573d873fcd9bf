// Stand-in for the host game SDK's BaseChannelAdapter (cn.dallevan.base): the base class of a
// channel adapter, with the host's init hand-over and its event publishing.
package cn.dallevan.base.adapter;

import android.app.Activity;

import cn.dallevan.base.ISdk;
import cn.dallevan.base.event.BaseReceiver;
import cn.dallevan.base.event.IEventPublisher;
import cn.dallevan.base.param.SDKParams;

public abstract class BaseChannelAdapter {
    /** The parent SDK that loaded this adapter. */
    protected ISdk mFTAdapter;
    protected InitState mInitState = InitState.NO_INIT;
    private final IEventPublisher mPublisher;

    public BaseChannelAdapter(ISdk parent, IEventPublisher publisher) {
        mFTAdapter = parent;
        mPublisher = publisher;
    }

    /** Called by the host to initialise the channel. */
    public void init(Activity activity, SDKParams params) {
        doInit(activity, params);
    }

    /** The host's own init is done: tell the attached receivers (event 10001). */
    protected void doInit(Activity activity, SDKParams params) {
        BaseReceiver.dispatch(10001, activity, params);
    }

    /** Hands an event to the publisher that the host gave. */
    public void publish(int event, Object... params) {
        mPublisher.publish(event, params);
    }
}
