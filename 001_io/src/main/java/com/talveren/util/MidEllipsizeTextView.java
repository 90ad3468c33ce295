/*
 * TextView that shortens long text to its first ten and last five characters around an ellipsis.
 */
package com.talveren.util;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

/** 文本过长时中间部分省略，两端为较完整格式的TextView
 */
public class MidEllipsizeTextView extends AppCompatTextView {

	public MidEllipsizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MidEllipsizeTextView(Context context) {
		super(context);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		int count = text.length();
		// Text longer than 25 characters becomes 18, for example 30 characters become 10+3+5; the
		// nested setText re-enters this override with the shorter text, which ends the recursion.
		if (count > 25) {
			int index = text.length();
			CharSequence head = text.subSequence(0, 10);
			CharSequence tail = new StringBuilder()
					.append("...")
					.append(text.subSequence(index - 5, index)).toString();
			text = new StringBuilder()
					.append(head).append(tail).toString();
			setText(text);
		}
	}
}
