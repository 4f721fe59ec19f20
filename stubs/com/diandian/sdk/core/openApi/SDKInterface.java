// Stand-in for the DianDian SDK's callbacks: only those the app implements.
package com.diandian.sdk.core.openApi;

public interface SDKInterface {

    interface InitCallBack {
        void initSucceed(String msg);

        void initFailed(String errorMsg);

        void LogoutSucceed();

        void LogoutFailed(String errorMsg);

        void switchAccount(boolean isLogout, String channelId, String channelToken, String msg);

        void commonCallBack(String msg);
    }

    interface LoginCallBack {
        void succeed(String channelId, String channelToken, String msg);

        void failed(String errorMsg);

        void cancelled();
    }

    interface PayCallBack {
        void succeed(String commonOrderId, String msg);

        void failed(String errorMsg);

        void cancelled(String msg);

        void ordered(String msg);
    }

    interface CompleteCallBack {
        void onComplete();
    }
}
