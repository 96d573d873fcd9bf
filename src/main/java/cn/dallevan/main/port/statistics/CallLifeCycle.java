/*
 * Records which Activity lifecycle callbacks have been reported, as flags that only ever turn
 * true; this class has no reset. getCallMsg and getNoCallMsg check only five of the eleven flags
 * (resume, start, restart, pause, stop) and list the called and uncalled ones among them.
 * getWarnMsg returns a fixed list of the other six callback names, whatever the flags say.
 */
package cn.dallevan.main.port.statistics;

public class CallLifeCycle {
    /**
     * Each flag starts false and is set true by its matching callOn method. Repeated calls change
     * nothing.
     */
    private boolean isOnCreate;
    private boolean isOnStart;
    private boolean isOnRestart;
    private boolean isOnResume;
    private boolean isOnPause;
    private boolean isOnStop;
    private boolean isOnDestroy;
    private boolean isOnNewIntent;
    private boolean isOnConfigurationChanged;
    private boolean isOnSaveInstanceState;
    private boolean isOnActivityResult;

    public void callOnCreate() {
        isOnCreate = true;
    }

    public void callOnStart() {
        isOnStart = true;
    }

    public void callOnRestart() {
        isOnRestart = true;
    }

    public void callOnResume() {
        isOnResume = true;
    }

    public void callOnPause() {
        isOnPause = true;
    }

    public void callOnStop() {
        isOnStop = true;
    }

    public void callOnDestroy() {
        isOnDestroy = true;
    }

    public void callOnNewIntent() {
        isOnNewIntent = true;
    }

    public void callOnConfigurationChanged() {
        isOnConfigurationChanged = true;
    }

    public void callOnSaveInstanceState() {
        isOnSaveInstanceState = true;
    }

    public void callOnActivityResult() {
        isOnActivityResult = true;
    }


    /**
     * Lists names in the fixed order onResume, onStart, onRestart, onPause, onStop, one per line
     * with a trailing newline. It returns an empty string when none of the five was recorded.
     */
    public String getCallMsg() {
        StringBuffer msg = new StringBuffer();
        if (isOnResume) {
            msg.append("onResume\n");
        }
        if (isOnStart) {
            msg.append("onStart\n");
        }
        if (isOnRestart) {
            msg.append("onRestart\n");
        }
        if (isOnPause) {
            msg.append("onPause\n");
        }
        if (isOnStop) {
            msg.append("onStop\n");
        }
        return msg.toString();
    }

    /**
     * This is the complement of getCallMsg over the same five names. For example, if only onResume
     * and onPause were recorded, it returns "onStart\nonRestart\nonStop\n".
     */
    public String getNoCallMsg() {
        StringBuffer msg = new StringBuffer();
        if (!isOnResume) {
            msg.append("onResume\n");
        }
        if (!isOnStart) {
            msg.append("onStart\n");
        }
        if (!isOnRestart) {
            msg.append("onRestart\n");
        }
        if (!isOnPause) {
            msg.append("onPause\n");
        }
        if (!isOnStop) {
            msg.append("onStop\n");
        }
        return msg.toString();
    }

    /**
     * Independent of every flag. The last name has no trailing newline, unlike the entries in the
     * other two messages.
     */
    public String getWarnMsg() {
        StringBuffer msg = new StringBuffer();
        msg.append("onCreate\n");
        msg.append("onDestroy\n");
        msg.append("onNewIntent\n");
        msg.append("onConfigurationChanged\n");
        msg.append("onSaveInstanceState\n");
        msg.append("onActivityResult");
        return msg.toString();
    }
}
