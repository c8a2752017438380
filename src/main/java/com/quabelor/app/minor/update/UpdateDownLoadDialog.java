package com.quabelor.app.minor.update;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quabelor.app.R;
import com.quabelor.app.parent.dialog.YiniuDialog;

/**
 * Progress dialog of the forced upgrade download, with an Install button. It cannot be
 * cancelled, by back or by a touch outside.
 */
public class UpdateDownLoadDialog extends YiniuDialog {
    private ProgressBar progress;
    private TextView tv_msg;
    private OnInstallClickListener onInstallClickListener;

    public interface OnInstallClickListener {
        void onInstallClick(View v);
    }

    public UpdateDownLoadDialog(Context context) {
        super(context);
        // This blocks a touch outside as well as back, because a touch outside cancels only a
        // cancelable dialog.
        setCancelable(false);
        // The views below are looked up in this layout, so it has to be set first.
        setContentView(R.layout.update_download_dialog);
        progress = (ProgressBar) findViewById(R.id.progress_update_download);
        tv_msg = (TextView) findViewById(R.id.tv_update_download_msg);
        findViewById(R.id.btn_update_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open: the download is forced, so the install is the only way on.
                if (onInstallClickListener != null) {
                    onInstallClickListener.onInstallClick(v);
                }
            }
        });
    }

    /**
     * The button reads the listener when clicked, so it may be set after construction. A click
     * before then does nothing.
     */
    public void setOnInstallClickListener(OnInstallClickListener listener) {
        onInstallClickListener = listener;
    }

    /**
     * setProgress uses the same units as this maximum.
     */
    public void setProgressMax(int max) {
        progress.setMax(max);
    }

    /**
     * ProgressBar clamps the value to 0..max.
     */
    public void setProgress(int pg) {
        progress.setProgress(pg);
    }

    public void setDialogContentMsg(String msg) {
        tv_msg.setText(msg);
    }
}
