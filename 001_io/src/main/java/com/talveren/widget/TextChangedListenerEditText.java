/*
 * Keeps the field's content within a limit of 30, as measured by CommonUtil.utf8Length. A
 * TextWatcher checks every edit. Text within the limit is remembered as the last accepted text.
 * Text over the limit shows an optional toast and is replaced by the last accepted text, truncated
 * to the limit if needed, with the cursor moved back inside it. setPreInputString sets that
 * fallback text before the first edit.
 */
package com.talveren.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.talveren.lib.util.ToastHelper;
import com.talveren.util.CommonUtil;

public class TextChangedListenerEditText extends AppCompatEditText {
    private Context context;
    private int selectionEnd = 0;// 光标所在处的位移
    private int inputLength = 0;// 当前字符的长度
    private int preInputLength = 0;// 原来的字符长度
    private String inputString = null;// 当前的字符
    private String preInputString = null;// 原来的字符
    private boolean showToast = true;// 超出字数限制时是否显示toast
    private String toastString;// toast显示的文字

    public TextChangedListenerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initText();
    }

    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }

    public void setPreInputString(String preInputString) {
        this.preInputString = preInputString;
    }

    public void setToastString(String toastString) {
        this.toastString = toastString;
    }

    private void initText() {
        this.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                inputString = TextChangedListenerEditText.this.getText().toString();
                inputLength = CommonUtil.utf8Length(inputString);
                if (inputLength <= 30) {
                    preInputLength = inputLength;
                    preInputString = inputString;
                } else {
                    if (showToast) {
                        ToastHelper.showToast(context, toastString);
                    }

                    if (CommonUtil.utf8Length(preInputString) > 30) {
                        // Truncating keeps the replacement within the limit, so the onTextChanged
                        // call that setText triggers takes the accepted branch instead of
                        // rejecting the text again.
                        preInputString = CommonUtil.truncateUtf8(preInputString, 30);
                    }
                    TextChangedListenerEditText.this.setText(preInputString);
                    // The cursor returns to where the rejected edit started, clamped to the length
                    // of the restored text. For example, start 12 on a restored string of 10
                    // characters gives 10.
                    int newSelection = start > preInputString.length()
                            ? preInputString.length()
                            : start;
                    TextChangedListenerEditText.this.setSelection(newSelection);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
