// Stand-in for the host game SDK's BaseReceiver (cn.dallevan.base): a receiver is attached to the
// host's events when it is made, and each event reaches its @Subscribe(event = N) methods.
package cn.dallevan.base.event;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseReceiver {
    private static final List<BaseReceiver> sAttached = new CopyOnWriteArrayList<>();

    public BaseReceiver() {
        sAttached.add(this);
    }

    public void detach() {
        sAttached.remove(this);
    }

    /**
     * Delivers an event to every attached receiver's methods subscribed to it, private ones too,
     * passing as many of the event's arguments as each method takes.
     */
    public static void dispatch(int event, Object... args) {
        for (BaseReceiver receiver : sAttached) {
            for (Class<?> cls = receiver.getClass(); cls != BaseReceiver.class; cls = cls.getSuperclass()) {
                for (Method method : cls.getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe == null || subscribe.event() != event) {
                        continue;
                    }
                    Object[] passed = Arrays.copyOf(args, method.getParameterTypes().length);
                    try {
                        method.setAccessible(true);
                        method.invoke(receiver, passed);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("event " + event + " failed in " + method, e);
                    }
                }
            }
        }
    }
}
