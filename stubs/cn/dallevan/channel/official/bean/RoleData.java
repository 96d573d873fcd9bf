// Stand-in for the official channel SDK's role report bean (cn.dallevan.channel.official), a
// sign-in service that is not rebuilt here.
package cn.dallevan.channel.official.bean;

public class RoleData {
    private String roleID;
    private String roleName;
    private String roleLevel;
    private String serverID;
    private String serverName;
    private String occasion;
    private String unionName;
    private String gameMoney;

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setOccasion(String occasion) {
        this.occasion = occasion;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public void setGameMoney(String gameMoney) {
        this.gameMoney = gameMoney;
    }

    @Override
    public String toString() {
        return "RoleData{roleID=" + roleID + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", serverID=" + serverID + ", serverName=" + serverName + ", occasion=" + occasion
                + ", unionName=" + unionName + ", gameMoney=" + gameMoney + "}";
    }
}
