/*
 * Guards an EditText so its text never stays longer than maxBytes bytes or keeps characters that
 * StringUtils.containsIllegalChars rejects. beforeTextChanged saves the text before each edit, and
 * onTextChanged restores that saved text when the new text breaks either rule. The optional
 * listener is told whether the text went over the limit and whether it is empty.
 */
package io.gree.ble.bledoorlockdeviceedit.pswmanage;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.talveren.lib.util.StringUtils;

public class PasswordLengthWatcher implements TextWatcher {

    private String previousText;
    private EditText editText;
    public interface ByteLimitListener {
        void onOverLimitChanged(boolean isOverLimit);

        void onEmptyChanged(boolean isEmpty);
    }

    private ByteLimitListener listener;
    private int maxBytes;

    public PasswordLengthWatcher(EditText editText, int byteMaxNumber) {
        this.editText = editText;
        this.maxBytes = byteMaxNumber;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This snapshot is what onTextChanged restores, so it must be taken before every edit.
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // getBytes() uses the platform default charset, which is UTF-8 on Android. For example,
        // with maxBytes 6, "abc" plus one 3-byte Chinese character is exactly 6 bytes and is kept.
        // Adding a second such character makes 9 bytes, so the text is reverted.
        if (s.toString().getBytes().length > maxBytes) {
            if (listener != null) {
                listener.onOverLimitChanged(true);
            }
            editText.getEditableText().replace(0,s.length(),previousText);
        } else {
            if (listener != null) {
                listener.onOverLimitChanged(false);
            }
        }

        if (listener != null) {
            listener.onEmptyChanged(s.toString().length() == 0);
        }
        if(StringUtils.containsIllegalChars(s.toString())){
            editText.getEditableText().replace(0,s.length(),previousText);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setListener(ByteLimitListener listener) {
        this.listener = listener;
    }
}
