/*
 * Collects an inherit code and password, with optional remembering, and returns them to the
 * caller. onCreate caps both fields at the static lengths and adds text watchers that show each
 * clear button only while its field has text. It then fills the fields from AccountApi's saved
 * account. Submitting rejects an empty field with a toast, saves according to the checkbox, and
 * finishes with RESULT_FIRST_USER and the "inherit_code" and "inherit_pwd" extras. Back and the
 * back button finish with RESULT_CANCELED.
 */
package com.brinotec.sdk.lib.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brinotec.base.util.ToastUtil;
import com.brinotec.sdk.lib.R;
import com.brinotec.sdk.lib.YYSDKManager;
import com.brinotec.sdk.lib.api.AccountApi;
import com.brinotec.sdk.lib.api.AccountPassword;

/**
 * 密码登录输入页面
 */
public class InheritInputActivity extends BaseActivity {

    /**
     * Public and static, so a caller can change the caps before onCreate reads them into the
     * length filters; 32 allows up to 32 characters.
     */
    public static int maxCodeLength = 32;
    public static int maxPwdLength = 32;

    private EditText codeInput;
    private EditText pwdInput;
    private View codeClearButton;
    private View pwdClearButton;
    private CheckBox rememberCheckBox;
    
    /**
     * Only a saved account that reports itself valid fills the fields and checks the box.
     * Otherwise the box is unchecked and the fields keep their current text.
     */
    void fillSavedAccount() {
        AccountPassword accountPassword = AccountApi.get().getSavedAccount();
        if (accountPassword != null && accountPassword.isValid()) {
            codeInput.setText(accountPassword.account);
            pwdInput.setText(accountPassword.password);
            rememberCheckBox.setChecked(true);
        } else {
            rememberCheckBox.setChecked(false);
        }
        // Refreshed explicitly because the else branch changes no text, so no watcher fires there.
        updateCodeClear();
        updatePwdClear();
    }

    void updateCodeClear() {
        // GONE on empty text, so an empty field never shows its clear button.
        codeClearButton.setVisibility(TextUtils.isEmpty(codeInput.getText()) ?
                View.GONE : View.VISIBLE);
    }

    void updatePwdClear() {
        pwdClearButton.setVisibility(TextUtils.isEmpty(pwdInput.getText()) ?
                View.GONE : View.VISIBLE);
    }

    public void onClickBack(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void onClickSubmit(View view) {
        // Text is used as typed with no trimming, so a single space counts as non-empty.
        String inheritCode = codeInput.getText().toString();
        String inheritPwd = pwdInput.getText().toString();
        if (TextUtils.isEmpty(inheritCode)) {
            ToastUtil.showToast(YYSDKManager.get().getString(R.string.yy_string_auth_input_inherit_code_empty));
            return;
        }
        if (TextUtils.isEmpty(inheritPwd)) {
            ToastUtil.showToast(YYSDKManager.get().getString(R.string.yy_string_auth_input_inherit_pwd_empty));
            return;
        }
        if (rememberCheckBox.isChecked()) {
            AccountApi.get().saveAccount(inheritCode, inheritPwd);
        } else {
            // When unchecked, the save call still runs, with null for both values.
            AccountApi.get().saveAccount(null, null);
        }
        Intent data = new Intent();
        data.putExtra("inherit_code", inheritCode);
        data.putExtra("inherit_pwd", inheritPwd);
        // RESULT_FIRST_USER is the code that carries the pair, distinct from the RESULT_CANCELED
        // used by both back paths.
        setResult(RESULT_FIRST_USER, data);
        finish();
    }

    public void onClickCodeClear(View view) {
        codeInput.setText("");
    }

    public void onClickPwdClear(View view) {
        pwdInput.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yy_activity_inherit_input);

        codeInput = (EditText) findViewById(R.id.yy_id_et_inherit_code);
        pwdInput = (EditText) findViewById(R.id.yy_id_et_inherit_pwd);

        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCodeLength)});
        pwdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxPwdLength)});

        // The watchers use the clear-button fields, which are assigned further down, so no text
        // may be set before those lookups.
        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateCodeClear();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updatePwdClear();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        codeClearButton = findViewById(R.id.yy_id_et_inherit_code_clear);
        pwdClearButton = findViewById(R.id.yy_id_et_inherit_pwd_clear);

        rememberCheckBox = (CheckBox) findViewById(R.id.yy_id_rmb_inherit_pwd);

        // Must run last, after every view field is assigned, since it sets text and touches the
        // clear buttons and the checkbox.
        fillSavedAccount();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }
}
