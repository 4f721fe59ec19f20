// Stand-in for the DianDian SDK's customer-service delegate, which the app implements.
package com.diandian.sdk.core.customer;

public interface Delegate {
    void unreadCount(int number);
}
