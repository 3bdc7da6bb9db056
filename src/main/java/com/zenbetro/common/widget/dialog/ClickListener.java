/*
 * Implemented by the dialog's owner, with one argument-free method per button.
 */
package com.zenbetro.common.widget.dialog;

/**
 * ConfirmDialog 按钮回调，关闭对话框由调用方负责
 */
public interface ClickListener {
    void doConfirm();

    void doCancel();
}
