// Stand-in for the DianDian SDK's order, as the app fills it; the SDK gives it its order id.
package com.diandian.sdk.core.param;

public class OrderParams {

    private String orderNum, orderId, price, productId, productName, productDesc, gameExtra;
    private String balance, vip, lv, partyName, roleName, roleId, serverName, company, currencyName;
    private int serverId, exchangeRate;

    public String getOrderNum() { return orderNum; }
    public String getOrderId() { return orderId; }
    public String getPrice() { return price; }
    public String getProductId() { return productId; }
    public String getProductName() { return productName; }
    public String getProductDesc() { return productDesc; }
    public String getGameExtra() { return gameExtra; }

    public void setOrderNum(final String orderNum) { this.orderNum = orderNum; }
    public void setOrderId(final String orderId) { this.orderId = orderId; }
    public void setPrice(final String price) { this.price = price; }
    public void setServerId(final int serverId) { this.serverId = serverId; }
    public void setExchangeRate(final int exchangeRate) { this.exchangeRate = exchangeRate; }
    public void setProductId(final String productId) { this.productId = productId; }
    public void setProductName(final String productName) { this.productName = productName; }
    public void setProductDesc(final String productDesc) { this.productDesc = productDesc; }
    public void setGameExtra(final String gameExtra) { this.gameExtra = gameExtra; }
    public void setBalance(final String balance) { this.balance = balance; }
    public void setVip(final String vip) { this.vip = vip; }
    public void setLv(final String lv) { this.lv = lv; }
    public void setPartyName(final String partyName) { this.partyName = partyName; }
    public void setRoleName(final String roleName) { this.roleName = roleName; }
    public void setRoleId(final String roleId) { this.roleId = roleId; }
    public void setServerName(final String serverName) { this.serverName = serverName; }
    public void setCompany(final String company) { this.company = company; }
    public void setCurrencyName(final String currencyName) { this.currencyName = currencyName; }

    @Override
    public String toString() {
        return "order " + orderNum + " product " + productId + " " + productName + " (" + productDesc + ") price " + price
                + " " + currencyName + " rate " + exchangeRate + " server " + serverId + " " + serverName + " extra " + gameExtra
                + " role " + roleId + " " + roleName + " lv " + lv + " vip " + vip + " balance " + balance
                + " party " + partyName + " company " + company;
    }
}
