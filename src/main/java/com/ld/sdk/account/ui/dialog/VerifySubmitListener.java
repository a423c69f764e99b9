/*
 * Submit handler for the verification dialog. It reads the name and ID number, puts a waiting
 * label on the button and sends them through AccountApiImpl.verifyIdCard. VerifyResultCallback
 * handles the answer, reaching back through this listener's package-private fields for the button,
 * caller listener, activity and owning dialog.
 */
package com.ld.sdk.account.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.ui.stackview.weight.MyEditText;

class VerifySubmitListener implements View.OnClickListener {
    final IdCardVerifyDialog owner;
    final MyEditText nameEdit;
    final MyEditText idCardEdit;
    final Button submitButton;
    final VerifyIdCardListener listener;
    final Activity activity;

VerifySubmitListener( IdCardVerifyDialog dialog,  MyEditText nameEdit,  MyEditText idCardEdit,  Button submitButton,  VerifyIdCardListener verifyIdCardListener,  Activity activity) {
    owner = dialog;
    this.nameEdit = nameEdit;
    this.idCardEdit = idCardEdit;
    this.submitButton = submitButton;
    listener = verifyIdCardListener;
    this.activity = activity;
}

@Override
public void onClick(View v) {
    AccountInfo accountInfo = new AccountInfo();
    accountInfo.realName = nameEdit.getText().toString();
    accountInfo.card = idCardEdit.getText().toString();
    submitButton.setText("验证中..");//点击按钮，等待验证
    // The same AccountInfo goes to the callback, so a success can derive the birthday from the
    // number that was submitted.
    AccountApiImpl.getInstance().verifyIdCard(accountInfo, new VerifyResultCallback(this, accountInfo));
}
}
