/*
 * Shows a list pinned to the bottom of the screen at full width, with an optional title and a
 * button that closes it. Both constructors use views right after super, and those views are
 * assigned only in initViews, so they rely on the BaseDialog constructor having run it already.
 * bindListeners wires the button and the rows: the button closes the dialog and then calls the
 * caller's listener, and a row click closes the dialog only when dismissOnItemClick is set before
 * it forwards the click. setTitle shows or hides the title and its line. It changes the top-corner
 * setting only when the dialog built its own DialogListAdapter from a string array.
 */
package com.talveren.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.talveren.adapter.DialogListAdapter;
import com.talveren.base.BaseDialog;
import com.talveren.ewpesmart.R;
import com.talveren.util.ListViewUtil;

import java.util.Arrays;

/**
 * ListDialog
 */
public class BottomListDialog extends BaseDialog {

    private ListView listView;
    private Button dismissButton;
    private TextView titleView;
    private View titleLine;
    private AdapterView.OnItemClickListener itemClickListener;
    private View.OnClickListener buttonClickListener;
    /**
     * Read at click time, so a change made after the dialog is shown still takes effect; by
     * default every row click closes the dialog.
     */
    private boolean dismissOnItemClick = true;
    /**
     * Stays null when the caller supplies its own BaseAdapter, so setTitle then leaves that
     * adapter untouched.
     */
    private DialogListAdapter adapter;

    public BottomListDialog(Context context, BaseAdapter adapter) {
        super(context);
        // listView is assigned only in initViews, so this line needs the base constructor to have
        // run it already.
        listView.setAdapter(adapter);
        bindListeners();
    }

    public BottomListDialog(Context context, String[] items) {
        super(context);
        adapter = new DialogListAdapter(context, Arrays.asList(items));
        listView.setAdapter(adapter);
        bindListeners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_bottom_layout;
    }

    @Override
    protected void initViews() {
        setGravityAndFullWidth(Gravity.BOTTOM);
        setWindowAnimation(R.style.dialog_bottom);
        listView = (ListView) findViewById(R.id.content_list);
        dismissButton = (Button) findViewById(R.id.btn_dismiss);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleLine = findViewById(R.id.v_line);
    }

    public void setDismissOnItemClick(boolean dismissOnItemClick) {
        this.dismissOnItemClick = dismissOnItemClick;
    }

    public void setConfirmText(CharSequence text) {
        dismissButton.setText(text);
    }

    public void setButtonClickListener(View.OnClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    @Override
    public void setTitle(CharSequence title) {
        // Null and empty titles both hide the title and its line, and the adapter is told the
        // list's top has no title above it.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            titleLine.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.setNoTopCorner(false);
            }
        } else {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            titleLine.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setNoTopCorner(true);
            }
        }
        // Refresh so that rows are redrawn with the changed corner setting.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    private void bindListeners() {
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the caller's listener runs.
                dismiss();
                if (buttonClickListener != null) {
                    buttonClickListener.onClick(v);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (dismissOnItemClick) {
                    dismiss();
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        // Only lists with five or more rows are passed to ListViewUtil with ratio 4.6. The count
        // is read once, at construction, so rows added later do not re-trigger it.
        if (listView.getCount() > 4) {
            ListViewUtil.setHeightByRatio(listView, 4.6f);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
