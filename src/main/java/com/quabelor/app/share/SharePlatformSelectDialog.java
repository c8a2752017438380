/*
 * Dialog that shows every SharePlatform in a grid; tapping an item passes the content to the
 * matching ShareManager method and then closes the dialog.
 */
package com.quabelor.app.share;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.InjectView;

import com.quabelor.app.R;
import com.quabelor.app.parent.dialog.YiniuAnimDialog;

public class SharePlatformSelectDialog extends YiniuAnimDialog implements AdapterView.OnItemClickListener {
    @InjectView(R.id.grid)
    GridView grid;
    SharePlatformSelectAdapter adapter;
    ShareContent shareContent;
    private Activity ctx;

    public SharePlatformSelectDialog(Activity context, ShareContent shareContent) {
        super(context);
        ctx = context;
        setContentView(R.layout.share_platform_select_dialog);
        adapter = new SharePlatformSelectAdapter(getContext());
        // values() supplies the grid items in declaration order, so a new enum constant appears in
        // the dialog without further code here.
        adapter.setDatas(SharePlatform.values());
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        this.shareContent = shareContent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SharePlatform item = adapter.getItem(position);
        if (item != null) {
            if (shareContent != null) {
                // Dispatch keys on the label resource id, so a SharePlatform whose label has no
                // case here does nothing when tapped.
                switch (item.getNamestrRes()) {
                    case R.string.tv_wx_share:
                        // WeChat shares get the activity that ShareAction needs, while SMS gets
                        // the dialog's context to start the composer.
                        ShareManager.getInstance().shareToWeixin(ctx, shareContent);
                        break;
                    case R.string.tv_wx_circl_share:
                        ShareManager.getInstance().shareToWeixinCircle(ctx, shareContent);
                        break;
                    case R.string.tv_sms_share:
                        ShareManager.getInstance().shareToSMS(getContext(), shareContent);
                        break;
                }
            }

        }
        // Dismisses on every click, even when nothing was shared because the item or the content
        // was null.
        dismiss();
    }
}
