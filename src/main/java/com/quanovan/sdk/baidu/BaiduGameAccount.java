/*
 * Holds one Baidu account: the id and token from login, plus role and zone data filled in later
 * from JSON. All four identity getters return accountId. getLoginSendJson joins the token and id
 * into the string the handler sends to the game on login or switch.
 */
package com.quanovan.sdk.baidu;

import android.text.TextUtils;

import com.quanovan.sdk.common.GameAccountInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduGameAccount implements GameAccountInterface {

	private String accountId;
	
	private String roleName;
	private int allDiamonds;
	private String accessToken;
	private String zoneName;
	private String zoneId;
	private String roleId;
	private long roleLevel;

	public String getZoneId() {
		return zoneId;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public int getAllDiamonds() {
		return allDiamonds;
	}
	
	private void setAllDiamondsStr(String pAllDiamonds) {
		if(TextUtils.isEmpty(pAllDiamonds)) {
			this.allDiamonds = 0;
		} else {
			this.allDiamonds = Integer.valueOf(pAllDiamonds);
		}
	}

	public void setAllDiamonds(int pAllDiamonds) {
		this.allDiamonds = pAllDiamonds;
	}

	public String getAccountId() {
		return accountId;
	}

	/**
	 * Role fields stay null or zero until setLoginSuccessData or setRoleData fills them.
	 */
	public BaiduGameAccount(String uid, String token) {
		this.accountId = uid;
		this.accessToken = token;
	}

	@Override
	public String getThirdSdkUserId() {
		return accountId;
	}

	@Override
	public String getNickName() {
		return accountId;
	}

	@Override
	public String getGameAccount() {
		return accountId;
	}

	@Override
	public String getThirdUUid() {
		return accountId;
	}

	@Override
	public String getLoginSendJson() {
		StringBuilder sb = new StringBuilder();
		// Plain string, not JSON: token "abc" and id "42" give "abc___42", and a null token gives
		// "null___42".
		sb.append(accessToken).append("___").append(accountId);

		return sb.toString();
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String pAccessToken) {
		this.accessToken = pAccessToken;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public long getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(long roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}


	@Override
	public void setLoginSuccessData(String jsonData) {
		// Fields are assigned one by one, so a JSONException midway leaves a partial update. If
		// "roleLevel" is missing, accountId, zoneName and zoneId already hold new values while
		// roleName and roleId keep their old ones. The error is only printed.
		try {
			JSONObject jsonObj = new JSONObject(jsonData);
			// The id comes from the "acountId" key.
			this.accountId = jsonObj.getString("acountId");
			this.zoneName = jsonObj.getString("zoneName");
			this.zoneId = jsonObj.getString("zoneId");
			this.roleLevel = jsonObj.getLong("roleLevel");
			this.roleName = jsonObj.getString("roleName");
			this.roleId = jsonObj.getString("roleId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	public void setRoleData(String jsonData) {
		// Same parsing as setLoginSuccessData minus the account id, with the same partial update
		// on a missing key or bad JSON.
		try {
			JSONObject jsonObj = new JSONObject(jsonData);
			this.zoneName = jsonObj.getString("zoneName");
			this.zoneId = jsonObj.getString("zoneId");
			this.roleLevel = jsonObj.getLong("roleLevel");
			this.roleName = jsonObj.getString("roleName");
			this.roleId = jsonObj.getString("roleId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

}
