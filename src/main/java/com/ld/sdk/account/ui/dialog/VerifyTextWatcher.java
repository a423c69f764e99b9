/*
 * Rechecks after every edit to either field and enables submit only when the name has at least 2
 * characters and the ID number at least 15. For example, a 2-character name with a 14-digit number
 * keeps it disabled.
 */
package com.ld.sdk.account.ui.dialog;

import android.widget.Button;
import android.widget.EditText;

import com.ld.sdk.account.ui.stackview.weight.MyEditText;

class VerifyTextWatcher implements MyEditText.TextWatcherListener {
    final IdCardVerifyDialog owner;
    final Button button;
    final MyEditText nameEdit;
    final MyEditText idCardEdit;

VerifyTextWatcher( IdCardVerifyDialog dialog,  Button submit,  MyEditText name,  MyEditText id) {
    owner = dialog;
    button = submit;
    nameEdit = name;
    idCardEdit = id;
}

@Override
public void afterTextChanged(EditText editText, String s, int length) {
    //设置按钮可点击
    button.setEnabled(nameEdit.getTextLength() >= 2 && idCardEdit.getTextLength() >= 15);
}
}
