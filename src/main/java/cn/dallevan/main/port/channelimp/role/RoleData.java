/*
 * Records one role event report read from SDKParams, validating each field in its setter and
 * appending readable messages to errorLog. Unlike Product, it keeps no strictness count, so
 * callers can only check whether the log is empty. A static list keeps recent reports, persisted
 * through SaveObjectTool under "RoleData" with the same restore, trim, append and save steps as
 * Product. getType turns the event code into a display label.
 */
package cn.dallevan.main.port.channelimp.role;

import cn.dallevan.base.param.SDKParams;
import cn.dallevan.base.utils.StringUtil;
import cn.dallevan.main.port.MainSdk;
import cn.dallevan.main.port.utils.SaveObjectTool;

import java.io.Serializable;
import java.sql.Date;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RoleData implements Serializable {
	/**
	 * Every validation message is appended here in setter order. An empty log means all checks
	 * passed.
	 */
	private StringBuffer errorLog = new StringBuffer();

	private String callDateTime = MessageFormat.format("{0,date,yyyy.MM.dd HH:mm:ss:SSS}",
			new Date(System.currentTimeMillis()));

	public String getCallDateTime() {
		return callDateTime;
	}
	
	/**
	 * Only the four codes accepted by setType get a label. Any other value, including "", gets the
	 * fallback label.
	 */
	public String getType() {
		return type.equals("updates"  ) ? "角色升级"
		     : type.equals("createRole") ? "创建角色"
		     : type.equals("enterGame" ) ? "进入游戏"
		     : type.equals("exitGame"  ) ? "退出游戏"
		     :                             "未知时机";
	}

	private String type;

	private String roleId;

	private String roleName;

	private String roleLevel;

	private String serverId;

	private String serverName;

	private String unionId;

	private String unionName;

	private String unionTitleId;

	private String unionTitleName;

	private String gameMoney;

	private String professionId;

	private String professionName;

	private String gender;

	private String powerValue;

	private String vipLevel;

	private String friendList;

	private String createTime;
	
	/**** roleDataList  ****/

	public static List<RoleData> roleDataList = new ArrayList<RoleData>();

	public static void restore() {
		if (roleDataList.size() == 0) {
			List<RoleData> roleDataListSave = (ArrayList<RoleData>) SaveObjectTool.getObject(MainSdk.getGameActivity(),
					"RoleData");
			if (roleDataListSave != null)
				roleDataList = roleDataListSave;
		}
	}

	public static void clear() {
		roleDataList = new ArrayList<RoleData>();
		save();
	}

	private static void save() {
		SaveObjectTool.SaveObject(MainSdk.getGameActivity(), roleDataList, "RoleData");
	}

	/**** roleDataList  ****/


	public String getErrorLog() {
		return errorLog.toString();
	}

	public RoleData(SDKParams params) {
		this.setType(params.get("opportunityType", ""));
		this.setRoleId(params.get("roleId", ""));
		this.setRoleName(params.get("roleName", ""));
		this.setRoleLevel(params.get("roleLevel", ""));
		this.setServerId(params.get("zoneId", ""));
		this.setServerName(params.get("zoneName", ""));

		// A missing key becomes null, which logs an error, while a key present with an empty value
		// is accepted. This separates "not passed" from "passed as empty".
		if (!params.contains("unionName")) {
			this.setUnionName(null);
		} else {
			this.setUnionName(params.get("unionName", ""));
		}

		if (!params.contains("gameMoney")) {
			this.setGameMoney(null);
		} else {
			this.setGameMoney(params.get("gameMoney", ""));
		}

		this.setUnionId(params.get("roleUnionId", ""));
		this.setProfessionId(params.get("roleProfessionId", ""));
		this.setProfessionName(params.get("roleProfessionName", ""));
		this.setGender(params.get("roleGender", ""));

		this.setPowerValue(params.get("rolePowerValue", ""));
		this.setVipLevel(params.get("roleVipLevel", ""));
		this.setUnionTitleId(params.get("roleUnionTitleId", ""));
		this.setUnionTitleName(params.get("roleUnionTitleName", ""));
		this.setFriendList(params.get("roleFriendList", ""));

		this.setCreateTime(params.get("roleCreateTime", ""));

		// The saved list is loaded before trimming, so the cap of five also counts entries kept
		// from earlier runs. Drops the oldest entry once five are held, then rewrites the whole
		// stored list.
		restore();
		if (roleDataList.size() == 5) {
			roleDataList.remove(0);
		}
		roleDataList.add(this);
		RoleData.save();
	}

	/**
	 * An empty type gets the required-field message. A non-empty type outside the four event codes
	 * gets the bad-timing message instead.
	 */
	public void setType(String type) {
		this.type = type;
		boolean isNull = isNull(type, "type");
		if (!isNull && 
				!(type.equals("updates") || type.equals("createRole") || type.equals("enterGame") || type.equals("exitGame"))) {
			setErrorLog("统计时机接口参数错误:" + type + "\n");
		}
	}

	/**
	 * Uses isOutOf32 rather than isInt, so IDs beyond the int range pass. For example,
	 * "12345678901" parses as a double without error.
	 */
	public void setRoleId(String roleId) {
		this.roleId = roleId;
		boolean isNull = isNull(roleId, "roleId");
		if (!isNull) {
			String errMsg = isOutOf32(roleId);
			if (!StringUtil.isEmpty(errMsg)) {
				setErrorLog("roleId:" + errMsg);
			}
		}
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
		isNull(roleName, "roleName");
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
		boolean isNull = isNull(roleLevel, "roleLevel");
		if (!isNull) {
			String errMsg = isInt(roleLevel);
			if (!StringUtil.isEmpty(errMsg)) {
				setErrorLog("roleLevel:" + errMsg);
			}
		}
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
		// The value comes from the zoneId key, so messages use that name rather than serverId.
		boolean isNull = isNull(serverId, "zoneId");
		if (!isNull) {
			String errMsg = isInt(serverId);
			if (!StringUtil.isEmpty(errMsg)) {
				setErrorLog("zoneId:" + errMsg);
			}
		}
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
		isNull(serverName, "zoneName");
	}

	public void setUnionId(String unionId) {
		this.unionId = unionId;
		boolean isNull = isNull(unionId, "unionId");
		if (!isNull) {
			String errMsg = isInt(unionId);
			if (!StringUtil.isEmpty(errMsg)) {
				setErrorLog("unionId:" + errMsg);
			}
		}
	}

	/**
	 * No empty check is made here, so an empty union name is accepted. Only null logs an error.
	 */
	private void setUnionName(String unionName) {
		this.unionName = unionName;
		if (unionName == null) {
			String errMsg = "unionName:必须穿入，如果没有，请传空字符串\n";
			setErrorLog(errMsg);
		}
	}

	public void setUnionTitleId(String unionTitleId) {
		this.unionTitleId = unionTitleId;
		boolean isNull = isNull(unionTitleId, "unionTitleId");
		if (!isNull) {
			String errMsg = isInt(unionTitleId);
			if (!StringUtil.isEmpty(errMsg)) {
				setErrorLog("unionTitleId:" + errMsg + "\n");
			}
		}
	}

	public void setUnionTitleName(String unionTitleName) {
		this.unionTitleName = unionTitleName;
		isNull(unionTitleName, "unionTitleName");
	}

	/**
	 * Null logs an error and "" is accepted as is. Anything else must pass isInt.
	 */
	public void setGameMoney(String gameMoney) {
		this.gameMoney = gameMoney;
		if (gameMoney == null) {
			setErrorLog("gameMoney is null\n");
			return;
		}else if(gameMoney.equals("")){
			return;
		}
		String errMsg = isInt(gameMoney);
		if (!StringUtil.isEmpty(errMsg)) {
			setErrorLog("gameMoney:" + errMsg + "\n");
		}

	}

	public void setProfessionId(String professionId) {
		this.professionId = professionId;
		boolean isNull = isNull(professionId, "professionId");
		if (!isNull) {
			String errMsg = isInt(professionId);
			if (!StringUtil.isEmpty(errMsg)) {
				setErrorLog("professionId:" + errMsg);
			}
		}
	}

	public void setProfessionName(String professionName) {
		this.professionName = professionName;
		isNull(professionName, "professionName");
	}

	public void setGender(String gender) {
		this.gender = gender;
		boolean isNull = isNull(gender, "gender");
		// Only the three exact strings meaning male, female or none are accepted.
		if (!isNull && !(gender.equals("男") || gender.equals("女") || gender.equals("无"))) {
			setErrorLog("gender:性别只能是男、女、无其中之一\n");
		}
	}

	public void setPowerValue(String powerValue) {
		this.powerValue = powerValue;
		boolean isNull = isNull(powerValue, "powerValue");
		if (!isNull) {
			String errMsg = isInt(powerValue);
			if (!StringUtil.isEmpty(errMsg)) {
				setErrorLog("powerValue:" + errMsg);
			}
		}

	}

	public void setVipLevel(String vipLevel) {
		this.vipLevel = vipLevel;
		boolean isNull = isNull(vipLevel, "vipLevel");
		if (!isNull) {
			String errMsg = isInt(vipLevel);
			if (!StringUtil.isEmpty(errMsg)) {
				setErrorLog("vipLevel:" + errMsg);
			}
		}

	}

	public void setFriendList(String friendList) {
		this.friendList = friendList;
		boolean isNull = isNull(friendList, "friendList");
		// The literal for "none" skips parsing. Any other value must parse as a non-empty JSON
		// array: "[]" logs the zero-length message, and "{}" throws and logs the not-an-array
		// message.
		if (!isNull && !friendList.equals("无")) {
			try {
				JSONArray json = new JSONArray(friendList);
				int length = json.length();
				if(length==0){
					setErrorLog("friendList长度为0，若无该参数，请填无\n");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				setErrorLog("friendList转换异常，内容不是jsonarray类型\n");
			}

		}
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
		boolean isNull = isNull(createTime, "createTime");
		// Only the length is checked, not the characters. A 10-digit seconds timestamp passes, and
		// a 13-digit milliseconds one is rejected.
		if (!isNull && createTime.length() != 10) {
			setErrorLog("createTime 必须为10位时间戳,请把13位的时间戳 除以1000\n");
		}

	}

	/**
	 * Same checks as Product's isInt, without the key in the message. It returns the not-a-number
	 * text if parsing throws, a negative-value text, a leading-zero text when the parsed value
	 * prints shorter ("01" becomes 1), or "" on success.
	 */
	private String isInt(String str) {
		String errMsg = "传入的值不是无符号整型,无法转换\n";
		try {
			int value = Integer.valueOf(str);
			if(value<0){
				errMsg = "当前参数不能小于0；\n";
			}else{
				if (str.length() == String.valueOf(value).length()) {
					errMsg = "";
				} else {
					errMsg = "是否当前参数以0开头了?\n";
				}
			}

		} catch (Exception e) {
		}

		return errMsg;
	}

	/**
	 * Any string Double.valueOf accepts passes the number test, so "1.5" is treated like an
	 * integer. A non-negative value is then rejected only when the string is longer than 32
	 * characters.
	 */
	private String isOutOf32(String str) {
		String errMsg = "传入的值不是无符号整型,无法转换\n";
		try {
			Double value = Double.valueOf(str);
			if(value<0){
				errMsg = "当前参数不能小于0；\n";
			}else{
				if(str.length()>32){
					errMsg = "当前参数最好不要超过32位，某些渠道要求不超过32位；\n";
				}else{
					errMsg = "";
				}
			}
		} catch (Exception e) {
		}

		return errMsg;
	}

	/**
	 * Treats null and empty strings alike. Callers use the result to skip further checks on an
	 * empty value.
	 */
	private boolean isNull(String param, String name) {
		boolean isError = StringUtil.isEmpty(param);
		if (isError) {
			setErrorLog(name + "参数必填，不能为null或空字符串\n");
		}
		return isError;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public String getRoleLevel() {
		return roleLevel;
	}

	public String getServerId() {
		return serverId;
	}

	public String getServerName() {
		return serverName;
	}

	public String getUnionId() {
		return unionId;
	}

	public String getUnionName() {
		return unionName;
	}

	public String getUnionTitleId() {
		return unionTitleId;
	}

	public String getUnionTitleName() {
		return unionTitleName;
	}

	public String getGameMoney() {
		return gameMoney;
	}

	public String getProfessionId() {
		return professionId;
	}

	public String getProfessionName() {
		return professionName;
	}

	public String getGender() {
		return gender;
	}

	public String getPowerValue() {
		return powerValue;
	}

	public String getVipLevel() {
		return vipLevel;
	}

	public String getFriendList() {
		return friendList;
	}

	public String getCreateTime() {
		return createTime;
	}

	/**
	 * Appends the text as given without adding a newline, so each caller supplies its own line
	 * break.
	 */
	public void setErrorLog(String str) {
		errorLog.append(str);
	}

	@Override
	public String toString() {
		return "RoleData = " + "{type='" + type + '\'' + ", roleId='" + roleId + '\'' + ", roleName='" + roleName + '\''
				+ ", roleLevel='" + roleLevel + '\'' + ", serverId='" + serverId + '\'' + ", serverName='" + serverName
				+ '\'' + ", unionId='" + unionId + '\'' + ", unionName='" + unionName + '\'' + ", unionTitleId='"
				+ unionTitleId + '\'' + ", unionTitleName='" + unionTitleName + '\'' + ", gameMoney='" + gameMoney
				+ '\'' + ", professionId='" + professionId + '\'' + ", professionName='" + professionName + '\''
				+ ", gender='" + gender + '\'' + ", powerValue='" + powerValue + '\'' + ", vipLevel='" + vipLevel + '\''
				+ ", friendList='" + friendList + '\'' + ", createTime='" + createTime + '\'' + '}';
	}
}
