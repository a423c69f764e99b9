/*
 * Listener for one row of LoginRootView's saved account list. A click on the delete icon asks for
 * confirmation through OwnerDialog and deletes the account when the user agrees; any other click
 * fills the account into the inputs.
 */
package com.ld.sdk.account.ui.stackview;

import android.view.View;

import com.ld.sdk.account.entry.info.UserInfo;
import com.ld.sdk.account.ui.dialog.BooleanCallback;
import com.ld.sdk.account.ui.dialog.OwnerDialog;
import com.ld.sdk.common.util.ResourceUtils;

/**
 * 账号列表的一项：点击选中，点删除图标确认后删除登录记录
 */
class SavedAccountListener implements View.OnClickListener, BooleanCallback {

    final LoginRootView owner;
    final UserInfo user;

    SavedAccountListener(LoginRootView owner, UserInfo user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        // The delete icon is recognised by comparing the clicked view's id with the id looked up
        // by its resource name.
        if (v.getId() == ResourceUtils.getIdentifier(owner.activity, "id", "delete_account_img")) {
            new OwnerDialog(owner.activity).showDeleteConfirm(user.getUserName(), this);
        } else {
            owner.selectAccount(user);
        }
    }

    @Override
    public void onResult(boolean agree) {
        // A declined confirmation leaves the saved account untouched.
        if (agree) {
            owner.deleteAccount(user);
        }
    }
}
