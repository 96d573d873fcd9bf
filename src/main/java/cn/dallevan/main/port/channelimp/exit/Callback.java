package cn.dallevan.main.port.channelimp.exit;

/**
 * 退出确认对话框接口
 */
public interface Callback {
    /**
     * 点击取消按钮的回调
     */
    void cancel();

    /**
     * 点击确定按钮回调
     */
    void exit();
}
