/*
 * Robolectric tests that drive the app's shared UI widgets and check what a user would see. They
 * cover confirm, list and share dialogs, ToastUtil toasts, the tracked loading dialog on
 * KdpApplication, the no-network view on the city-pick screen, loading layouts, the label, price
 * and image widgets, pull-to-refresh headers and YiniuImageLoader. Each test starts from
 * TestSupport.newProcess and gets its activity from DevelopModeTest.screen or Robolectric. The run
 * helper then steps the main looper to exact times so that delayed posts and animations can be
 * checked at a known moment. Tests that reach the backend call TestSupport.useBackend first and
 * poll with TestSupport.waitFor, because those answers do not come from the looper steps.
 */
package com.quabelor.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quabelor.app.common.network.UrlConfigManager;
import com.quabelor.app.common.util.ToastUtil;
import com.quabelor.app.common.util.YiniuAppUtil;
import com.quabelor.app.community.FirstCommunityActivity;
import com.quabelor.app.imageloader.IYiniuImageListener;
import com.quabelor.app.imageloader.YiniuImageLoader;
import com.quabelor.app.listener.OnButtonClickListener;
import com.quabelor.app.parent.dialog.YiniuConfirmDialog;
import com.quabelor.app.parent.dialog.YiniuExpandListDialog;
import com.quabelor.app.parent.dialog.YiniuListDialog;
import com.quabelor.app.widget.AutoScaleImageView;
import com.quabelor.app.widget.LabelText;
import com.quabelor.app.widget.PriceText;
import com.quabelor.app.widget.handmark.pulltorefresh.PullToRefreshBase;
import com.quabelor.app.widget.handmark.pulltorefresh.PullToRefreshBase.Mode;
import com.quabelor.app.widget.handmark.pulltorefresh.PullToRefreshBase.Orientation;
import com.quabelor.app.widget.handmark.pulltorefresh.PullToRefreshBase.State;
import com.quabelor.app.widget.handmark.pulltorefresh.internal.AnimLoadingLayout;
import com.quabelor.app.widget.handmark.pulltorefresh.internal.FlyLoadingLayout;
import com.quabelor.app.widget.handmark.pulltorefresh.internal.LoadingLayout;
import com.quabelor.app.widget.loading.LoadingFrameLayout;
import com.quabelor.app.widget.loading.LoadingLinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The UI kit the pages use, one test per widget family. */
@RunWith(RobolectricTestRunner.class)
public class UiKitTest {

    /**
     * Runs before each test, so every test works from the state TestSupport.newProcess sets up
     * rather than from whatever an earlier test left behind.
     */
    @Before
    public void newProcess() {
        TestSupport.newProcess();
    }

    /**
     * Moves the main looper's clock forward by ms and runs every message that falls due within
     * that span. So run(0) only drains work that is already due, and run(n) lets a delay of up to
     * n ms elapse.
     */
    private static void run(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    // Confirm dialog (message; OK / cancel reach the caller and close it) and the bottom anim dialog
    @Test
    public void confirmAndAnimDialogs() {
        Activity a = DevelopModeTest.screen();
        // Records which button reached the caller, in click order, so the final list checks both
        // the routing and that each click fired exactly once.
        List<String> clicks = new ArrayList<String>();
        OnButtonClickListener l = new OnButtonClickListener() {
            @Override public void onOKButtonClick(View v) { clicks.add("ok"); }
            @Override public void onCancelButtonClick(View v) { clicks.add("cancel"); }
        };
        // The helper is used twice. Round 0 taps OK and round 1 taps cancel, so the expected list
        // is ok then cancel.
        for (int i = 0; i < 2; i++) {
            YiniuAppUtil.showCommonConfirmDialog(a, "确定删除？", l);
            // getLatestDialog is the most recently shown dialog, so in round 1 it is the new
            // dialog and not the one closed in round 0.
            YiniuConfirmDialog d = (YiniuConfirmDialog) ShadowDialog.getLatestDialog();
            assertEquals("确定删除？", ((TextView) d.findViewById(R.id.dialog_content_msg)).getText().toString());
            (i == 0 ? d.btn_ok : d.btn_cancel).performClick();
            // With the default dismiss setting, a button both notifies the listener and closes the
            // dialog.
            assertFalse(d.isShowing());
        }
        assertEquals(Arrays.asList("ok", "cancel"), clicks);
        // A dialog built directly and given setDismiss(false) must stay open after OK, which
        // leaves closing it to the caller.
        YiniuConfirmDialog keep = new YiniuConfirmDialog(a);
        keep.setDismiss(false);
        keep.setOnButtonClickListener(l);
        keep.show();
        keep.btn_ok.performClick();
        assertTrue(keep.isShowing());

        // The share picker is opened with a null argument and only its window is checked. The
        // window must be anchored bottom-left, span the full display width and use the styled
        // animation.
        YiniuAppUtil.showSharePlatformSelectDialog(a, null);
        WindowManager.LayoutParams wl = ShadowDialog.getLatestDialog().getWindow().getAttributes();
        assertEquals(Gravity.BOTTOM | Gravity.LEFT, wl.gravity);
        assertEquals(a.getResources().getDisplayMetrics().widthPixels, wl.width);
        assertEquals(R.style.Yiniu_Styled_Aminate_Dialog, wl.windowAnimations);
    }

    // List dialog style 2 closes 400 ms after a pick and shows its first selection again; expand list records picks per group
    @Test
    public void listDialogs() {
        Activity a = DevelopModeTest.screen();
        // Three choices with the constructor values 1 and 2. The reopen at the end expects
        // selection 1 again, and style 2 is the variant whose footer is hidden.
        YiniuListDialog d = new YiniuListDialog(a, new ArrayList<String>(Arrays.asList("今天", "明天", "后天")), 1, 2);
        // A one-element array lets the lambda write the clicked position back to the test.
        int[] picked = {-1};
        d.setOnItemClickListener((p, v, pos, id) -> picked[0] = pos);
        d.show(false);
        // Drains posted main-thread work before the footer and rows are inspected.
        run(0);
        assertEquals(GONE, d.findViewById(R.id.footer_containner).getVisibility());
        ListView list = d.findViewById(R.id.dialog_content_list);
        // Clicking row 0 must reach the caller's listener with position 0, move the dialog's
        // selection to 0 and recolour that row red.
        list.performItemClick(list.getChildAt(0), 0, 0);
        run(0);
        assertEquals(0, picked[0]);
        assertEquals(0, d.getSelectPosition());
        assertEquals(a.getResources().getColor(R.color.color_no_1_red), ((TextView) list.getChildAt(0)).getCurrentTextColor());
        // The close is delayed. Counting from the pick, the dialog is still open at 390 ms and
        // closed by 400 ms, so the delay lies in (390, 400].
        run(390);
        assertTrue(d.isShowing());
        run(10);
        assertFalse(d.isShowing());
        // Reopening resets the selection from the picked 0 back to the initial 1.
        d.show();
        assertEquals(1, d.getSelectPosition());

        // The dialog writes picks into this caller-owned map, keyed by group title, with the child
        // index as the value. The first group starts with child 0 selected.
        HashMap<String, Integer> selected = new HashMap<String, Integer>();
        selected.put("城区", 0);
        ArrayList<ArrayList<String>> children = new ArrayList<ArrayList<String>>();
        children.add(new ArrayList<String>(Arrays.asList("东城", "西城")));
        children.add(new ArrayList<String>(Arrays.asList("顺义")));
        YiniuExpandListDialog e = new YiniuExpandListDialog(a, new ArrayList<String>(Arrays.asList("城区", "郊区")), children, selected);
        int[] ok = {0};
        e.setOnButtonClickListener(new OnButtonClickListener() {
            @Override public void onOKButtonClick(View v) { ok[0]++; }
            @Override public void onCancelButtonClick(View v) { }
        });
        e.show();
        run(0);
        ExpandableListView el = e.findViewById(R.id.dialog_content_list);
        // Five flat rows means both groups open expanded: group one at 0, its children at 1 and 2,
        // group two at 3, and its child at 4.
        assertEquals(5, el.getCount());
        // Flat position 2 is the first group's child index 1, and flat position 4 is the second
        // group's child index 0. Both picks land in the shared map.
        el.performItemClick(el.getChildAt(2), 2, el.getItemIdAtPosition(2));
        el.performItemClick(el.getChildAt(4), 4, el.getItemIdAtPosition(4));
        assertEquals(1, (int) selected.get("城区"));
        assertEquals(0, (int) selected.get("郊区"));
        // OK notifies the listener once and closes the dialog.
        e.btn_ok.performClick();
        assertEquals(1, ok[0]);
        assertFalse(e.isShowing());
    }

    // ToastUtil's normal toast, and the animated top toast that slides out after Default_Duration and closes
    @Test
    public void toasts() {
        Application app = RuntimeEnvironment.getApplication();
        // normalToast takes a string resource, and the shown toast must carry that resource's
        // text.
        ToastUtil.normalToast(R.string.no_network_toast);
        run(0);
        assertEquals(app.getString(R.string.no_network_toast), ShadowToast.getTextOfLatestToast());
        // The plain toast(...) call builds a custom toast pinned to the top, whose text sits in
        // the view's android.R.id.message.
        ToastUtil.toast("已加入购物车");
        run(0);
        Toast top = ShadowToast.getLatestToast();
        assertEquals(Gravity.TOP, top.getGravity());
        assertEquals("已加入购物车", ((TextView) top.getView().findViewById(android.R.id.message)).getText().toString());
        // The entering animation is kept so the test can tell when the view's animation has been
        // swapped for the exit one.
        Animation enter = top.getView().getAnimation();
        // At half of Default_Duration the enter animation is still set. After a further 2 ×
        // Default_Duration the exit animation has replaced it and the toast has been cancelled.
        run(ToastUtil.Default_Duration / 2);
        assertSame(enter, top.getView().getAnimation());
        run(ToastUtil.Default_Duration * 2);
        assertNotSame(enter, top.getView().getAnimation());
        assertTrue(shadowOf(top).isCancelled());
        int shown = ShadowToast.shownToastCount();
        // An empty message must not show a toast, so the shown count stays as it was.
        ToastUtil.shortToast("");
        run(0);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    // One tracked loading dialog: a new one replaces the shown one; hide closes it on the main thread
    @Test
    public void loadingDialog() {
        Activity a = DevelopModeTest.screen();
        // The first call shows a ProgressDialog that carries the given message.
        KdpApplication.showLoadingDialog(a, "正在连接微信支付…");
        ProgressDialog first = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals("正在连接微信支付…", shadowOf(first).getMessage().toString());
        // A second call, here with a null message, closes the tracked dialog at once and shows a
        // new one in its place.
        KdpApplication.showLoadingDialog(a, null);
        Dialog second = ShadowDialog.getLatestDialog();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        // hideLoadingDialog only posts the close to the main thread, so the dialog stays up until
        // the looper runs.
        KdpApplication.hideLoadingDialog();
        assertTrue(second.isShowing());
        run(0);
        assertFalse(second.isShowing());
    }

    // City pick's no-network view stands in for the city list; refresh hides it and rechecks 2 s after the last tap
    @Test
    public void noNetworkView() {
        // The city screen loads from the backend, so the test backend must be in use before the
        // activity is built.
        TestSupport.useBackend();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so the test can go back online halfway through and at the
        // end.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network counts as offline, and it is set before the activity starts so
        // that its first check sees no network.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity a = Robolectric.buildActivity(FirstCommunityActivity.class).setup().get();
        // Gives the activity's startup work 100 ms of looper time before the views are read.
        run(100);
        View noNet = a.findViewById(R.id.no_network_view), cities = a.findViewById(R.id.layout_city_list);
        View refresh = noNet.findViewById(R.id.bt_refresh);
        assertEquals(VISIBLE, noNet.getVisibility());
        assertEquals(GONE, cities.getVisibility());
        // A refresh tap while still offline shows the no-network toast and leaves the view up.
        refresh.performClick();
        assertEquals(app.getString(R.string.no_network_toast), ShadowToast.getTextOfLatestToast());
        assertEquals(VISIBLE, noNet.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // Once online, a tap swaps the views at once, without waiting for a delay.
        refresh.performClick();
        assertEquals(GONE, noNet.getVisibility());
        assertEquals(VISIBLE, cities.getVisibility());
        // The timing check: tap at T+1000, then go offline. At T+2900 the view is still hidden, so
        // no check fired 2 s after the first tap at T. At T+3000, 2 s after the last tap, it
        // reappears.
        run(1000);
        refresh.performClick();
        shadowOf(cm).setActiveNetworkInfo(null);
        run(1900);
        assertEquals(GONE, noNet.getVisibility());
        run(100);
        assertEquals(VISIBLE, noNet.getVisibility());
        assertEquals(GONE, cities.getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
    }

    // Loading layouts show their loading view; LoadingLinearLayout hides its XML children meanwhile and restores them
    @Test
    public void loadingLayouts() {
        Activity a = DevelopModeTest.screen();
        // LoadingLinearLayout keeps its loading view at index 0, so views added later come after
        // it.
        LoadingLinearLayout l = new LoadingLinearLayout(a);
        TextView shown = new TextView(a), hidden = new TextView(a);
        // One child starts INVISIBLE to show that restoring brings back each child's own
        // visibility, not just VISIBLE.
        hidden.setVisibility(INVISIBLE);
        l.addView(shown);
        l.addView(hidden);
        View loading = l.getChildAt(0);
        // After posted work runs, the loading view shows and both added children are GONE.
        run(0);
        assertEquals(VISIBLE, loading.getVisibility());
        assertEquals(GONE, shown.getVisibility());
        assertEquals(GONE, hidden.getVisibility());
        l.hideLoadingView();
        run(0);
        assertEquals(GONE, loading.getVisibility());
        assertEquals(VISIBLE, shown.getVisibility());
        assertEquals(INVISIBLE, hidden.getVisibility());

        // LoadingFrameLayout is checked only for toggling its own loading view at index 0.
        LoadingFrameLayout f = new LoadingFrameLayout(a);
        run(0);
        assertEquals(VISIBLE, f.getChildAt(0).getVisibility());
        f.hideLoadingView();
        run(0);
        assertEquals(GONE, f.getChildAt(0).getVisibility());
    }

    // LabelText "label : content" with the content coloured; PriceText; AutoScaleImageView keeps the bitmap's ratio
    @Test
    public void textAndImageWidgets() {
        Activity a = DevelopModeTest.screen();
        // The attribute set is built in code to stand in for the same attributes written in XML.
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.labelText, "运费")
                .addAttribute(R.attr.contentText, "免运费").addAttribute(R.attr.contentTextColor, "#ff0000").build();
        LabelText t = new LabelText(a, attrs);
        // The text is label, then " : ", then content.
        assertEquals("运费 : 免运费", t.getText().toString());
        Spanned s = (Spanned) t.getText();
        ForegroundColorSpan color = s.getSpans(0, s.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, color.getForegroundColor());
        // The label is 2 characters and " : " is 3, so the content starts at index 5. The span
        // must start between 2 and 5 and run to the end of the text.
        assertTrue(s.getSpanStart(color) >= 2 && s.getSpanStart(color) <= 5 && s.getSpanEnd(color) == s.length());
        // Setting new content rebuilds the text around the same label.
        t.setContentText("10元");
        assertEquals("运费 : 10元", t.getText().toString());
        // needcolon set to false drops the separator, so the label and content join directly.
        LabelText plain = new LabelText(a, Robolectric.buildAttributeSet().addAttribute(R.attr.labelText, "合计")
                .addAttribute(R.attr.needcolon, "false").build());
        plain.setContentText("3件");
        assertEquals("合计3件", plain.getText().toString());
        LabelText made = new LabelText(a); // made in code: the XML defaults, no zero-size content
        made.setContentText("免运费");
        Spanned m = (Spanned) made.getText();
        assertEquals(0, m.getSpans(0, m.length(), AbsoluteSizeSpan.class).length);

        PriceText price = new PriceText(a);
        // 12.5 is shown with the yuan sign and two decimals.
        price.setPrice(12.5f);
        assertEquals("¥12.50", price.getText().toString());

        // Width 300 with a 400×200 bitmap gives a height of 300 × 200 / 400 = 150, and the bitmap
        // itself becomes the background.
        AutoScaleImageView image = new AutoScaleImageView(a);
        image.setLayoutParams(new ViewGroup.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        image.setBackgroundBitmap(bitmap, 300);
        assertEquals(150, image.getLayoutParams().height);
        assertSame(bitmap, ((BitmapDrawable) image.getBackground()).getBitmap());
    }

    /**
     * Reads PullToRefreshBase's private mState field by reflection, so the test can see the state
     * changes the headers make.
     */
    private static Object state(PullToRefreshBase p) throws Exception {
        Field f = PullToRefreshBase.class.getDeclaredField("mState");
        f.setAccessible(true);
        return f.get(p);
    }

    // Pull-to-refresh headers driven through the pull states: the fly header flies out before the refresh resets, the anim header drops its goods
    @Test
    public void pullToRefreshHeaders() throws Exception {
        Activity a = DevelopModeTest.screen();
        // p serves only as the state holder that the headers' refreshComplete acts on.
        PullToRefreshBase p = new PullToRefreshBase();
        LoadingLayout fly = new FlyLoadingLayout(a, Mode.PULL_FROM_START, Orientation.VERTICAL, null);
        View text = fly.findViewById(R.id.pull_to_refresh_text);
        // The state must be REFRESHING first so that a later change to RESET can be seen.
        p.setState(State.REFRESHING);
        fly.refreshComplete(p);
        // The fly header hides its text as soon as the refresh completes, while it flies out.
        assertEquals(INVISIBLE, text.getVisibility());
        // The reset waits for the fly-out. The state is still REFRESHING at 700 ms and RESET by
        // 900 ms.
        run(700);
        assertEquals(State.REFRESHING, state(p));
        run(200);
        assertEquals(State.RESET, state(p));
        // A new pull brings the text back.
        fly.pullToRefresh();
        assertEquals(VISIBLE, text.getVisibility());

        LoadingLayout anim = new AnimLoadingLayout(a, Mode.PULL_FROM_START, Orientation.VERTICAL, null);
        // The goods view is the second child of the text's parent.
        View goods = ((ViewGroup) anim.findViewById(R.id.pull_to_refresh_text).getParent()).getChildAt(1);
        assertEquals(GONE, goods.getVisibility());
        // Pulling shows the goods, and they are gone again 1000 ms later.
        anim.pullToRefresh();
        assertEquals(VISIBLE, goods.getVisibility());
        run(1000);
        assertEquals(GONE, goods.getVisibility());
        anim.pullToRefresh(); // the goods drop again from the top
        run(500);
        // Halfway into the second drop, the goods are above half the image size plus the goods
        // size. That shows the drop restarted from the top and did not resume from where it ended.
        assertTrue(goods.getTranslationY() < a.getResources().getDimensionPixelSize(R.dimen.ptr_header_anim_image_size) / 2
                + a.getResources().getDimensionPixelSize(R.dimen.ptr_header_anim_goods_size));
        p.setState(State.REFRESHING);
        // Unlike the fly header, the anim header resets the state at once.
        anim.refreshComplete(p);
        assertEquals(State.RESET, state(p));
    }

    // YiniuImageLoader shows the placeholder, then the image the backend serves; a missing image keeps the placeholder
    @Test
    public void imageLoader() {
        TestSupport.useBackend();
        Activity a = DevelopModeTest.screen();
        // Images come from the test backend's /static/ path.
        String base = UrlConfigManager.getCurrentHostUrl() + "/static/";
        // The loader is created with a default drawable that serves as the placeholder.
        YiniuImageLoader loader = YiniuImageLoader.getInstance(a, R.drawable.ic_goods_list_item_thumb_default);
        ImageView image = new ImageView(a), missing = new ImageView(a);
        loader.get(base + "splash_bj.png", image);
        loader.get(base + "none.png", missing);
        // The placeholder is already set on the view at request time, before any response arrives.
        Drawable placeholder = missing.getDrawable();
        assertNotNull(placeholder);
        Exception[] error = {null};
        // The listener form of get is what surfaces the error, and the test waits for it.
        loader.get(base + "none.png", new IYiniuImageListener() {
            @Override public void onErrorResponse(Exception e) { error[0] = e; }
            @Override public void onResponse(Bitmap bitmap) { }
        });
        // The served image is 180×320, so the test waits on the width and then checks the height.
        TestSupport.waitFor("image", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 180);
        assertEquals(320, ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight());
        TestSupport.waitFor("404", () -> error[0] != null);
        // After the failed load the view keeps the very same placeholder drawable object.
        assertSame(placeholder, missing.getDrawable());
        Exception[] failed = {null, null};
        long[] threads = new long[2];
        for (int i = 0; i < 2; i++) { // a one-off load reports its error; the loads share their host's queue
            int load = i;
            YiniuImageLoader.loadImageWithUrl(a, base + "none.png", new IYiniuImageListener() {
                @Override public void onErrorResponse(Exception e) { failed[load] = e; }
                @Override public void onResponse(Bitmap bitmap) { }
            });
            TestSupport.waitFor("load error", () -> failed[load] != null);
            // Counts live threads whose names start with "volley-". Equal counts after the two
            // one-off loads show the second load started no new set of threads.
            threads[i] = Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("volley-")).count();
        }
        assertEquals(threads[0], threads[1]);
    }
}
