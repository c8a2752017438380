/*
 * Base fragment that must be hosted by a YiniuFrameworkActivity. onAttach casts the activity and
 * loads the enter animation, and onViewCreated sets the default background, title bar and keyboard
 * mode. Navigation calls hand off to the activity and then show or hide the soft keyboard. A
 * fragment counts as top of the stack when its class's simple name matches the class of the
 * activity's top stack record; that check gates finishing, visibility and which UI handler is
 * used. onStart and onStop report page start and end to analytics, and action events travel over
 * the event bus.
 */
package com.quabelor.app.parent;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evrozo.framework.core.parent.delegate.handler.Handler;
import com.quabelor.app.common.triggerevent.YiniuEventTrigger;
import com.quabelor.app.common.util.log.YiniuLog;
import com.quabelor.app.imageloader.YiniuImageLoader;
import com.quabelor.app.listener.YiniuOnClickListener;
import com.quabelor.app.parent.activity.AbstractYiniuActivity;
import com.quabelor.app.parent.fragment.FragmentCallBack;
import com.quabelor.app.parent.stack.FragmentStackRecord;
import com.quabelor.app.widget.NoNetworkView;
import com.quabelor.uiframework.R;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

public class YiniuFragment extends YiniuTitlebarFragment {

    /**
     * Simple class name, used as the prefix of lifecycle log lines.
     */
    private final String stag = getClass().getSimpleName();
    private FragmentStackRecord.FragmentType fragmentType;
    private String mFragmentName;
    private YiniuFrameworkActivity mYiniuActivity;

    /**
     * Transition resources applied by overridePendingTransition each time this fragment starts an
     * activity.
     */
    private int enterAnimRes = R.anim.push_left_in;
    private int exitAnimRes = R.anim.push_right_out;
    private Animation rightEnterAnim;
    private Animation rightExitAnim;
    /**
     * Cleared when a fragment started through startFragmentBeforeRemoveSelf reports that it has
     * started. From then on, onCreateAnimation returns null for this fragment.
     */
    private boolean hasTransactAnimate = true;

    /**
     * Created fresh in onViewCreated. It is null before the view exists, so clearSharedBundle
     * would fail if called earlier.
     */
    private Bundle shareBundle;

    /**
     * Built lazily in getUIThreadHandler and reused afterwards. Stays null until a handler is
     * requested while this fragment is not on top.
     */
    private YiniuUIHandler yiniuUIHandler = null;
    /**
     * Set true in onStart and false in onStop. isFragmentVisible also requires this fragment to be
     * on top of the stack.
     */
    boolean isVisible = true;


    protected YiniuFragment getYiniuFragment() {
        return this;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on mYiniuActivity, which onAttach has already set because attach precedes view
        // creation.
        enableSoftInputAdujustPan();
        shareBundle = new Bundle();
        view.setBackgroundResource(R.drawable.bg_default);
        setTitleBarRightBtnVisible(false);
        setTitleBarLeftBtnResource(R.drawable.title_bar_btn_back);
        getView().setOnClickListener(new YiniuOnClickListener());
        initNoNetworkView();
    }


    /**
     * Exceptions thrown by the parent's message handling are printed and swallowed, so one bad
     * message does not escape the handler.
     */
    @Override
    public void handleUIThreadMessage(Message msg) {
        try {
            super.handleUIThreadMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initView() {
    }

    public YiniuImageLoader getYiniuImageLoader() {
        return YiniuImageLoader.getInstance(getContext());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mYiniuActivity = (YiniuFrameworkActivity) activity;
            rightEnterAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in);
            rightExitAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out);
        } catch (ClassCastException e) {
            // A host that is not a YiniuFrameworkActivity fails at attach time with a message
            // naming that activity, rather than later on the first navigation call.
            throw new ClassCastException(activity.toString() + " must be YiniuFrameworkActivity");
        }
    }


    @Override
    public void startActivity(Class<? extends Activity> cls) {
        super.startActivity(cls);
        overridePendingTransition(enterAnimRes,exitAnimRes);
    }

    protected void enableSoftInputAdujustResize() {
        mYiniuActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void enableSoftInputAdujustPan() {
        mYiniuActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public void startTabFragment(Class<? extends YiniuFragment> cls, Bundle args) {
        startTabFragment(cls, args, null);
    }

    /**
     * Opens the fragment inside the current group through the activity, passing the optional
     * callback, then applies this fragment's keyboard preference.
     */
    public void startTabFragment(Class<? extends YiniuFragment> cls, Bundle args, FragmentCallBack callBack) {
        mYiniuActivity.startTabFragment(this, cls, args, callBack);
        toggleSoftInput();
    }

    public void startFragment(Class<? extends YiniuFragment> cls, Bundle args) {
        startFragment(cls, args, null);
    }

    /**
     * Writes "_FragmentName" into the caller's bundle, or into a new one if args is null. The name
     * is the target's simple class name, or "_Override_FragmentName" when present, with "-child"
     * appended. For example, DetailFragment with no override gives "DetailFragment-child", and an
     * override of "Cart" gives "Cart-child".
     */
    public void startFragment(Class<? extends YiniuFragment> cls, Bundle args, FragmentCallBack callBack) {
        Bundle newArgs = new Bundle();
        if (args == null) {
            args = newArgs;
        }
        if (!args.containsKey("_Override_FragmentName")) {
            args.putString("_FragmentName", cls.getSimpleName() + "-child");
        } else {
            args.putString("_FragmentName", args.getString("_Override_FragmentName") + "-child");
        }
        mYiniuActivity.startFragment(this, cls, args, callBack);
        toggleSoftInput();
    }

    /**
     * Starts the next fragment first. Once it reports that it has started, this fragment switches
     * off its own animation and asks the activity to remove it asynchronously.
     */
    public void startFragmentBeforeRemoveSelf(Class<? extends YiniuFragment> cls, Bundle args) {
        startFragment(cls, args, new FragmentCallBack() {
            @Override
            public void onFragmentStarted() {
                hasTransactAnimate = false;
                removeSelfAsync();
            }
        });
    }

    public void clearFragmentStackRecords() {
        mYiniuActivity.clearFragmentStackRecords();
    }

    /**
     * Delay in milliseconds before finishFragment acts, giving the keyboard time to close.
     * Subclasses may override it.
     */
    protected long getFinishFragmentDelayedTime() {
        return 250;
    }

    /**
     * After the delay, this fragment finishes only if the activity is not mid-start and this
     * fragment is still on top. If either check fails at that moment, the finish is dropped, not
     * retried. The delayed post goes through getUIThreadHandler.
     */
    public void finishFragment() {
        YiniuLog.i("Yiniufragment", "finishFragment");
        hideSoftInputMethed(getView());
        //       finish Fragment on 0.25 seconds later after SoftInputMethed hidden
        getUIThreadHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mYiniuActivity.isFragmentStarting()) {
                    if (isStackTopFragment()) {
                        hideSoftInputMethed(getView());
                        hideNotificationBar();
                        mYiniuActivity.doForBackPressed(true);
                    }
                }
            }
        }, getFinishFragmentDelayedTime());
    }

    /**
     * Same checks as finishFragment but run at once, with no delay and no second keyboard hide.
     */
    public void finishFragmentImmediate() {
        YiniuLog.i("Yiniufragment", "finishFragmentImmediate");
        hideSoftInputMethed(getView());
        if (!mYiniuActivity.isFragmentStarting()) {
            if (isStackTopFragment()) {
                hideNotificationBar();
                mYiniuActivity.doForBackPressed(true);
            }
        }
    }


    public void finishChildFragmentsInCurrentGroup() {
        hideNotificationBar();
        mYiniuActivity.removeFragmentGroupChildRecords();
    }

    protected void removeSelfAsync() {
        mYiniuActivity.removeFragmentAndStackRecordInCurrentGroupAsync(this);
    }


    public String getFragmentName() {
        return mFragmentName;
    }

    public void setFragmentName(String fragmentName) {
        this.mFragmentName = fragmentName;
    }


    public boolean isFragmentVisible() {
        return isVisible && isStackTopFragment();
    }

    public void setFragmentVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public void setFragmentType(FragmentStackRecord.FragmentType fragmentType) {
        this.fragmentType = fragmentType;
    }

    @Override
    protected void onTitleBarLeftBtnClick(View v) {
        finishFragment();
    }

    /**
     * Compares simple names only. Any instance of a class whose simple name equals that of the top
     * record's class counts as on top, including an instance lower in the stack.
     */
    protected boolean isStackTopFragment() {
        FragmentStackRecord record = mYiniuActivity.getTopFragmentStackRecord();
        if (record != null && record.getFragmentCls() != null) {
            Class<? extends YiniuFragment> recordCls = record.getFragmentCls();
            if (recordCls.getSimpleName().equals(getClass().getSimpleName())) {
                return true;
            }
        }
        return false;
    }

    public Bundle getSharedBundle() {
        return shareBundle;
    }

    public void clearSharedBundle() {
        shareBundle.clear();
    }

    public AbstractYiniuActivity.TransactMode getTransactMode() {
        return AbstractYiniuActivity.TransactMode.Add;
    }

    public boolean isAddToBackstack() {
        return true;
    }

    public boolean hasTransactAnimate() {
        return hasTransactAnimate;
    }

    public boolean isAlwaysNewInstance() {
        return true;
    }

    /**
     * 启动fragment时是否显示输入法
     */
    public boolean isShowSoftInputWhenShart() {
        return false;
    }

    /**
     * Runs after every fragment start, showing the keyboard only when a subclass overrides
     * isShowSoftInputWhenShart to return true.
     */
    private void toggleSoftInput() {
        if (isShowSoftInputWhenShart()) {
            showSoftInputMethed(getView());
        } else {
            hideSoftInputMethed(getView());
        }
    }

    /**
     * Showing a hidden fragment does not run the real onStart, so it is called here to mark it
     * visible and report the page again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onStart();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        setFragmentVisible(true);
        // Paired with onPageEnd in onStop, both keyed by the simple class name.
        MobclickAgent.onPageStart(getClass().getSimpleName());//友盟统计
        // The page event is sent unless a subclass blocks it, with the parameters from
        // getPageTriggerEventParams, which default to null.
        if (!isBlcokPagTriggerEvent()) {
            YiniuEventTrigger.triggerPage(getContext(), getClass().getSimpleName()
                    , getPageTriggerEventParams());
        }
    }

    /**
     * 如果子类有需带入页面的参数的话，Override该方法以返回参数
     */
    protected LinkedHashMap<String, String> getPageTriggerEventParams() {
        return null;
    }

    /**
     * @return 判断是否屏蔽该事件方法（如果子类需要提供屏蔽事件方法，Override该方法返回true即可）
     */
    protected boolean isBlcokPagTriggerEvent() {
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        setFragmentVisible(false);
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }


    public boolean onBackPressed() {
        return false;
    }

    @Override
    protected void onFragmentEnterAnimationEnd() {
        super.onFragmentEnterAnimationEnd();
        if (getActivity() != null) {
            initView();
        }

    }

    @Override
    public void onFragmentExitAnimationEnd() {
        super.onFragmentExitAnimationEnd();
        YiniuLog.log("fragment_Lifecycle", stag + ">>>>onFragmentExitAnimationEnd");
    }

    /**
     * Only entering transitions with animation enabled get the right-in animation. This fragment
     * listens to it so that its end can call initView; exits and disabled animations return null.
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (hasTransactAnimate() && enter) {
            rightEnterAnim.setAnimationListener(this);
            return rightEnterAnim;
        }
        return null;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        YiniuLog.log("fragment_Lifecycle", stag + ">>>>onAnimationStart");
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        YiniuLog.log("fragment_Lifecycle", stag + ">>>>onAnimationEnd");
        super.onAnimationEnd(animation);
        // Only the enter animation leads here. onFragmentEnterAnimationEnd calls initView only if
        // the fragment is still attached.
        if (animation.equals(rightEnterAnim)) {
            onFragmentEnterAnimationEnd();
        }
    }


    /**
     * Works only when the layout contains no_network_view. Its refresh button then calls
     * requestPageMainData, which subclasses override to reload.
     */
    private void initNoNetworkView() {
        NoNetworkView noNetworkView = (NoNetworkView) findViewById(R.id.no_network_view);
        if (noNetworkView != null) {
            noNetworkView.setOnBtnRefreshClickListener(new NoNetworkView.OnBtnRefreshClickListener() {
                @Override
                public void onClick(View view) {
                    requestPageMainData();
                }
            });
        }
    }

    /**
     * 添加网络请求
     */
    protected void requestPageMainData() {
    }

    /**
     * getActivity() is null once detached, so this may only be called while attached.
     */
    protected void runOnUiThread(Runnable runnable) {
        getActivity().runOnUiThread(runnable);
    }

    public void showNotificationBar(String notification) {
        // isForceHideNotificationBar defaults to true, so the bar appears only for subclasses that
        // override it to return false.
        if (!isForceHideNotificationBar()) {
            mYiniuActivity.showNotificationBar(notification);
        }
    }

    public void hideNotificationBar() {
        mYiniuActivity.hideNotificationBar();
    }

    protected boolean isForceHideNotificationBar() {
        return true;
    }

    public boolean isCanBackPressed() {
        return true;
    }

    /**
     * While this fragment is not on top and the hook allows it, callers get a YiniuUIHandler
     * wrapping the parent handler, created once and then reused. When the fragment is on top, they
     * get the parent handler directly.
     */
    @Override
    public Handler getUIThreadHandler() {
        Handler handler;
        if (!isStackTopFragment() && isUseYiniuUIHandler()) {
            if (this.yiniuUIHandler == null) {
                this.yiniuUIHandler = new YiniuUIHandler(super.getUIThreadHandler());
            }
            handler = this.yiniuUIHandler;
        } else {
            handler = super.getUIThreadHandler();
        }
        return handler;

    }

    /**
     * If the wrapping handler was ever created, it is told to send all its messages when the page
     * refreshes.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();
        if (yiniuUIHandler != null) {
            yiniuUIHandler.sendAllMessage();
        }
    }

    /***
     * 是否使用自定义的UIHandler{@link com.quabelor.app.parent.YiniuUIHandler}
     */
    public boolean isUseYiniuUIHandler() {
        return true;
    }

    /**
     * Nothing is posted when no event bus is available. Otherwise the event reaches registered
     * subscribers, including onYiniuFragmentAction on other fragments.
     */
    public void postYiniuFragmentAction(String eventaction, Object ob) {
        if (getEventBus() != null) {
            getEventBus().post(produceYiniuFragmentActionEvent(eventaction, ob));
        }
    }

    public YiniuFragmentActionEvent produceYiniuFragmentActionEvent(final String eventaction,
                                                                    final Object ob) {
        return new YiniuFragmentActionEvent(eventaction, ob);
    }

	/** featch Yiniu Event **/

    @Subscribe
    public void onYiniuFragmentAction(YiniuFragmentActionEvent ye) {
        // Null events are ignored; subclasses react by overriding onFragmentActionEvent.
        if (ye != null)
            onFragmentActionEvent(ye);
    }

    protected void onFragmentActionEvent(YiniuFragmentActionEvent ye) {
    }


    /**
     * Both helpers forward to the callback returned by getFragmentCallBack, and do nothing when
     * there is none.
     */
    protected void onFragmentCallBackAction(Object object) {
        if (getFragmentCallBack() != null) {
            getFragmentCallBack().onFragmentAction(object);
        }
    }

    protected void onFragmentCallBackFinish(Object object) {
        if (getFragmentCallBack() != null) {
            getFragmentCallBack().onFragmentFinish(object);
        }
    }

}
