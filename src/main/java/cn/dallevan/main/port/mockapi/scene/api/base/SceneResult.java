/*
 * Holds a scene outcome: a success flag and a failure message.
 */
package cn.dallevan.main.port.mockapi.scene.api.base;

public class SceneResult {
    public boolean result; // 是否成功
    public String reportMsg; // 失败消息上报
}
