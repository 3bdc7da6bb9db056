/*
 * Builds a two-button dialog once, in the constructor: it applies the confirm_dialog style, sets
 * the dialog_confirm layout, fills the four text views and wires both buttons. The buttons read
 * clickListener only when clicked. So setClickListener can be called before or after the dialog is
 * shown, and a null listener makes both buttons do nothing.
 */
package com.zenbetro.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zenbetro.R;

/**
 * 确认对话框：标题(为空时隐藏)、内容、取消和确定两个按钮。
 * 按钮只回调 ClickListener，不自行关闭。
 */
public class ConfirmDialog extends Dialog {

    private ClickListener clickListener;

    public ConfirmDialog(Context context, String title, String content, String cancelText, String confirmText) {
        super(context, R.style.confirm_dialog);
        // Must come before the findViewById calls, which find nothing until the layout is set.
        setContentView(R.layout.dialog_confirm);

        TextView titleText = findViewById(R.id.tv_dialog_title);
        TextView contentText = findViewById(R.id.tv_dialog_content);
        TextView cancelButton = findViewById(R.id.tv_dialog_cancel);
        TextView confirmButton = findViewById(R.id.tv_dialog_confirm);

        // A null or empty title hides the title row. Content and button texts are set exactly as
        // given.
        if (TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
        }
        contentText.setText(content);
        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.doCancel();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.doConfirm();
                }
            }
        });
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
