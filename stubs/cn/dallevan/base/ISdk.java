// Stand-in for the host game SDK's ISdk (cn.dallevan.base): the parent SDK that loads the channel adapter.
package cn.dallevan.base;

import cn.dallevan.base.adapter.IActivityLifeCycle;

public interface ISdk {
    /** The host's own lifecycle handling, to which the adapter forwards the game activity's callbacks. */
    IActivityLifeCycle lifeCycle();
}
