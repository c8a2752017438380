/*
 * Drives page navigation for an activity that hosts fragments in a tab container and a full-screen
 * container, and mirrors what is shown in a FragmentStack of records that each carry a group index
 * and a child index. A start request goes through startFragmentOnUIThread, which sets
 * mIsFragmentStarting and posts MSG_START_FRAGMENT. handleUIThreadMessage then runs
 * startFragmentInner and transateFragment, and a follow-up MSG_CALLBACK_FRAGMENT_STARTING clears
 * the flag, so only one start is in flight and back presses are ignored in the meantime. Back
 * presses pop records and remove, hide or show fragments so that the new top record's page is
 * visible. The record stack is saved to and restored from the instance-state bundle.
 */
package com.quabelor.app.parent.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewConfiguration;

import com.quabelor.app.common.util.log.YiniuLog;
import com.quabelor.app.parent.YiniuFragment;
import com.quabelor.app.parent.fragment.FragmentCallBack;
import com.quabelor.app.parent.fragment.FragmentLifeCycleListener;
import com.quabelor.app.parent.stack.FragmentStack;
import com.quabelor.app.parent.stack.FragmentStackRecord;
import com.quabelor.app.parent.stack.SaveInstanceStateData;
import com.quabelor.uiframework.R;

import java.util.ArrayList;

public abstract class AbstractYiniuActivity extends AbstractFragmentActivity implements FragmentStack.onFragmentStackChangeListener {

    /**
     * Message codes handled by handleUIThreadMessage; MSG_FINISH_FRAGMENT is accepted there but
     * does nothing.
     */
    private static final int MSG_START_FRAGMENT = 1;

    private static final int MSG_FINISH_FRAGMENT = 2;

    private static final int MSG_FRAGMENT_SELF_ASYNC = 3;

    private static final int MSG_PRINT_STACK_RECORDS = 4;

    private static final int MSG_CALLBACK_FRAGMENT_STARTED = 5;

    private static final int MSG_CALLBACK_FRAGMENT_STARTING = 6;

    /**
     * Bundle key under which onSaveInstanceState stores the serialized record stack and from which
     * onCreate reads it back.
     */
    private static final String KEY_FRAGMENT_STACK_RECOEDS = "KEY_FRAGMENT_STACK_RECOEDS";

    private static final int REMOVE_FRAGMENT_DURATION = 800;

    /**
     * Delay in milliseconds applied when printStackRecords posts MSG_PRINT_STACK_RECORDS.
     */
    private static final int PRINT_STACKS_DURATION = 500;

    public static final int PRESSED_STATE_DURATION = ViewConfiguration.getDoubleTapTimeout();

    /**
     * Gates printStackRecordsInner; while true, each dump logs every record and then the fragment
     * manager's names.
     */
    private boolean isPrintRecord = true;

    public enum TransactMode {
        Add, Replace
    }

    /**
     * Carries one start request from startFragmentOnUIThread to startFragmentInner as the message
     * object. outTarget is the requesting page, containerId is the target container, and
     * isFragmentGroup selects Group or Child handling.
     */
    static class FragmentInfo {
        public YiniuFragment outTarget;
        public Class<? extends YiniuFragment> inTargetCls;
        public YiniuFragment inTarget;
        public int containerId;
        public boolean hasAnim;
        public Bundle args;
        public boolean isFragmentGroup;//true:解析为频道

        public FragmentCallBack callback;
    }

    /**
     * True from the moment a start is queued until MSG_CALLBACK_FRAGMENT_STARTING is handled.
     * While it is set, further start requests are dropped and back presses are ignored.
     */
    private boolean mIsFragmentStarting = false;

    /**
     * Mirror of the navigation state. pushFirstFragmentRecord creates group 0. A channel opened
     * later gets the stack size at push time as its group index and child index 0. Pages opened
     * inside a group get the top record's child index plus one.
     */
    public FragmentStack stackRecords = new FragmentStack();

    /**
     * Attached to every fragment this class creates. Only onDetach and onHiddenChanged(true) act,
     * and both hand the start and resume hooks to whichever fragment the top record now names.
     */
    private FragmentLifeCycleListener mFragmentLifeCycleListener = new FragmentLifeCycleListener() {
        @Override
        public void onAttach(){
        }

        @Override
        public void onCreate(){
        }

        @Override
        public void onCreateView(){
        }

        @Override
        public void onViewCreated(){
        }

        @Override
        public void onActivityCreated(){
        }

        @Override
        public void onStart(){
        }

        @Override
        public void onResume(){
        }

        @Override
        public void onPause(){
        }

        @Override
        public void onStop(){
        }

        @Override
        public void onDestroyView(){
        }

        @Override
        public void onDestroy(){
        }

        @Override
        public void onDetach(){
            notifyTopFragmentLifycycleResume();
        }

        @Override
        public void onHiddenChanged(boolean hidden){
            if (hidden) {
                notifyTopFragmentLifycycleResume();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a non-null saved payload replaces the empty stack; a missing key or a null payload
        // keeps the fresh stack.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(KEY_FRAGMENT_STACK_RECOEDS)) {
                SaveInstanceStateData saveData = (SaveInstanceStateData) savedInstanceState.getSerializable(KEY_FRAGMENT_STACK_RECOEDS);
                if (saveData != null) {
                    stackRecords.setStack(saveData.getStack());
                }
                YiniuLog.log("fragmentStacks_Restore", "还原页面访问堆栈");
            }
        }
        stackRecords.setOnFragmentStackChangeListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // Stores the record stack's inner stack so onCreate can rebuild the navigation state after
        // the activity is recreated.
        if (stackRecords != null && outState != null) {
            YiniuLog.log("fragmentStacks_Restore", "保存页面访问堆栈");
            SaveInstanceStateData saveData = SaveInstanceStateData.createSaveInstanceStateData();
            saveData.setStack(stackRecords.getInnerStack());
            outState.putSerializable(KEY_FRAGMENT_STACK_RECOEDS, saveData);
        }
    }

    /**
     * 打开首页页面，首页有两级结构，频道-子页面
     *
     * @param outFragment 触发跳转的Fragment
     * @param inFragmentCls 跳转的Fragment目标类型
     * @param bundle 跳转的Fragment目标的参数
     * @param callback 跳转回调
     * 
     */
    public void startTabFragment(YiniuFragment outFragment, Class<? extends YiniuFragment> inFragmentCls, Bundle bundle, FragmentCallBack callback) {
        // Tab pages are treated as groups, so a fragment already in the manager under its class
        // name can be reused instead of created.
        startFragmentOnUIThread(outFragment, inFragmentCls, bundle, R.id.tab_content_container, true, callback);
    }

    /**
     * 打开全屏页面，全屏只有一级机构，子页面
     */
    public void startFragment(YiniuFragment outFragment, Class<? extends YiniuFragment> inFragmentCls, Bundle bundle, FragmentCallBack callback) {
        // Full-screen pages always become Child records stacked on the current top record, so the
        // record stack must not be empty.
        startFragmentOnUIThread(outFragment, inFragmentCls, bundle, R.id.full_screen_content_container, false, callback);
    }

    /**
     * Only builds the request and posts it; the work happens when handleUIThreadMessage receives
     * MSG_START_FRAGMENT. A call made while an earlier start is still pending is dropped silently,
     * and its callback never fires.
     */
    void startFragmentOnUIThread(YiniuFragment outFragment, Class<? extends YiniuFragment> inFragmentCls, Bundle bundle, int containerId, boolean isFragmentGroup, FragmentCallBack callback) {
        YiniuLog.recordTime("fragment_performance", true);
        if (!isFragmentStarting()) {
            FragmentInfo fragmentInfo = new FragmentInfo();
            fragmentInfo.outTarget = outFragment;
            fragmentInfo.inTargetCls = inFragmentCls;
            fragmentInfo.args = bundle;
            fragmentInfo.containerId = containerId;
            fragmentInfo.isFragmentGroup = isFragmentGroup;
            fragmentInfo.callback = callback;

            // Set before posting, so a second call that arrives before the message is handled is
            // rejected.
            this.mIsFragmentStarting = true;

            Message startFragmentMsg = getUIThreadHandler().obtainMessage(MSG_START_FRAGMENT, fragmentInfo);
            getUIThreadHandler().sendMessageAfterRemove(startFragmentMsg);
            YiniuLog.logTimeCost("fragment_performance", "startFragmentOnUIThread");
        }

    }

    /**
     * Synchronous start that bypasses the message queue and the starting flag. It replaces the tab
     * container's content and pushes a group 0, child 0 record for the new fragment.
     */
    protected void startFragmentImmediate(Class<? extends YiniuFragment> inFragmentCls) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        try {
            YiniuFragment f = inFragmentCls.newInstance();
            f.setFragmentName(makeFragmentNameByClass(inFragmentCls));
            f.setFragmentLifeCycleListener(mFragmentLifeCycleListener);
            // The record is pushed before the commit, so it exists even though the transaction is
            // applied later.
            pushFirstFragmentRecord(f);
            ft.replace(R.id.tab_content_container, f, f.getFragmentName());
        } catch (InstantiationException e) {
            // On instantiation failure the exception is only printed and the empty transaction is
            // still committed. No record is pushed in that case.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Same as startFragmentImmediate, but it targets the full-screen container and sets the given
     * arguments on the new fragment.
     */
    protected void startFullScreenFragmentImmediate(Class<? extends YiniuFragment> inFragmentCls, Bundle bundle) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        try {
            YiniuFragment f = inFragmentCls.newInstance();
            f.setFragmentName(makeFragmentNameByClass(inFragmentCls));
            f.setFragmentLifeCycleListener(mFragmentLifeCycleListener);
            f.setArguments(bundle);
            pushFirstFragmentRecord(f);
            ft.replace(R.id.full_screen_content_container, f, f.getFragmentName());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * The first record of a stack gets group index 0 and child index 0, and its group name and
     * record name are both the fragment name. showFragmentAndArrangeStack never discards group 0
     * records.
     */
    protected void pushFirstFragmentRecord(YiniuFragment f) {
        FragmentStackRecord groupRecord =
                new FragmentStackRecord(f.getClass(),
                        FragmentStackRecord.FragmentType.Group,
                        f.getFragmentName(), f.getFragmentName(),
                        0, 0);
        stackRecords.push(groupRecord);
    }

    void startFragmentInner(FragmentInfo info) {
        try {
            YiniuLog.logTimeCost("fragment_performance", "startFragmentInner start");
            if (!isFinishing()) {
                YiniuFragment f;
                Bundle bundle;
                // The arguments are copied into a new Bundle, so later writes to the fragment's
                // arguments leave the caller's bundle untouched. A null argument becomes an empty
                // bundle.
                if (info.args == null) {
                    bundle = new Bundle();
                } else {
                    bundle = new Bundle(info.args);
                }
                // The lookup uses the class simple name even when a custom _FragmentName is
                // supplied below.
                f = findFragmentByContainerTag(makeFragmentNameByClass(info.inTargetCls));
                // An existing fragment is reused only for a group start, and only when it does not
                // ask for a new instance. A reused fragment keeps its old arguments, so the new
                // bundle reaches only freshly created fragments.
                if (f == null || (f != null && f.isAlwaysNewInstance()) || !info.isFragmentGroup) {
                    f = info.inTargetCls.newInstance();
                    f.setArguments(bundle);
                }

                if (info.callback != null) {
                    f.setFragmentCallBack(info.callback);
                }
                if (info.isFragmentGroup) {
                    f.setFragmentType(FragmentStackRecord.FragmentType.Group);
                } else {
                    f.setFragmentType(FragmentStackRecord.FragmentType.Child);
                }
                f.setFragmentLifeCycleListener(mFragmentLifeCycleListener);

                // A non-null _FragmentName argument overrides the class-derived name, which then
                // serves as both the tag and the record name.
                if (bundle.containsKey("_FragmentName") && bundle.getString("_FragmentName") != null) {
                    f.setFragmentName(bundle.getString("_FragmentName"));
                } else {
                    f.setFragmentName(makeFragmentNameByClass(info.inTargetCls));
                }
                // When compareFragment reports that the target matches the requesting fragment, no
                // transaction runs, no started callback is posted and no stack dump is scheduled.
                if (!compareFragment(info.outTarget, f)) {
                    transateFragment(info, f);

                    // The started callback is posted rather than called, so it runs after this
                    // message has finished.
                    if (info.callback != null) {
                        Message startedMsg = getUIThreadHandler().obtainMessage(MSG_CALLBACK_FRAGMENT_STARTED);
                        startedMsg.obj = info.callback;
                        getUIThreadHandler().sendMessage(startedMsg);
                    }

                    YiniuLog.logTimeCost("fragment_performance", "startFragmentInner end");
                    printStackRecords();
                }
            }
        } catch (IllegalAccessException e) {
            // Instantiation failures are printed and swallowed; the starting flag is still cleared
            // by the follow-up message.
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks from the top down, so remove(i) never shifts a record not yet visited. Child records
     * (child index above 0) are dropped only when their fragment is found in the manager, and all
     * found tags are removed in one animated call.
     */
    public void removeFragmentGroupChildRecords() {
        ArrayList<String> removeFtags = new ArrayList<String>();
        for (int i = stackRecords.size() - 1; i >= 0; i--) {
            FragmentStackRecord record = stackRecords.get(i);
            if (record != null && record.childIndex > 0) {
                YiniuFragment f = findFragmentByContainerTag(record.getRecordName());
                if (f != null) {
                    removeFtags.add(record.getRecordName());
                    stackRecords.remove(i);
                }
            }
        }
        removeFragmentsWithAnim(removeFtags);
    }

    /**
     * For a group start, a new channel record gets a groupIndex equal to the stack size before the
     * push; for example, a size of 1 gives group 1. The fragment is shown if the manager already
     * holds it under that name and added otherwise, while a channel that already has a record is
     * simply shown. Both show paths go through showFragmentAndArrangeStack, which discards the
     * other non-zero groups.
     */
    private void transateFragment(FragmentInfo info, YiniuFragment incomeFrag) {
        FragmentStackRecord incomeRecord = findFragmentStackRecord(info.isFragmentGroup, incomeFrag);
        if (info.isFragmentGroup) {//打开频道，含有两层结构
            if (incomeRecord == null) {
                incomeRecord = new FragmentStackRecord(incomeFrag.getClass(),
                        FragmentStackRecord.FragmentType.Group,
                        incomeFrag.getFragmentName(), incomeFrag.getFragmentName(),
                        stackRecords.size(), 0);
                stackRecords.push(incomeRecord);
                boolean isFragmentInFragmentMgrExist = false;
                if (findFragmentByFragmentStackRecord(incomeRecord) != null) {
                    isFragmentInFragmentMgrExist = true;
                }
                if (isFragmentInFragmentMgrExist) {//频道已在FragmentManager中
                    showFragmentAndArrangeStack(true, incomeRecord, incomeFrag);
                } else {//频道不在FragmentManager中
                    addFragment(info.containerId, incomeFrag, incomeRecord.getRecordName());
                }
            } else {
                showFragmentAndArrangeStack(true, incomeRecord, incomeFrag);
            }
        } else {//打开子页面，子页面没有两层结构
            // A child start requires a non-empty stack, because the new record inherits the top
            // record's group.
            FragmentStackRecord topRecord = getTopFragmentStackRecord();
            // Captured before the loop below can decrement the top record's child index, so a
            // reopened page lands at the old top position.
            int topRecordChildIndex = topRecord.childIndex;
            // For a new page, a top record at group 1, child 2 gives a new record at group 1,
            // child 3.
            if (incomeRecord == null) {
                incomeRecord = new FragmentStackRecord(incomeFrag.getClass(),
                        FragmentStackRecord.FragmentType.Child, topRecord.getGroupName(),
                        incomeFrag.getFragmentName(),
                        topRecord.groupIndex, topRecord.childIndex + 1);
                stackRecords.push(incomeRecord);
            } else {//子页面已经在堆栈里面，需要重新排堆栈
                // Reopening a page already in this group moves it to the top. With children A=1,
                // B=2 and C=3 in group 1, reopening A removes A's record, shifts B to 1 and C to
                // 2, and pushes A again at child 3.
                removeFragmentByRecord(incomeRecord);
                // Reverse order keeps the indices of unvisited records valid while records are
                // removed.
                for (int i = stackRecords.size() - 1; i >= 0; i--) {//重新排列堆栈

                    FragmentStackRecord otherRecord = stackRecords.get(i);
                    if (otherRecord.groupIndex == incomeRecord.groupIndex) {//相同组
                        if (otherRecord.childIndex == incomeRecord.childIndex) {
                            stackRecords.remove(i);
                        } else if (otherRecord.childIndex > incomeRecord.childIndex) {
                            otherRecord.childIndex--;
                        }
                    }
                }
                incomeRecord = new FragmentStackRecord(incomeFrag.getClass(),
                        FragmentStackRecord.FragmentType.Child, topRecord.getGroupName(),
                        incomeFrag.getFragmentName(),
                        topRecord.groupIndex, topRecordChildIndex);
                stackRecords.push(incomeRecord);
            }
            // Child pages are always added with animation, including a reordered page whose old
            // instance was removed above.
            addFragmentWithAnim(info.containerId, incomeFrag, incomeRecord.getRecordName());
        }
    }

    /**
     * Walks the stack from the top and shows the record whose name matches. In group mode, every
     * other record outside group 0 is dropped. Child pages are removed from the manager, and other
     * channels are removed if they always want a new instance or hidden otherwise, so only group 0
     * and the incoming channel remain.
     */
    private void showFragmentAndArrangeStack(boolean isFragmentGroup, FragmentStackRecord incomeRecord, YiniuFragment incomeFrag) {
        for (int i = stackRecords.size() - 1; i >= 0; i--) {
            FragmentStackRecord record = stackRecords.get(i);
            YiniuFragment tmpF = findFragmentByFragmentStackRecord(record);
            if (record.getRecordName().equals(incomeRecord.getRecordName())) {
                showFragmentByRecord(record);
            }

            if (isFragmentGroup && !record.getRecordName().equals(incomeRecord.getRecordName())
                    && record.groupIndex != 0) {//频道
                stackRecords.remove(i);
                if (record.childIndex > 0) {
                    removeFragmentByRecord(record);
                } else if (tmpF != null) {
                    if (tmpF.isAlwaysNewInstance()) {
                        removeFragment(tmpF);
                    } else {
                        hideFragmentByRecord(record);
                    }
                }
            }
        }
    }

    /**
     * The class simple name serves as the default fragment tag and record name.
     */
    protected String makeFragmentNameByClass(Class<? extends YiniuFragment> fragmentCls) {
        return fragmentCls.getSimpleName();
    }

    public boolean isFragmentStarting() {
        return mIsFragmentStarting;
    }

    /**
     * Records and fragments are linked only by name: the record name is the tag under which the
     * fragment was added.
     */
    private YiniuFragment findFragmentByFragmentStackRecord(FragmentStackRecord record) {
        return findFragmentByContainerTag(record.getRecordName());
    }

    @Override
    public void handleUIThreadMessage(Message msg) {
        super.handleUIThreadMessage(msg);
        if (!isFinishing()) {
            switch (msg.what) {
                case MSG_START_FRAGMENT:
                    YiniuLog.logTimeCost("fragment_performance", "MSG_START_FRAGMENT");
                    FragmentInfo info = (FragmentInfo) msg.obj;

                    startFragmentInner(info);
                    // The flag is cleared by a separate message queued after this start, so
                    // requests that arrive in between are still rejected.
                    getUIThreadHandler().sendEmptyMessageAfterRemove(MSG_CALLBACK_FRAGMENT_STARTING);
                    break;
                case MSG_CALLBACK_FRAGMENT_STARTING:
                    mIsFragmentStarting = false;
                    break;
                case MSG_FINISH_FRAGMENT:
                    break;
                // This is the deferred path posted by
                // removeFragmentAndStackRecordInCurrentGroupAsync.
                case MSG_FRAGMENT_SELF_ASYNC:
					YiniuFragment f = (YiniuFragment) msg.obj;
					removeFragmentAndStackRecordInCurrentGroup(f);
                    break;
                case MSG_PRINT_STACK_RECORDS:
                    printStackRecordsInner();
                    break;
                case MSG_CALLBACK_FRAGMENT_STARTED:
                    FragmentCallBack callback = (FragmentCallBack) msg.obj;
                    if (callback != null) {
                        callback.onFragmentStarted();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected String getStackTopFragmentName() {
        int size = stackRecords.size();
        if (size > 0) {
            FragmentStackRecord record = stackRecords.peek();
            YiniuFragment f = findFragmentByFragmentStackRecord(record);
            if (f != null) {
                return f.getFragmentName();
            }
        }
        return "";
    }

    /**
     * Group lookups match the fragment name directly, and child lookups match
     * groupName$fragmentName under the current top record's group. The loop does not break, so
     * among duplicates the last match in iteration order wins; null means the page is not
     * recorded.
     */
    private FragmentStackRecord findFragmentStackRecord(boolean isFragmentGroup, YiniuFragment f) {
        FragmentStackRecord result = null;
        String recordName;
        if (isFragmentGroup) {
            recordName = f.getFragmentName();
        } else {
            FragmentStackRecord topRecord = getTopFragmentStackRecord();
            recordName = topRecord.getGroupName() + "$" + f.getFragmentName();
        }
        for (FragmentStackRecord record : stackRecords.getInnerStack()) {
            if (record.getRecordName().equals(recordName)) {
                result = record;
            }
        }
        return result;
    }

    public FragmentStackRecord getTopFragmentStackRecord() {
        return !stackRecords.empty() ? stackRecords.peek() : null;
    }

    /**
     * Drops records only and leaves fragments in the manager untouched.
     */
    public void clearFragmentStackRecords() {
        clearFragmentStackRecordsWithoutFirst();
    }

    private void clearFragmentStackRecordsWithoutFirst() {
        for (int i = stackRecords.size() - 1; i >= 0; i--) {
            FragmentStackRecord record = stackRecords.get(i);
            // A record survives when its group index or its child index is 0; for example, (0,3)
            // and (2,0) stay while (2,1) is removed.
            if (record.groupIndex != 0 && record.childIndex != 0) {
                stackRecords.remove(i);
            }
        }
    }

    private FragmentStackRecord popFragmentStackRecord() {
        return stackRecords.pop();
    }

    @Override
    public void onBackPressed() {
        doForBackPressed(false);
    }

    /**
     * Ignored while a start is pending. The top fragment can veto a non-forced press through
     * isCanBackPressed, and an onBackPressed that returns true consumes the press even when
     * forced. With no records the press does nothing, and the activity's own back handling is not
     * called here.
     */
    public void doForBackPressed(boolean forceBackPressed) {
        if (!isFragmentStarting()) {
            FragmentStackRecord toprecord = getTopFragmentStackRecord();
            if (toprecord != null) {
                YiniuFragment topFragment = findFragmentByFragmentStackRecord(toprecord);
                //允许fragment处理backpressed
                if (topFragment != null && ((!forceBackPressed && !topFragment.isCanBackPressed()) || (topFragment.onBackPressed()))) {
                    return;
                }
                // A child page is popped and removed with animation, revealing whatever lies
                // beneath it.
                if (toprecord.childIndex > 0) {
                    if (topFragment != null) {
                        popFragmentStackRecord();
                        if (topFragment.isAlwaysNewInstance() || toprecord.childIndex > 0) {
                            removeFragmentWithAnim(topFragment);
                        } else {
                            hideFragmentWithAnim(topFragment);
                        }
                    }
                } else if (toprecord.childIndex == 0) {
                    if (topFragment != null) {
                        popFragmentStackRecord();
                        if (topFragment.isAlwaysNewInstance() || toprecord.childIndex > 0) {
                            removeFragment(topFragment);
                        } else {
                            hideFragment(topFragment);
                        }
                    }
                    FragmentStackRecord nextRecord = getTopFragmentStackRecord();
                    if (nextRecord == null) {
                        return;
                    } else {
                        YiniuFragment nextFragment = findFragmentByFragmentStackRecord(nextRecord);
                        if (nextFragment != null) {
                            showFragment(nextFragment);
                        } else {
                            //页面不在FragmentManager中，重新创建
                            try {
                                YiniuFragment newNextFragment = nextRecord.getFragmentCls().newInstance();
                                // The re-created fragment is added under the record name, so later
                                // lookups by record still find it.
                                addFragment(R.id.tab_content_container, newNextFragment, nextRecord.getRecordName());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            // The early returns above skip this dump.
            printStackRecords();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Each record helper commits its own transaction allowing state loss, and does nothing when
     * the record's fragment is not in the manager.
     */
    private void removeFragmentByRecord(FragmentStackRecord record) {
        if (record != null) {
            YiniuFragment f = findFragmentByFragmentStackRecord(record);
            if (f != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.remove(f);
                ft.commitAllowingStateLoss();
            }
        }
    }

    private void hideFragmentByRecord(FragmentStackRecord record) {
        if (record != null) {
            YiniuFragment f = findFragmentByFragmentStackRecord(record);
            if (f != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.hide(f);
                ft.commitAllowingStateLoss();
            }
        }

    }

    /**
     * Marks the record visible and plays push_right_in on entry when the fragment asks for an
     * animation.
     */
    private void showFragmentByRecord(FragmentStackRecord record) {
        if (record != null) {
            YiniuFragment f = findFragmentByFragmentStackRecord(record);
            if (f != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (f.hasTransactAnimate()) {
                    ft.setCustomAnimations(R.anim.push_right_in, -1);
                }
                ft.show(f);
                record.setVisible(true);
                ft.commitAllowingStateLoss();
            }
        }

    }

    /**
     * Defers removeFragmentAndStackRecordInCurrentGroup to a later UI-thread message, so the
     * removal happens after the caller's current code returns.
     */
    public void removeFragmentAndStackRecordInCurrentGroupAsync(YiniuFragment f) {
        Message msgRemoveSelf = getUIThreadHandler().obtainMessage(MSG_FRAGMENT_SELF_ASYNC);
        msgRemoveSelf.obj = f;
        getUIThreadHandler().sendMessageAfterRemove(msgRemoveSelf);
    }

    /**
     * Removes the fragment and drops records named topGroup$fragmentName, so only pages in the top
     * record's group are cleared from the stack. With no top record or a null fragment, nothing
     * happens.
     */
    public void removeFragmentAndStackRecordInCurrentGroup(YiniuFragment f) {
        FragmentStackRecord topRecord = getTopFragmentStackRecord();
        if (topRecord != null && f != null) {
            removeFragment(f);
            for (int i = stackRecords.size() - 1; i >= 0; i--) {
                FragmentStackRecord record = stackRecords.get(i);
                if (record.getRecordName().equals(topRecord.getGroupName() + "$" + f.getFragmentName())) {
                    stackRecords.remove(i);
                }
            }
        }
    }

    /**
     * Schedules MSG_PRINT_STACK_RECORDS after PRINT_STACKS_DURATION milliseconds instead of
     * logging at once.
     */
    private void printStackRecords() {
        getUIThreadHandler().sendEmptyMessageDelayedAfterRemove(MSG_PRINT_STACK_RECORDS, PRINT_STACKS_DURATION);
    }

    private void printStackRecordsInner() {
        if (isPrintRecord) {
            for (FragmentStackRecord record : stackRecords.getInnerStack()) {
                YiniuLog.log("fragmentStacks", "name:" + record.getRecordName() + ">>>groupindex:" + record.groupIndex + ">>>childindex:" + record.childIndex + ">>>isVisible:" + record.isVisible());
            }
            YiniuLog.log("fragmentStacks", ">>>>>>>------------------------------------------->>");
            printFragmentNamesInFragmentMgr();
        }
    }

    /**
     * Calls the top fragment's onStart and onResume directly, so the page revealed after another
     * detaches or is hidden runs its start and resume code. These are plain method calls, not
     * framework lifecycle transitions.
     */
    private void notifyTopFragmentLifycycleResume() {
        FragmentStackRecord toprecord = getTopFragmentStackRecord();
        if (toprecord != null) {
            YiniuFragment topFragment = findFragmentByFragmentStackRecord(toprecord);
            if (topFragment != null) {
                topFragment.onStart();
                topFragment.onResume();
            }
        }
    }
}
