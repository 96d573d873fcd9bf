// Stand-in for the host game SDK's channel business statistics points (cn.dallevan.base).
package cn.dallevan.base.log.channel;

public enum ChannelBizStat {
    LOCAL_LOGIN,
    REMOTE_LOGIN,
    REMOTE_PAY
}
