/*
 * A confirm dialog whose content is replaced by the update-prompt layout. It exposes setters for
 * the layout's message and title text views.
 */
package com.quabelor.app.minor.update;

import android.content.Context;
import android.widget.TextView;

import com.quabelor.app.R;
import com.quabelor.app.parent.dialog.YiniuConfirmDialog;

public class CheckUpdateDialog extends YiniuConfirmDialog {
    private TextView tv_update_content,tv_update_title;

    public CheckUpdateDialog(Context context) {
        super(context);

        // The layout must be set before the findViewById calls; otherwise those calls find no
        // views and the fields stay null.
        setContentView(R.layout.update_prompt_dialog);
        tv_update_content = (TextView) findViewById(R.id.update_dialog_content_msg);
        tv_update_title=(TextView) findViewById(R.id.tv_update_dialog_title);
    }

    public void setContentMessage(String msg) {
        tv_update_content.setText(msg);
    }

    public void setUpDateTitle(String title) {
        tv_update_title.setText(title);
    }
    /**
     * Takes a string resource id and passes it to setText(int), which looks up the text from
     * resources.
     */
    public void setUpDateTitle(int id) {
        tv_update_title.setText(id);
    }

}
