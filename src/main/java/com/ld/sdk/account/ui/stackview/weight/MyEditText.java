/*
 * EditText that watches its own text and reports each finished change to an optional
 * TextWatcherListener, along with the current text and its trimmed length.
 */
package com.ld.sdk.account.ui.stackview.weight;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 带输入监听的输入框
 */
public class MyEditText extends EditText implements TextWatcher {

    private TextWatcherListener textWatcherListener;

    public MyEditText(Context context) {
        this(context, null);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers itself as its own watcher; only afterTextChanged does any work.
        addTextChangedListener(this);
    }

    public int getTextLength() {
        // Trimmed length, e.g. "  ab " gives 2.
        return getText().toString().trim().length();
    }

    public void setTextWatcherListener(TextWatcherListener listener) {
        this.textWatcherListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // With no listener set, changes are ignored, and setting one later does not replay earlier
        // edits.
        if (textWatcherListener != null) {
            textWatcherListener.afterTextChanged(this, s.toString(), getTextLength());
        }
    }

    public interface TextWatcherListener {
        void afterTextChanged(android.widget.EditText editText, String s, int length);
    }
}
