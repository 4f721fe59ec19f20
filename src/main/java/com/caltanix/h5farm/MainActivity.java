/*
 * Hosts an Egret native player inside an Android activity and connects its JavaScript side to a
 * DDSdk account and payment layer and to a TTAdNative reward-video loader. onCreate builds the
 * player and registers named external interfaces. It then initializes DDSdk and logs in, storing
 * the returned channel id and token so the game can ask for them later. The game drives everything
 * else through those interfaces: it pushes role data into the guid, roleName and roleLevel fields,
 * starts purchases and reward ads, and gets results back as strings on the "sendToJS" channel.
 * Lifecycle callbacks forward pause, resume and destroy to both DDSdk and the player.
 */
package com.caltanix.h5farm;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.diandian.sdk.core.collection.BiTraceManager;
import com.diandian.sdk.core.customer.Delegate;
import com.diandian.sdk.core.openApi.DDSdk;
import com.diandian.sdk.core.openApi.SDKInterface;
import com.diandian.sdk.core.openApi.UserInfo;
import com.diandian.sdk.core.param.OrderParams;
import com.union_test.toutiao.config.TTAdManagerHolder;

import java.util.HashMap;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with DDSdk as its client delegate in onCreate; the only Delegate callback written
 * here, unreadCount, just logs the count.
 */
public class MainActivity extends Activity implements Delegate {

    private static final String LOG_TAG = MainActivity.class.getSimpleName();
    private final String TAG = "MainActivity";

    private String channelId = "";         // 渠道uid
    private String channelToken = "";      // 渠道token
    /**
     * Role data last sent by the game through updateUserInfo; until that arrives, these defaults
     * are what payments and the exit report in onDestroy carry.
     */
    private String guid = "1";
    private String roleName = "roleName";
    private String roleLevel = "1";
    private TTFullScreenVideoAd mttFullVideoAd = null;

    private EgretNativeAndroid nativeAndroid;
    private TTAdNative mTTAdNative;
    /**
     * Holds a reward ad only from its load until it is shown; it is set to null right after
     * showRewardVideoAd.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    private FrameLayout mBannerContainer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(LOG_TAG, "MainActivity onCreate");
        //创建Player
        nativeAndroid = new EgretNativeAndroid(this);
        // DDSdk and ad setup run only when this check passes. The player object was created above
        // either way, so onPause and onResume still call it even when the check fails.
        if (nativeAndroid.checkGlEsVersion()) {
            /**
             * 通过配置EgretPlayerConfig来设置EgretPlayer行为
             * */
            nativeAndroid.config.showFPS = false;
            nativeAndroid.config.fpsLogTime = 30;
            nativeAndroid.config.disableNativeRender = true;
            nativeAndroid.config.clearCache = false;
            nativeAndroid.config.loadingTimeout = 0;

            // The external interfaces are registered on the player before initialize is called on
            // it.
            this.setExternalInterfaces();

            String projectPath = "https://game-dev.example/h5client/game/";
            // When initialization fails, DDSdk and the ad manager are never set up, so mTTAdNative
            // stays null.
            if (!nativeAndroid.initialize(projectPath)) {
                Log.i(LOG_TAG, "Initialize native failed.");
            } else {
                Log.i(LOG_TAG, "Initialize native success.");

                setContentView(nativeAndroid.getRootFrameLayout());

                /**
                 * 进入游戏各类初始化，请在Activity的onCreate生命周期回调中进行某初始化调用
                 * onCreate must be called after super.onCreate()
                 * */
                DDSdk.getInstance().onCreate(this);
                DDSdk.setDebug(false);
                DDSdk.getInstance().ddOpenClientDelegate(this);
                // The init callback is registered before the init check below, so a fresh
                // ddOpenInit has somewhere to report. On success it sets login type 3 and logs in;
                // both this path and the already-initialized path end in onDDLoginSuccess.
                DDSdk.getInstance().ddOpenRegisterInitCallBack(new SDKInterface.InitCallBack() {
                    @Override
                    public void initSucceed(final String msg) {
                        Log.i(LOG_TAG, "ddOpenRegisterInitCallBack initSucceed");
                        DDSdk.getInstance().setLoginType(3);
                        DDSdk.getInstance().ddOpenLogin(new SDKInterface.LoginCallBack() {
                            @Override
                            public void succeed(String channelId, String channelToken, String msg) {
                                Log.i(LOG_TAG, "ddOpenRegisterInitCallBack ddOpenLogin succeed");
                                onDDLoginSuccess(channelId, channelToken, msg);
                            }

                            @Override
                            public void failed(String errorMsg) {
                                Log.i(LOG_TAG, "ddOpenRegisterInitCallBack ddOpenLogin failed");
                            }

                            @Override
                            public void cancelled() {
                                Log.i(LOG_TAG, "ddOpenRegisterInitCallBack ddOpenLogin failed");
                            }
                        });
                    }

                    @Override
                    public void initFailed(String errorMsg) {
                    }

                    @Override
                    public void LogoutSucceed() {
                    }

                    @Override
                    public void LogoutFailed(String errorMsg) {
                    }

                    @Override
                    public void switchAccount(boolean isLogout, String channelId, String channelToken, String msg) {
                    }

                    @Override
                    public void commonCallBack(String msg) {
                    }
                });
                // If DDSdk reports itself already initialized, login starts at once; otherwise
                // ddOpenInit runs and login waits for initSucceed.
                if (DDSdk.getInstance().ddOpenCheckInit()) {
                    Log.i(LOG_TAG, "ddOpenCheckInit");
                    DDSdk.getInstance().ddOpenLogin(new SDKInterface.LoginCallBack() {
                        @Override
                        public void succeed(String channelId, String channelToken, String msg) {
                            Log.i(LOG_TAG, "ddOpenCheckInit ddOpenLogin succeed");
                            onDDLoginSuccess(channelId, channelToken, msg);
                        }

                        @Override
                        public void failed(String errorMsg) {
                        }

                        @Override
                        public void cancelled() {
                        }
                    });
                } else {
                    Log.i(LOG_TAG, "ddOpenInit");
                    DDSdk.getInstance().ddOpenInit();
                }

                // The ad manager holder is initialized before its instance is used to request
                // permissions and create the TTAdNative from the application context.
                TTAdManagerHolder.init(this);
                TTAdManagerHolder.get().requestPermissionIfNecessary(this);
                mTTAdNative = TTAdManagerHolder.get().createAdNative(this.getApplicationContext());
            }
        }
    }

    @Override
    protected void onPause() {
        // DDSdk is paused before the activity's super call and the player after it; onResume keeps
        // the same order.
        DDSdk.getInstance().onPause(this, new SDKInterface.CompleteCallBack() {
            @Override
            public void onComplete() {
            }
        });
        super.onPause();
        nativeAndroid.pause();
    }

    @Override
    protected void onResume() {
        DDSdk.getInstance().onResume(this, new SDKInterface.CompleteCallBack() {
            @Override
            public void onComplete() {
            }
        });
        super.onResume();
        nativeAndroid.resume();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        return false;
    }

    private void setExternalInterfaces() {
        // Replies to any message with a JSON object whose "type" echoes the message, sent on
        // "sendToJS". For "get_fpMsg" it adds the login's id and token, e.g.
        // {"type":"get_fpMsg","fpid":…,"sessionkey":…}; before login these hold the fields'
        // initial values.
        nativeAndroid.setExternalInterface("sendToNativeCommon", new INativePlayer.INativeInterface() {
            @Override
            public void callback(final String message) {
                Log.i(LOG_TAG, "ExternalInterfaces sendToNative>>>" + message);

                final HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("type", message);
                if (message.equals("get_fpMsg")) {
                    map.put("fpid", channelId);
                    map.put("sessionkey", channelToken);
                }

                JSONObject json = new JSONObject(map);
                nativeAndroid.callExternalInterface("sendToJS", json.toString());
            }
        });

        nativeAndroid.setExternalInterface("sendToNativePayment", new INativePlayer.INativeInterface() {
            @Override
            public void callback(final String message) {
                Log.i(LOG_TAG, "ExternalInterfaces sendToNativePayment>>>" + message);
                // The order number is the current time in milliseconds, as a string.
                String orderNumber = System.currentTimeMillis() + "";
                // The message must hold at least five "="-separated fields, in the form
                // packId=cost=type=name=description, with the first two being integers. Fewer
                // fields or non-numeric ones throw here. Example: "5=6=diamond=Gems=100 gems"
                // gives packId 5, costNum 6 and type "diamond".
                final String[] allMsg = message.split("=");
                Log.i(LOG_TAG, "message[0]>>>" + allMsg[0]);
                Log.i(LOG_TAG, "message[0]>>>" + allMsg[1]);
                final int costNum = Integer.valueOf(allMsg[1]);
                final int packId = Integer.valueOf(allMsg[0]);
                final String type = allMsg[2];
                final String nameStr = allMsg[3];
                final String desStr = allMsg[4];

                OrderParams orderParams = new OrderParams();
                setParamValues(orderNumber, costNum, packId, orderParams, type, nameStr, desStr);

                Log.i(LOG_TAG, "==============Payment==================");
                Log.i(LOG_TAG, "getOrderNum  " + orderParams.getOrderNum());
                Log.i(LOG_TAG, "getOrderId  " + orderParams.getOrderId());
                Log.i(LOG_TAG, "getPrice  " + orderParams.getPrice());
                Log.i(LOG_TAG, "getProductId  " + orderParams.getProductId());
                Log.i(LOG_TAG, "getProductName  " + orderParams.getProductName());
                Log.i(LOG_TAG, "getProductDesc  " + orderParams.getProductDesc());
                Log.i(LOG_TAG, "getExt  " + orderParams.getGameExtra());
                // The game hears "paySuccess" on success and "payFail" on failure or cancel;
                // ordered sends it nothing.
                DDSdk.getInstance().ddOpenPay(orderParams, new SDKInterface.PayCallBack() {
                    @Override
                    public void succeed(String commonOrderId, String msg) {
                        Log.i(LOG_TAG, "ddOpenPay success  id=" + commonOrderId + "  msg=" + msg);
                        nativeAndroid.callExternalInterface("sendToJS", "paySuccess");
                    }

                    @Override
                    public void failed(String errorMsg) {
                        Log.i(LOG_TAG, "ddOpenPay failed  " + errorMsg);
                        nativeAndroid.callExternalInterface("sendToJS", "payFail");
                    }

                    @Override
                    public void cancelled(String msg) {
                        nativeAndroid.callExternalInterface("sendToJS", "payFail");
                    }

                    @Override
                    public void ordered(String msg) {

                    }
                });
            }
        });


        nativeAndroid.setExternalInterface("playRewardAD", new INativePlayer.INativeInterface() {
            @Override
            public void callback(final String message) {
                Log.i(LOG_TAG, "playRewardAD>>>" + message);
                // Each call requests a new reward ad with orientation value 1, whatever the
                // message says.
                loadRewardAd("YOUR_REWARD_AD_CODE_ID",1);
            }
        });

        nativeAndroid.setExternalInterface("bannerAD", new INativePlayer.INativeInterface() {
            @Override
            public void callback(final String message) {
                
            }
        });



        // Expects JSON with a string "type" and an object "value"; the value is forwarded as a
        // JSON string under the type name. A missing field or a non-object value throws
        // JSONException, which is only logged, so nothing is traced.
        nativeAndroid.setExternalInterface("sendToNativeBI", new INativePlayer.INativeInterface() {
            @Override
            public void callback(final String message) {
                try {
                    JSONObject json = new JSONObject(message);
                    BiTraceManager.getInstance().traceCustome(json.getString("type"), json.getJSONObject("value").toString());
                    Log.i(LOG_TAG, "ExternalInterfaces sendToNativeBI>>>" + json);
                } catch (final JSONException e) {
                    Log.i(LOG_TAG, "ExternalInterfaces sendToNativeBI error:" + e.toString());
                }
            }
        });

        nativeAndroid.setExternalInterface("updateUserInfo", new INativePlayer.INativeInterface() {
            @Override
            public void callback(final String message) {
                // Only the JSONObject constructor can throw here, so malformed JSON is dropped
                // without any update. Missing keys instead give 0 for infoType and "" for the
                // strings, and those empty strings overwrite the stored role fields.
                try {
                    final JSONObject obj = new JSONObject(message);
                    // A missing infoType reads as 0, which submitUserInfo maps to CREATE_ROLE.
                    final int type = obj.optInt("infoType");
                    roleLevel = obj.optString("lv");
                    roleName = obj.optString("roleName");
                    guid = obj.optString("guid");
                    submitUserInfo(type, guid, roleLevel, roleName);
                    // Type 1 is the login report; only it also tells DDSdk that the player has
                    // entered the game server.
                    if (type == 1) {
                        DDSdk.getInstance().ddOpenGameServerIn();
                    }
                } catch (final JSONException e) {
                }
            }
        });
    }

    /**
     * Maps the game's numeric type onto DDSdk.UserInfoType and submits the role, with fixed "0"
     * values for VIP, zone, balance, party and creation time. Its parameters shadow the same-named
     * fields.
     */
    private void submitUserInfo(final int userinfoType, final String guid, final String roleLevel, final String roleName) {
        DDSdk.UserInfoType type;

        switch (userinfoType) {
            case 0:
                type = DDSdk.UserInfoType.CREATE_ROLE;
                break;
            case 1:
                type = DDSdk.UserInfoType.LOGIN;
                break;
            case 2:
                type = DDSdk.UserInfoType.ROLE_LEVEL_CHANGE;
                break;
            case 3:
                type = DDSdk.UserInfoType.EXIST;
                break;
            // Any number outside 0 to 3, e.g. 7, is reported as ROLE_LEVEL_CHANGE, the same as 2.
            default:
                type = DDSdk.UserInfoType.ROLE_LEVEL_CHANGE;
                break;
        }

        final UserInfo userInfo = new UserInfo();
        userInfo.setLv(roleLevel);
        userInfo.setRoleId(guid);
        userInfo.setRoleName(roleName);
        userInfo.setVip("0");
        userInfo.setZoneId(0);
        userInfo.setZoneName("0");
        userInfo.setBalance("0");
        userInfo.setPartyName("0");
        userInfo.setRoleCreateTime("0");
        DDSdk.getInstance().ddOpenSubmitUserInfo(type, userInfo, new SDKInterface.CompleteCallBack() {
            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Reports the stored role as EXIST on exit, using the same fixed values as submitUserInfo.
        final DDSdk.UserInfoType type = DDSdk.UserInfoType.EXIST;
        final UserInfo userInfo = new UserInfo();
        userInfo.setLv(roleLevel);
        userInfo.setRoleId(guid);
        userInfo.setRoleName(roleName);
        userInfo.setVip("0");
        userInfo.setZoneId(0);
        userInfo.setZoneName("0");
        userInfo.setBalance("0");
        userInfo.setPartyName("0");
        userInfo.setRoleCreateTime("0");
        DDSdk.getInstance().ddOpenSubmitUserInfo(type, userInfo, new SDKInterface.CompleteCallBack() {
            @Override
            public void onComplete() {
                // DDSdk's onDestroy runs only after the exit report completes, and
                // ddOpenGameServerOut only after that, so these three calls always happen in this
                // order.
                DDSdk.getInstance().onDestroy(MainActivity.this, new SDKInterface.CompleteCallBack() {

                    @Override
                    public void onComplete() {
                        DDSdk.getInstance().ddOpenGameServerOut();
                    }
                });
            }
        });


        // super.onDestroy is called at once, without waiting for the chained DDSdk callbacks
        // above.
        super.onDestroy();
    }

    @Override
    public void unreadCount(final int number) {
        Log.e("suiyi", "unreadCount" + number);
    }

    /**
     * Called from both login paths in onCreate; the stored id and token are what
     * sendToNativeCommon returns for "get_fpMsg".
     */
    public void onDDLoginSuccess(final String cid, final String ctoken, final String msg) {
        channelId = cid;            // 渠道uid
        channelToken = ctoken;      // 渠道token

        Log.i(LOG_TAG, "onDDLoginSuccess>>>>>>>>>>>>>>>>>>>>>>>>>> channelId = " + cid);
    }

    private void setParamValues(final String orderNumber, final int price, final int pId, OrderParams orderParams, final String type, final String pName, final String pDes) {
        orderParams.setOrderNum(orderNumber);
        // The price is sent as a string of costNum times 100, e.g. 6 becomes "600".
        orderParams.setPrice(String.valueOf(price * 100));
        orderParams.setServerId(0);
        orderParams.setExchangeRate(10);
        // compareTo returns 0 only for exactly "diamond". Any other type, including "", gets the
        // pack product id, e.g. pId 5 gives the id ending in "pack5".
        if (type.compareTo("diamond") == 0) {
            Log.i(LOG_TAG, "setParamValues diamond=" + type);
            orderParams.setProductId("com.caltanix.h5farm.diamond" + pId);
        } else {
            Log.i(LOG_TAG, "setParamValues  pack=" + type);
            orderParams.setProductId("com.caltanix.h5farm.pack" + pId);
        }
        orderParams.setProductName(pName);
        orderParams.setProductDesc(pDes);
        // The game extra carries pay_id and pay_type as JSON, e.g.
        // {"pay_id":5,"pay_type":"diamond"}; HashMap does not fix the key order in the string.
        final HashMap<String, Object> extraMap = new HashMap<String, Object>();
        extraMap.put("pay_id", pId);
        extraMap.put("pay_type", type);
        final JSONObject extraJson = new JSONObject(extraMap);
        orderParams.setGameExtra(extraJson.toString());
        orderParams.setBalance("0");
        orderParams.setVip("0");
        // The role fields come from the activity's stored state, so they reflect the last
        // updateUserInfo call or the defaults.
        orderParams.setLv(roleLevel);
        orderParams.setPartyName("0");
        orderParams.setRoleName(roleName);
        orderParams.setRoleId(guid);
        orderParams.setServerName("0");
        orderParams.setCompany("0");
        orderParams.setCurrencyName("CNY");
    }

    /**
     * Builds a UserInfo from the same keys updateUserInfo reads, plus createTime. Missing keys
     * become "", and zone, party, balance and VIP are fixed values.
     */
    private UserInfo getUserInfo(final JSONObject json) {
        UserInfo userInfo = new UserInfo();
        userInfo.setRoleId(json.optString("guid"));
        userInfo.setRoleName(json.optString("roleName"));
        userInfo.setLv(json.optString("lv"));
        userInfo.setZoneId(0);
        userInfo.setZoneName("0");
        userInfo.setPartyName("0");
        userInfo.setBalance("0");
        userInfo.setVip("0");
        userInfo.setRoleCreateTime(json.optString("createTime"));
        return userInfo;
    }

    /**
     * Requests a reward video and shows it as soon as its material loads. The outcome reaches the
     * game as "successRewardAD" or "wrongRewardAD" on "sendToJS". mTTAdNative must already have
     * been created in onCreate.
     */
    private void loadRewardAd(final String codeId,int horVertType) {
     AdSlot adSlot = new
             AdSlot.Builder().setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)//根据广告平台选择的尺寸，传入同比例尺寸
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)    //奖励的数量
                .setUserID("user123")   //用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(horVertType) //必填参数，期望视频的播放方向：TTAdConstant.HORIZONTAL 或 TTAdConstant.VERTICAL
                .build();

        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i(LOG_TAG, "loadRewardAd>>> " + code+message );
                // A load error sends the same "wrongRewardAD" as a playback error, so the game
                // gets the same string for both.
                nativeAndroid.callExternalInterface("sendToJS", "wrongRewardAD");
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，会有更好的体验。
            @Override
            public void onRewardVideoCached() {
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // The ad is shown from this load callback, without waiting for
                // onRewardVideoCached.
                Log.i(LOG_TAG, "onRewardVideoAdLoad>>>");
                mttRewardVideoAd =  ad;
                mttRewardVideoAd.setShowDownLoadBar(false);
                //设置广告互动监听回调
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        Log.i(LOG_TAG, "onAdClose>>>");
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        Log.i(LOG_TAG, "onVideoComplete>>>");
                    }

                    @Override
                    public void onVideoError() {
                        nativeAndroid.callExternalInterface("sendToJS", "wrongRewardAD");
                        Log.i(LOG_TAG, "wrongRewardAD>>>");
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.i(LOG_TAG, "onRewardVerify>>>"+rewardVerify);
                         // Only this callback can report success; closing the ad or finishing the
                         // video sends nothing to the game by itself.
                         nativeAndroid.callExternalInterface("sendToJS", rewardVerify ? "successRewardAD" : "wrongRewardAD");
                    }
                });
                mttRewardVideoAd.showRewardVideoAd(MainActivity.this);
                // The field is cleared right after showing, so each loaded ad is shown from here
                // only once.
                mttRewardVideoAd = null;
            }
        });
    }
}
