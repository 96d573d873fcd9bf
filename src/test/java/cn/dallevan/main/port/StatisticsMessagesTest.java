/*
 * Checks the name lists that the statistics call recorders build, one name per line, for lifecycle
 * callbacks and for main SDK interfaces.
 */
package cn.dallevan.main.port;

import static org.junit.Assert.assertEquals;

import cn.dallevan.main.port.statistics.CallLifeCycle;
import cn.dallevan.main.port.statistics.CallMainInterface;

import org.junit.Test;

public class StatisticsMessagesTest {

    @Test
    public void lifeCycleMessagesSplitTheFiveTrackedCallbacks() {
        CallLifeCycle calls = new CallLifeCycle();
        // Called as stop, start, create, yet listed as onStart then onStop: the messages follow a
        // fixed order, not call order, and onCreate shows only among the warnings, whose text has
        // no final newline.
        calls.callOnStop();
        calls.callOnStart();
        calls.callOnCreate();
        assertEquals("onStart\nonStop\n", calls.getCallMsg());
        assertEquals("onResume\nonRestart\nonPause\n", calls.getNoCallMsg());
        assertEquals("onCreate\nonDestroy\nonNewIntent\nonConfigurationChanged\nonSaveInstanceState\nonActivityResult",
                calls.getWarnMsg());
    }

    @Test
    public void mainInterfaceMessagesFollowTheLatestCall() {
        CallMainInterface calls = new CallMainInterface();
        // True puts pay in the not-main-thread message; false, as for init, leaves a call out, and
        // a later callPay(false) clears it.
        calls.callPay(true);
        calls.callInit(false);
        calls.callUploadRoleData();
        // The init call counts as made even with false, and callUploadRoleData is listed as
        // setRoleData.
        assertEquals("init\npay\nsetRoleData\n", calls.getCallMsg());
        assertEquals("login\nlogout\nexit\n", calls.getNoCallMsg());
        assertEquals("pay\n", calls.getIsNotMainThreadMsg());
        calls.callPay(false);
        assertEquals("", calls.getIsNotMainThreadMsg());
    }
}
