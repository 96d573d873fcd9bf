// Stand-in for the host game SDK's event publisher (cn.dallevan.base): it hears the adapter's events.
package cn.dallevan.base.event;

public interface IEventPublisher {
    void publish(int event, Object... params);
}
