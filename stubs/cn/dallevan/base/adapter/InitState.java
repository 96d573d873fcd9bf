// Stand-in for the host game SDK's init state (cn.dallevan.base).
package cn.dallevan.base.adapter;

public enum InitState {
    NO_INIT,
    INITED
}
