// Stand-in for the DianDian SDK's role info, as the app fills it.
package com.diandian.sdk.core.openApi;

public class UserInfo {

    private String lv, roleId, roleName, vip, zoneName, balance, partyName, roleCreateTime;
    private int zoneId;

    public void setLv(final String lv) { this.lv = lv; }
    public void setRoleId(final String roleId) { this.roleId = roleId; }
    public void setRoleName(final String roleName) { this.roleName = roleName; }
    public void setVip(final String vip) { this.vip = vip; }
    public void setZoneId(final int zoneId) { this.zoneId = zoneId; }
    public void setZoneName(final String zoneName) { this.zoneName = zoneName; }
    public void setBalance(final String balance) { this.balance = balance; }
    public void setPartyName(final String partyName) { this.partyName = partyName; }
    public void setRoleCreateTime(final String roleCreateTime) { this.roleCreateTime = roleCreateTime; }

    @Override
    public String toString() {
        return "role " + roleId + " name " + roleName + " lv " + lv + " vip " + vip + " zone " + zoneId + " " + zoneName
                + " balance " + balance + " party " + partyName + " created " + roleCreateTime;
    }
}
