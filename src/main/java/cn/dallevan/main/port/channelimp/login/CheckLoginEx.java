package cn.dallevan.main.port.channelimp.login;

import cn.dallevan.base.gson.annotations.Expose;
import cn.dallevan.base.gson.annotations.SerializedName;

/**
 * 会话校验接口扩展信息
 */
public class CheckLoginEx {
    /**
     * 渠道token
     */
    @SerializedName("token")
    @Expose
    public String mChannelToken;
}
