// Stand-in for the DianDian SDK (sign-in, billing, customer service), which no registry serves:
// a guest sign-in kept on the device, billing that answers unpaid, and a log of what the game submits.
package com.diandian.sdk.core.openApi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.diandian.sdk.core.customer.Delegate;
import com.diandian.sdk.core.param.OrderParams;

import java.util.UUID;

public class DDSdk {

    private static final String TAG = "DDSdk";
    private static DDSdk instance;

    public enum UserInfoType { CREATE_ROLE, LOGIN, ROLE_LEVEL_CHANGE, EXIST }

    private Activity activity;
    private Delegate delegate;
    private SDKInterface.InitCallBack initCallBack;
    private boolean initialized;
    private boolean paid; // billing answers unpaid; only tests switch it

    public static DDSdk getInstance() {
        if (instance == null) {
            instance = new DDSdk();
        }
        return instance;
    }

    public static void setDebug(final boolean debug) {
        Log.i(TAG, "setDebug " + debug);
    }

    public void onCreate(final Activity activity) {
        this.activity = activity;
    }

    public void ddOpenClientDelegate(final Delegate delegate) {
        this.delegate = delegate;
    }

    public void ddOpenRegisterInitCallBack(final SDKInterface.InitCallBack callBack) {
        initCallBack = callBack;
    }

    public boolean ddOpenCheckInit() {
        return initialized;
    }

    public void ddOpenInit() {
        initialized = true;
        Log.i(TAG, "ddOpenInit");
        initCallBack.initSucceed("init succeed");
    }

    public void setLoginType(final int loginType) {
        Log.i(TAG, "setLoginType " + loginType);
    }

    public void ddOpenLogin(final SDKInterface.LoginCallBack callBack) {
        final SharedPreferences prefs = activity.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String guestId = prefs.getString("guestId", null);
        if (guestId == null) {
            guestId = UUID.randomUUID().toString();
            prefs.edit().putString("guestId", guestId).apply();
        }
        Log.i(TAG, "ddOpenLogin guest " + guestId);
        callBack.succeed(guestId, UUID.randomUUID().toString(), "guest");
        delegate.unreadCount(0); // no customer service here
    }

    public void ddOpenPay(final OrderParams order, final SDKInterface.PayCallBack callBack) {
        Log.i(TAG, "ddOpenPay " + order);
        if (paid) {
            order.setOrderId(UUID.randomUUID().toString());
            callBack.succeed(order.getOrderId(), "paid");
        } else {
            callBack.failed("unpaid");
        }
    }

    public void ddOpenSubmitUserInfo(final UserInfoType type, final UserInfo userInfo, final SDKInterface.CompleteCallBack callBack) {
        Log.i(TAG, "ddOpenSubmitUserInfo " + type + " " + userInfo);
        callBack.onComplete();
    }

    public void ddOpenGameServerIn() {
        Log.i(TAG, "ddOpenGameServerIn");
    }

    public void ddOpenGameServerOut() {
        Log.i(TAG, "ddOpenGameServerOut");
    }

    public void onPause(final Activity activity, final SDKInterface.CompleteCallBack callBack) {
        Log.i(TAG, "onPause");
        callBack.onComplete();
    }

    public void onResume(final Activity activity, final SDKInterface.CompleteCallBack callBack) {
        Log.i(TAG, "onResume");
        callBack.onComplete();
    }

    public void onDestroy(final Activity activity, final SDKInterface.CompleteCallBack callBack) {
        Log.i(TAG, "onDestroy");
        callBack.onComplete();
    }
}
