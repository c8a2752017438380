/*
 * Shows the online payment methods for one order, lets the user pick one and starts the payment.
 * The fragment reads the order data from its arguments, fills the adapter with every
 * OnlinePaymentMethod and reselects the method stored in preferences. The confirm button saves the
 * choice and posts a message to the work thread, which requests payment data through
 * OnlinePaymentProtocol. onSuccessResponse then hands that data to PayUtil. Results come back
 * through onPayStatusChange, from the Alipay call or from WeChat broadcasts. What happens next
 * depends on fromType: the normal entry checks the order, and the community web entry broadcasts a
 * URL and closes.
 */
package com.quabelor.app.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.InjectView;

import com.evrozo.framework.core.network.listener.OnSuccessListener;
import com.evrozo.framework.core.util.FreeHandAppUtil;
import com.quabelor.app.KdpApplication;
import com.quabelor.app.R;
import com.quabelor.app.common.preference.DefaultPrefsUtil;
import com.quabelor.app.common.preference.UserInfoUtil;
import com.quabelor.app.common.response.OnlinePaymentResponse;
import com.quabelor.app.common.util.ToastUtil;
import com.quabelor.app.listener.OnRepeatClickListener;
import com.quabelor.app.parent.YiniuFragment;
import com.quabelor.app.widget.PriceText;

import java.util.HashMap;

public class OnlinePaymentListFragment extends YiniuFragment implements OnSuccessListener<OnlinePaymentResponse>,AdapterView.OnItemClickListener,OnPayStatusChangeListener {
    private static final String Tag = OnlinePaymentListFragment.class.getName();

    OnlinePaymentListAdapter adapter;
    OnlinePaymentProtocol protocol;

    @InjectView(android.R.id.list)
    ListView list;

    @InjectView(R.id.tv_real_pay)
    PriceText tv_real_pay;

    @InjectView(R.id.btn_confirm)
    Button btn_confirm;
    /**
     * Set only when confirm is pressed on a non-null item; onSuccessResponse and onPayStatusChange
     * do nothing until it is set.
     */
    OnlinePaymentMethod selectedOnlinePayment;
    /**
     * 订单编号
     */
    String orderCode;
    /**
     * 订单的支付方式
     */
    String orderPayType;


    /**
     * 支付方式来源
     */
    int fromType;
    /**
     * This is the default fromType when the arguments lack key_from_type or are absent, because
     * the int field is otherwise left at 0.
     */
    public static final int From_Type_Normal=1;

    /**
     * This is the community service web entry. It sends URLs back by broadcast instead of
     * refreshing the order list.
     */
    public static final int From_Type_CommunityService_Web=3;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.online_payment_list_fragment, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            setTitleBarText(bundle.getString("title"));
            tv_real_pay.setPrice(bundle.getFloat("real_price"));
            orderCode = bundle.getString("orderform_code");
            orderPayType = bundle.getString("pay_type");
            // With no key_from_type, getInt falls back to From_Type_Normal (1).
            fromType=bundle.getInt("key_from_type",From_Type_Normal);
        }
        btn_confirm.setText("去支付");
        btn_confirm.setOnClickListener(onClickListener);

        adapter=new OnlinePaymentListAdapter(getActivity());
        // The list always holds both enum values in declaration order, WeChat first and then
        // Alipay.
        adapter.setDatas(OnlinePaymentMethod.values());
        list.setAdapter(adapter);

        list.setOnItemClickListener(this);

        // This must run after setAdapter, because it walks the adapter items to find the stored
        // method.
        setLastSelectPayCompay();

        IntentFilter filter=new IntentFilter();
        filter.addAction("Action_Weixin_Pay_Success");
        filter.addAction("Action_Weixin_Pay_Fail");
        // The receiver is unregistered in onDestroyView, so every view creation pairs one
        // registration with one removal.
        registerReceiver(receiver, filter);
    }
    BroadcastReceiver receiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            if("Action_Weixin_Pay_Success".equals(action)){
                // WeChat outcomes map onto the same status codes as the Alipay callback: 0 for
                // success and 1 for failure.
                onPayStatusChange(0);
            }else if("Action_Weixin_Pay_Fail".equals(action)){
                onPayStatusChange(1);
            }
        }
    };
    private void setLastSelectPayCompay() {
        for (int i = 0; i < adapter.getCount(); i++) {
            OnlinePaymentMethod payMethod = (OnlinePaymentMethod) adapter.getItem(i);
            String lastPayCompay = DefaultPrefsUtil.getPayCompayName();
            // The stored name is matched on the display text, not the id. If nothing matches, the
            // adapter keeps its own default selection.
            if (payMethod != null && payMethod.paymentText.equals(lastPayCompay)) {
                adapter.setItemSelectPosition(i);
            }
        }
    }

    @Override
    public void initProtocol() {
        protocol = new OnlinePaymentProtocol();
    }

    /**
     * 查询订单状态
     */
    static final int msg_request_check_orderform_timeout = 1;

    @Override
    public void handleWorkThreadMessage(Message msg) {
        // The confirm button sends Integer.MAX_VALUE with the paymentId as obj. The request runs
        // here, off the UI thread, and its response comes back to onSuccessResponse.
        if (msg.what == Integer.MAX_VALUE) {
            HashMap<String, String> requestParams = new HashMap<String, String>();
            requestParams.put("paymentId", msg.obj + "");
            requestParams.put("userId", UserInfoUtil.getUserId());
            requestParams.put("token", UserInfoUtil.getUserToken());
            requestParams.put("orderCode", orderCode);
            protocol.execute(getActivity(), requestParams, this, null);
        }else if (msg.what==msg_request_check_orderform_timeout){

        }
    }

    @Override
    public void handleUIThreadMessage(Message msg) {
        // When orderPayType is null, the pay_type argument is composed from the chosen method. For
        // Alipay it becomes "在线支付（支付宝支付）".
        if (msg.what==Integer.MAX_VALUE-1){
            Bundle bundle=getArguments();
            if(orderPayType == null){
                bundle.putString("pay_type",PayType.Online_Payment.typeText+"（"+selectedOnlinePayment.paymentText+"）");
            }else{
                bundle.putString("pay_type",orderPayType);
            }
            if(msg.arg2 == 1){

            }
        }
    }


    @Override
    public void onSuccessResponse(OnlinePaymentResponse response) {
        KdpApplication.hideLoadingDialog();
        // A null response or a response without data just closes the loading dialog.
        if (selectedOnlinePayment != null && response != null && response.data != null) {
            if (selectedOnlinePayment.equals(OnlinePaymentMethod.Alipay_Mobile)) {
                // Alipay receives the server's parameter string, and PayUtil decodes it. WeChat
                // receives a ready PayReq built from the same data.
                PayUtil.payForAlipayMobile(getActivity(), response.data.parameter,this);
            } else if (selectedOnlinePayment.equals(OnlinePaymentMethod.Weixinpay_Mobile)) {
                PayUtil.payForWeixin(getActivity(), response.data.getPayReq(),this);
            }
        }
    }

    OnRepeatClickListener onClickListener = new OnRepeatClickListener() {
        @Override
        public void onRepeatClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_confirm) {
                // adapter.selectPos holds the row set by onItemClick or by setLastSelectPayCompay.
                OnlinePaymentMethod payment = (OnlinePaymentMethod) adapter.getItem(adapter.selectPos);
                if (payment != null) {
                    selectedOnlinePayment = payment;
                    // Saving the display text lets setLastSelectPayCompay reselect this method the
                    // next time the fragment opens.
                    DefaultPrefsUtil.setPayCompayName(payment.paymentText);
                    if(payment.equals(OnlinePaymentMethod.Weixinpay_Mobile)){
                        // If the WeChat app package is not installed, a toast is shown and no
                        // request is sent.
                        if(!FreeHandAppUtil.isPackageExist(getContext(),"com.tencent.mm")){
                            ToastUtil.shortToast(R.string.weixin_hasnot_install_tips);
                            return;
                        }else{
                            KdpApplication.showLoadingDialog(getContext(),"正在连接微信支付…");
                        }

                    }
                    Message msg = getWorkThreadHandler().obtainMessage(Integer.MAX_VALUE);
                    // handleWorkThreadMessage turns this obj into the paymentId request parameter,
                    // for example "22" for WeChat.
                    msg.obj = payment.paymentId;
                    getWorkThreadHandler().sendMessageAfterRemove(msg);
                }
            }
        }
    };



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        adapter.setItemSelectPosition(position);
    }

    //事件回调接口
    @Override
    public void onPayStatusChange(int payStatus) {
        if (selectedOnlinePayment != null&&
                (selectedOnlinePayment.equals(OnlinePaymentMethod.Alipay_Mobile)||
                selectedOnlinePayment.equals(OnlinePaymentMethod.Weixinpay_Mobile))) {
            if (0 == payStatus) {
                // On success from the normal order entry, a loading dialog is shown and the order
                // check message is posted to the work thread.
                if(fromType==From_Type_Normal){
                    //订单页面购买入口
                    KdpApplication.showLoadingDialog(getActivity(),"支付成功，正在查询订单状态…");
                    getWorkThreadHandler().sendEmptyMessage(msg_request_check_orderform_timeout);
                }else if(fromType==From_Type_CommunityService_Web){
                     // Setting this first stops onBackPressed from also broadcasting the return
                     // URL while the fragment finishes.
                     isBackPresseWhenPaySuccess=true;
                    //社区服务 页面入口
                    Intent sendIntent=new Intent("action_webcommunityservice_url_update");
                    sendIntent.putExtra("key_paysuccess_url",getArguments().getString("key_paysuccess_url"));
                    getContext().sendBroadcast(sendIntent);
                    finishFragment();
                }
            }else if (1 == payStatus) {
                // On failure, the order list is told to refresh and a toast is shown. The fragment
                // stays open so another attempt can be made.
                sendBroadcast("Action_Unfinished_Orderform_Change");
                ToastUtil.shortToast(R.string.tips_online_payment_error);
            }
        }
    }
    private boolean isBackPresseWhenPaySuccess=false;
    @Override
    public boolean onBackPressed() {
        // The normal entry always refreshes the unfinished order list. The web entry sends its
        // return URL only if payment has not already succeeded.
        if(fromType==From_Type_Normal){
            //订单页面购买入口
            sendBroadcast("Action_Unfinished_Orderform_Change");
        }else if(fromType==From_Type_CommunityService_Web){
            //社区服务 页面入口
            if(!isBackPresseWhenPaySuccess){
                Intent sendIntent=new Intent("action_webcommunityservice_url_update");
                sendIntent.putExtra("key_return_Url",getArguments().getString("key_return_Url"));
                getContext().sendBroadcast(sendIntent);
            }
        }

        // The result is true only for the normal entry; every other fromType returns false.
        return fromType==From_Type_Normal;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This undoes the registerReceiver from onViewCreated.
        unregisterReceiver(receiver);
    }
}
