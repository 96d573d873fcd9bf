/*
 * Records which main SDK entry points were called. For five of them, it also records whether the
 * call came from off the main thread. Each callX method sets its called flag and overwrites its
 * thread flag. The three message methods turn these flags into newline-terminated name lists: the
 * calls made, the calls not made, and the off-main-thread calls.
 */
package cn.dallevan.main.port.statistics;

public class CallMainInterface {
    private boolean isInit;
    /**
     * Each entry point has a pair of fields: one says it was called, the other says whether the
     * latest call was off the main thread. Role-data upload has only the first.
     */
    private boolean isInitNotMainThread;
    private boolean isLogin;
    private boolean isLoginNotMainThread;
    private boolean isLogout;
    private boolean isLogoutNotMainThread;
    private boolean isPay;
    private boolean isPayNotMainThread;
    private boolean isExit;
    private boolean isExitNotMainThread;
    private boolean isUploadRoleData;


    /**
     * These assignments match Java's defaults for boolean fields, so every flag starts false.
     */
    public CallMainInterface(){
        isInit = false;
        isInitNotMainThread = false;
        isLogin = false;
        isLoginNotMainThread = false;
        isLogout = false;
        isLogoutNotMainThread = false;
        isPay = false;
        isPayNotMainThread = false;
        isExit = false;
        isExitNotMainThread = false;
        isUploadRoleData = false;
    }

    /**
     * The thread flag holds only the latest call's value. callInit(true) followed by
     * callInit(false) leaves init out of getIsNotMainThreadMsg, even though one call was
     * off-thread.
     */
    public void callInit(boolean isNotMainThread) {
        isInit = true;
        isInitNotMainThread = isNotMainThread;
    }

    public void callLogin(boolean isNotMainThread) {
        isLogin = true;
        isLoginNotMainThread = isNotMainThread;
    }

    public void callLogout(boolean isNotMainThread) {
        isLogout = true;
        isLogoutNotMainThread = isNotMainThread;
    }

    public void callPay(boolean isNotMainThread) {
        isPay = true;
        isPayNotMainThread = isNotMainThread;
    }

    public void callExit(boolean isNotMainThread) {
        isExit = true;
        isExitNotMainThread = isNotMainThread;
    }

    /**
     * No thread flag is kept for this call, so it never appears in getIsNotMainThreadMsg.
     */
    public void callUploadRoleData() {
        isUploadRoleData = true;
    }


    /**
     * Order is init, login, logout, pay, exit, then the role-data upload, which is reported under
     * the name setRoleData.
     */
    public String getCallMsg() {
        StringBuffer msg = new StringBuffer();
        if (isInit) {
            msg.append("init\n");
        }
        if (isLogin) {
            msg.append("login\n");
        }
        if (isLogout) {
            msg.append("logout\n");
        }
        if (isPay) {
            msg.append("pay\n");
        }
        if (isExit) {
            msg.append("exit\n");
        }
        if (isUploadRoleData) {
            msg.append("setRoleData\n");
        }
        return msg.toString();
    }

    /**
     * The complement of getCallMsg over the same six names. It returns all six lines when nothing
     * has been called.
     */
    public String getNoCallMsg() {
        StringBuffer msg = new StringBuffer();
        if (!isInit) {
            msg.append("init\n");
        }
        if (!isLogin) {
            msg.append("login\n");
        }
        if (!isLogout) {
            msg.append("logout\n");
        }
        if (!isPay) {
            msg.append("pay\n");
        }
        if (!isExit) {
            msg.append("exit\n");
        }
        if (!isUploadRoleData) {
            msg.append("setRoleData\n");
        }
        return msg.toString();
    }

    /**
     * Covers only the five calls that take a thread argument. A never-called entry point keeps its
     * thread flag false, so it is not listed.
     */
    public String getIsNotMainThreadMsg() {
        StringBuffer msg = new StringBuffer();
        if (isInitNotMainThread) {
            msg.append("init\n");
        }
        if (isLoginNotMainThread) {
            msg.append("login\n");
        }
        if (isLogoutNotMainThread) {
            msg.append("logout\n");
        }
        if (isPayNotMainThread) {
            msg.append("pay\n");
        }
        if (isExitNotMainThread) {
            msg.append("exit\n");
        }
        return msg.toString();
    }
}
