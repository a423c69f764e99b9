/*
 * Handles channel login, logout and role reporting, and keeps the current UserInfo that
 * ExtendAdapter reads through getUserInfo. login opens the SDK login view; a success builds a
 * UserInfo from the uid and sign and hands it, with the login notifier, to
 * Connect.getInstance().login. The SDK's logout and account-cancellation callbacks clear that user
 * through logoutSuccessed. setGameRoleInfo needs a prior successful login because it reads
 * userInfo's UID. Each outcome goes to the matching QuickSDK notifier when one is registered.
 */
package com.quicksdk.apiadapter.leidian;

import android.app.Activity;
import android.util.Log;

import com.ld.sdk.LdGameInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.account.api.EntryCallback;
import com.ld.sdk.account.api.LoginCallBack;
import com.quicksdk.QuickSDK;
import com.quicksdk.apiadapter.IUserAdapter;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.ex.ExCollector;
import com.quicksdk.ex.ExNode;
import com.quicksdk.net.Connect;

public class UserAdapter implements IUserAdapter {

    /**
     * Null until a login succeeds, replaced on a successful switch of account, and reset to null
     * by logoutSuccessed.
     */
    private UserInfo userInfo = null;

    private String tag = ActivityAdapter.tag;

    @Override
    public void login(final Activity activity) {
        Log.d(tag, "login");
        try {
            LdSdkManger.getInstance().showLoginView(activity, new LoginCallBack() {
                @Override
                public void loginSuccess(String uid, String timestamp, String sign) {
                    // The uid serves as both the UID and the user name, the sign becomes the
                    // token, and the timestamp is dropped.
                    loginSuccessed(activity, uid, uid, sign);
                }

                @Override
                public void loginFail(String msg) {
                    loginFailed(msg);
                }

                @Override
                public void loginLogout() {
                    logoutSuccessed();
                }

                @Override
                public void accountCancellation() {
                    // An account cancellation is handled exactly like a logout: the user is
                    // cleared and the logout notifier fires.
                    logoutSuccessed();
                }

                @Override
                public void exitGame() {
                    // Reported through SdkAdapter's exit notifier; nothing here finishes the
                    // activity.
                    SdkAdapter.getInstance().exitSuccessed();
                }
            });
        } catch (Exception ex) {
            ExCollector.reportError(ex, ExNode.LOGIN);
            loginFailed(ex);
        }
    }

    @Override
    public void logout(Activity activity) {
        Log.d(tag, "logout");
        try {
            // Logout here only hides the SDK's floating view, then clears userInfo and reports
            // success straight away.
            LdSdkManger.getInstance().hideFlowView(activity);
            logoutSuccessed();
        } catch (Exception ex) {
            ExCollector.reportError(ex, ExNode.LOGOUT);
            logoutFailed(ex);
        }
    }

    @Override
    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean createRole) {
        Log.d(tag, "setGameRoleInfo");
        CheckGameRoleInfo.setGameRoleInfo(gameRoleInfo);
        LdGameInfo ldGameInfo = new LdGameInfo();
        // Requires a logged-in user, because userInfo is read without a null check.
        ldGameInfo.uid = userInfo.getUID();
        ldGameInfo.serverId = gameRoleInfo.getServerID();
        ldGameInfo.serverName = gameRoleInfo.getServerName();
        ldGameInfo.roleId = gameRoleInfo.getGameRoleID();
        ldGameInfo.roleName = gameRoleInfo.getGameRoleName();
        ldGameInfo.roleType = gameRoleInfo.getProfession();
        ldGameInfo.level = gameRoleInfo.getGameRoleLevel();
        ldGameInfo.money = gameRoleInfo.getGameBalance();
        // The next two fields go through Integer.parseInt: "5" works, but null, "" or "5.0" throws
        // NumberFormatException out of this method before enterGame is called.
        ldGameInfo.partyName = gameRoleInfo.getPartyName();
        //vip等级，无要求传0
        ldGameInfo.vipLevel = Integer.parseInt(gameRoleInfo.getVipLevel());
        //体力，无要求传0
        ldGameInfo.powerNum = Integer.parseInt(gameRoleInfo.getGameRolePower());

        LdSdkManger.getInstance().enterGame(activity, ldGameInfo, new EntryCallback() {
            @Override
            public void callback(int code, String msg) {
                // The upload result is only logged; a failure never reaches the game.
                Log.i(tag, "角色信息上传, code(" + code + ") desc:" + msg);
            }
        });
    }

    @Override
    public UserInfo getUserInfo(Activity activity) {
        return userInfo;
    }

    public void loginSuccessed(Activity activity, String uid, String userName, String userSign) {
        Log.d(tag, "login successed");
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(userSign);
        // Connect receives the login notifier directly, so success or failure of this step is
        // reported from there, not by this adapter.
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getLoginNotifier());
    }

    public void loginFailed(Throwable ex) {
        Log.e(tag, "login failed");
        SdkAdapter.printThrowableInfo(ex);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            // ex.getMessage() may be null and is passed on unchanged.
            QuickSDK.getInstance().getLoginNotifier().onFailed(ex.getMessage(), "");
        }
    }

    public void loginFailed(String content) {
        Log.e(tag, "login failed content：" + content);
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onFailed(content == null ? "" : content, "");
        }
    }

    public void loginCanceled() {
        Log.d(tag, "login canceled");
        if (QuickSDK.getInstance().getLoginNotifier() != null) {
            QuickSDK.getInstance().getLoginNotifier().onCancel();
        }
    }

    /**
     * Same path as loginSuccessed, but it replaces userInfo and reports through the switch-account
     * notifier.
     */
    public void switchAccountSuccessed(Activity activity, String uid, String userName, String userSign) {
        Log.d(tag, "switchAccount successed");
        userInfo = new UserInfo();
        userInfo.setUID(uid);
        userInfo.setUserName(userName);
        userInfo.setToken(userSign);
        Connect.getInstance().login(activity, userInfo, QuickSDK.getInstance().getSwitchAccountNotifier());
    }

    public void switchAccountFailed(String content) {
        Log.e(tag, "switchAccount failed content：" + content);
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onFailed(content == null ? "" : content, "");
        }
    }

    public void switchAccountCanceled() {
        Log.d(tag, "switchAccount canceled");
        if (QuickSDK.getInstance().getSwitchAccountNotifier() != null) {
            QuickSDK.getInstance().getSwitchAccountNotifier().onCancel();
        }
    }

    public void logoutSuccessed() {
        Log.d(tag, "logout successed");
        // userInfo is cleared before the listeners are notified, so a later getVerifiedInfo call
        // returns early.
        userInfo = null;
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onSuccess();
        }
    }

    public void logoutFailed(Throwable ex) {
        Log.e(tag, "logout failed");
        SdkAdapter.printThrowableInfo(ex);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(ex.getMessage(), "");
        }
    }

    public void logoutFailed(String content) {
        Log.e(tag, "logout failed content：" + content);
        if (QuickSDK.getInstance().getLogoutNotifier() != null) {
            QuickSDK.getInstance().getLogoutNotifier().onFailed(content == null ? "" : content, "");
        }
    }

    public static UserAdapter getInstance() {
        return AdapterHolder.adapter;
    }

    /**
     * Holder idiom: the JVM creates the instance the first time getInstance runs.
     */
    private static class AdapterHolder {
        private static UserAdapter adapter = new UserAdapter();
    }
}
