/*
 * Wraps each backend request of the app in a static method: it builds a parameter map from its
 * arguments and from values held in Constant, hands the map with an RxJava Observer to
 * HttpRetrofit, and reports the outcome to a ResultCallBack as a success flag plus a string. On
 * success most methods serialize response_data back to JSON text with FastjsonUtils and pass that
 * text on, while getAdaptText and onPayMethods pass the whole raw reply. Failures that carry an
 * error code go through onTokenInvalid, which starts a login or registration with no callback, and
 * onRegister and onLogin in turn call each other with no callback, so session state in Constant is
 * repaired in the background. Order requests share the order code that onOrderCodeAndPaymentData
 * stores in Constant, so that call has to run before the payment result, refund, complete and
 * counter calls.
 */
package com.zalroria.cranepark.utils;

import android.content.Context;
import android.os.Build;

import com.zalroria.cranepark.bean.AdaptTextBean;
import com.zalroria.cranepark.entity.BaseEntity;
import com.zalroria.cranepark.entity.CompleteEntity;
import com.zalroria.cranepark.entity.LoginEntity;
import com.zalroria.cranepark.entity.OrderRecord;
import com.zalroria.cranepark.entity.OrderPayEntity;
import com.zalroria.cranepark.entity.PayMethodEntity;
import com.zalroria.cranepark.entity.PayResultEntity;
import com.zalroria.cranepark.entity.RefundEntity;
import com.zalroria.cranepark.entity.RegisterEntity;
import com.zalroria.cranepark.interfaces.ResultCallBack;
import com.zalroria.cranepark.okhttp.HttpRetrofit;
import com.zalroria.cranepark.okhttp.RetrofitServiceManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * Holds no fields of its own and every method is static. Values such as the token, account,
 * customer id and order code pass from one request to the next only through Constant.
 */
public class RequestDataCom {

    /**
     * Registers this device with its model name, phone_systems 1 and the OS release. On success it
     * saves the registration status, app UUID, account and customer id into Constant, and onLogin
     * then reads them to log in.
     */
    public static void onRegister(final ResultCallBack back) {
        HashMap params = new HashMap<>();
        params.put("mobile_brand", Build.MODEL);
        params.put("phone_systems", 1);

        params.put("sys_version_code", Build.VERSION.RELEASE);

        // Results come back through this anonymous Observer. onSubscribe and onComplete are empty,
        // so the Disposable is not kept and the request cannot be cancelled from here.
        HttpRetrofit.onRegister(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    // Success needs both is_success equal to 1 and a non-null response_data. Any
                    // other reply, including is_success 1 with no data, is reported as a failure
                    // with an empty message.
                    if (data.getIs_success()==1&&data.getResponse_data()!=null){
                        // response_data arrives as a generic object, so it is serialized to JSON
                        // text and then parsed again into the typed entity. The callback receives
                        // the same text.
                        String response = FastjsonUtils.toJson(data.getResponse_data());
                        RegisterEntity entity = FastjsonUtils.fromJson(response, RegisterEntity.class);
                        Constant.setRegisterStatus(true);
                        // Concatenating with an empty string stores these values as strings,
                        // whatever type the entity getters return.
                        Constant.setAppUUID(""+entity.getApp_uuid());
                        Constant.setUserAccount(""+ entity.getCustomer_account());
                        Constant.setCustomerId(entity.getCustomer_id());
                        // a registration without a caller continues straight to login
                        if (back == null) {
                            // onLogin sends the account that was stored just above, so the
                            // Constant setters have to run before this call.
                            onLogin(null);
                        }
                        // When back is null this does nothing, because onResultCallBack skips a
                        // missing callback.
                        onResultCallBack(true,response,back);
                    }else {
                        onResultCallBack(false,"",back);
                    }
                }catch (Exception e){
                    // Any exception while parsing or storing ends here with the fixed busy-system
                    // message and is not passed on to the Rx chain. One example is a reply whose
                    // data does not fit RegisterEntity.
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network and transport errors from HttpRetrofit arrive here instead of in onNext,
                // and they get the same busy-system message.
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Logs in with login_method 1 and the account that onRegister saved. On success it stores the
     * login status, token, account and customer id in Constant, which later requests read as
     * str_token and customer_id.
     */
    public static void onLogin(final ResultCallBack back) {
        HashMap params = new HashMap<>();
        params.put("login_method", 1);
        params.put("customer_account", Constant.getUserAccount());

        HttpRetrofit.onLogin(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    if (data.getIs_success()==1&&data.getResponse_data()!=null){
                        String response = FastjsonUtils.toJson(data.getResponse_data());
                        LoginEntity entity = FastjsonUtils.fromJson(response, LoginEntity.class);
                        // The login status and token set here are the values that the "008" branch
                        // of onTokenInvalid clears and then restores through a new login.
                        Constant.setLoginStatus(true);
                        Constant.setToken(entity.getStr_token());
                        Constant.setUserAccount(entity.getCustomer_account());
                        Constant.setCustomerId(entity.getCustomer_id());
                        onResultCallBack(true,response,back);
                    }else {
                        // Only "012" is handled here, and not through onTokenInvalid. Going
                        // through onTokenInvalid would make an "008" failure of this login start
                        // yet another login.
                        if ("012".equals(data.getError_code())) {
                            Constant.setRegisterStatus(false);
                            // The registration runs with no callback, so on success it calls
                            // onLogin(null) again. The caller of this login still gets the failure
                            // report below right away.
                            onRegister(null);
                        }
                        onResultCallBack(false,"",back);
                    }
                }catch (Exception e){
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests language data for language_type "1" and passes the re-serialized response_data to
     * the callback.
     */
    public static void onLanguage(final ResultCallBack back) {
        HashMap params = new HashMap<>();
        params.put("language_type", "1");

        HttpRetrofit.onLanguage(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    if (data.getIs_success()==1&&data.getResponse_data()!=null){
                        String response = FastjsonUtils.toJson(data.getResponse_data());
                        onResultCallBack(true,response,back);
                    }else {
                        // Runs before the failure is reported, so an expired token or a missing
                        // account starts a background login or registration. Any other code
                        // changes nothing.
                        onTokenInvalid(data.getError_code());
                        onResultCallBack(false,"",back);
                    }
                }catch (Exception e){
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Asks the server for the current app version for os_type android.
     */
    public static void onVersion(final ResultCallBack back) {
        HashMap params = new HashMap<>();
        // The app name is chosen by the RetrofitServiceManager.isGoogle flag, so the server is
        // queried under one of two names depending on that flag.
        if (RetrofitServiceManager.isGoogle) {
            params.put("app_name", "cranepark_google");
        }else {
            params.put("app_name", "cranepark");
        }
        params.put("os_type", "android");

        HttpRetrofit.onAppVersion(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    if (data.getIs_success()==1&&data.getResponse_data()!=null){
                        String response = FastjsonUtils.toJson(data.getResponse_data());
                        onResultCallBack(true,response,back);
                    }else {
                        onTokenInvalid(data.getError_code());
                        onResultCallBack(false,"",back);
                    }
                }catch (Exception e){
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches display texts for the language and page ids stored in Constant. Unlike most methods
     * here, the Observer receives the raw reply string; it is parsed into AdaptTextBean only for
     * checking, and the whole string goes to the callback.
     */
    public static void getAdaptText(final ResultCallBack back) {
        HashMap params = new HashMap<>();
        // Both ids are converted to strings with String.valueOf before they are sent.
        params.put("language_id", String.valueOf(Constant.getLanguageId()));
        params.put("page_id", String.valueOf(Constant.getPageId()));

        HttpRetrofit.getAdaptText(params,new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                try {
                    AdaptTextBean bean = FastjsonUtils.fromJson(result, AdaptTextBean.class);
                    if (bean.getIs_success()==1&&bean.getResponse_data()!=null){
                        // The null check repeats the outer condition, so only the size matters
                        // here. An empty list counts as a failure but still passes the raw reply
                        // on, so a successful reply whose response_data is [] gives (false, full
                        // reply).
                        if (bean.getResponse_data()!=null&&bean.getResponse_data().size()>0){
                            onResultCallBack(true,result,back);
                        }else {
                            onResultCallBack(false,result,back);
                        }
                    }else {
                        onTokenInvalid(bean.getError_code());
                        onResultCallBack(false,"",back);
                    }
                }catch (Exception e){
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the QR code held in Constant to the scan endpoint and returns the device data found in
     * response_data.
     */
    public static void onMacAddress(final ResultCallBack back) {
        HashMap params = new HashMap<>();
        params.put("qr_code", Constant.getQRCode());

        HttpRetrofit.onScanQRCode(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    if (data.getIs_success()==1&&data.getResponse_data()!=null){
                        String response = FastjsonUtils.toJson(data.getResponse_data());
                        onResultCallBack(true,response,back);
                    }else {
                        onTokenInvalid(data.getError_code());
                        // A rejected reply gets a device-information error message here, where
                        // most methods in this class pass an empty string.
                        onResultCallBack(false,"デバイス情報の取得に失敗しました",back);
                    }
                }catch (Exception e){
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Queries the payment state of the order code that onOrderCodeAndPaymentData saved. Success is
     * reported only when the server says the order is paid, and only then is the local OrderRecord
     * marked "paid".
     */
    public static void onPaymentResult(Context mContext, final ResultCallBack back) {
        HashMap params = new HashMap<>();
        params.put("order_no", Constant.getOrderCode());

        HttpRetrofit.onPayResult(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    if (data.getIs_success()==1&&data.getResponse_data()!=null){
                        String response = FastjsonUtils.toJson(data.getResponse_data());
                        PayResultEntity entity = FastjsonUtils.fromJson(response, PayResultEntity.class);
                        // A reply can succeed as a request yet show the order as unpaid. That case
                        // returns false together with the response text, so the caller can read
                        // the details.
                        if (entity.isOrder_payment_status()){
                            onResultCallBack(true,response,back);
                            // The local record is looked up by the same order code that
                            // setDatabase inserted, and is then written back with the status
                            // "paid".
                            OrderRecord orderRecord= Constant.mDbController.searchByWhere(Constant.getOrderCode());
                            orderRecord.setOrder_status("paid");
                            Constant.mDbController.updateData(orderRecord);
                        }else {
                            onResultCallBack(false,response,back);
                        }
                    }else {
                        onTokenInvalid(data.getError_code());
                        onResultCallBack(false,"",back);
                    }
                } catch (Exception e) {
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reports a machine or sensor error message together with the sensor and machine ids from
     * Constant and app_type android.
     */
    public static void onSendDriveCode(String error_message, final ResultCallBack back) {
        HashMap params = new HashMap<>();
        params.put("sensor_id", Constant.getSensorId());
        params.put("machine_id", Constant.getMachineId());
        params.put("error_message", error_message);
        params.put("app_type", "android");

        HttpRetrofit.onSendDriveCode(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    // Success needs only is_success 1, and response_data is ignored. Both outcomes
                    // of a parsed reply give an empty message, and session error codes are not
                    // checked here.
                    if (data.getIs_success()==1){
                        onResultCallBack(true,"",back);
                    }else {
                        onResultCallBack(false,"",back);
                    }
                }catch (Exception e){
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Asks for a refund of the current order, sending the order code and the login token from
     * Constant.
     */
    public static void onRefundResult(Context mContext, final ResultCallBack back) {
        HashMap params = new HashMap<>();
        params.put("order_no", Constant.getOrderCode());
        params.put("str_token", Constant.getToken());

        HttpRetrofit.onRefund(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    if (data.getIs_success()==1&&data.getResponse_data()!=null){
                        String response = FastjsonUtils.toJson(data.getResponse_data());
                        RefundEntity entity = FastjsonUtils.fromJson(response, RefundEntity.class);
                        // Success needs RefundEntity to report the refund as done. Otherwise false
                        // is returned together with the response text.
                        if (entity.isOrder_refund_status()){
                            onResultCallBack(true,response,back);
                        }else {
                            onResultCallBack(false,response,back);
                        }
                    }else {
                        onTokenInvalid(data.getError_code());
                        onResultCallBack(false,"",back);
                    }
                } catch (Exception e) {
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Lists payment methods for app_type "1". Like getAdaptText, it receives the raw reply string,
     * checks it through PayMethodEntity and forwards the whole string.
     */
    public static void onPayMethods(Context mContext, final ResultCallBack back) {
        HashMap params = new HashMap<>();
        params.put("app_type", "1");

        HttpRetrofit.onPaymentType(params,new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String result) {
                try {
                    PayMethodEntity entity = FastjsonUtils.fromJson(result, PayMethodEntity.class);
                    if (entity.getIs_success()==1&&entity.getResponse_data()!=null){
                        // A successful reply with an empty method list is reported as false, but
                        // the caller still gets the full reply text.
                        if (entity.getResponse_data()!=null&&entity.getResponse_data().size()>0){
                            onResultCallBack(true,result,back);
                        }else {
                            onResultCallBack(false,result,back);
                        }
                    }else {
                        onTokenInvalid(entity.getError_code());
                        onResultCallBack(false,"",back);
                    }
                } catch (Exception e) {
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Creates an order for the current machine with the chosen payment type and price. On success
     * setDatabase stores the new order code and merchant id in Constant and saves a local
     * OrderRecord before the callback runs.
     */
    public static void onOrderCodeAndPaymentData(final Context mContext, final String pay_type, final int pay_price, final ResultCallBack back) {
        HashMap params = new HashMap<>();
        params.put("machine_id", Constant.getMachineId());
        params.put("pay_type", pay_type);
        // pay_price is sent as an int and is later copied unchanged into
        // OrderRecord.payment_amount.
        params.put("pay_price", pay_price);

        HttpRetrofit.onOrderPaymentData(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    if (data.getIs_success()==1&&data.getResponse_data()!=null){
                        String response = FastjsonUtils.toJson(data.getResponse_data());
                        // Runs before the callback, so the caller already finds the new order code
                        // in Constant. If it throws, the catch reports a failure and no success is
                        // reported.
                        setDatabase(mContext,response,pay_price,pay_type);
                        onResultCallBack(true,response,back);
                    }else {
                        onTokenInvalid(data.getError_code());
                        onResultCallBack(false,"",back);
                    }
                } catch (Exception e) {
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends cmd_status "1" for the current order. Success is reported only when CompleteEntity
     * says the machine start time was set; otherwise false is returned with the response text.
     */
    public static void onCompleteOrder(Context mContext, final ResultCallBack back) {
        HashMap params = new HashMap<>();
        params.put("order_no", Constant.getOrderCode());
        params.put("cmd_status", "1");

        HttpRetrofit.onCompleteOrder(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    if (data.getIs_success()==1&&data.getResponse_data()!=null){
                        String response = FastjsonUtils.toJson(data.getResponse_data());
                        CompleteEntity entity = FastjsonUtils.fromJson(response, CompleteEntity.class);
                        if (entity.isMachine_set_start_datetime()){
                            onResultCallBack(true,response,back);
                        }else {
                            onResultCallBack(false,response,back);
                        }
                    }else {
                        onTokenInvalid(data.getError_code());
                        onResultCallBack(false,"",back);
                    }
                } catch (Exception e) {
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Links the current order to the sensor counter log id held in Constant. This endpoint takes
     * the order under the key order_code, while the other order calls here use order_no.
     */
    public static void onUpdateDriveCounter(Context mContext, final ResultCallBack back) {
        HashMap params = new HashMap<>();
        params.put("order_code", Constant.getOrderCode());
        params.put("sensor_counter_log_id", Constant.getSensorLogId());

        HttpRetrofit.onUpdateDriveCounter(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    if (data.getIs_success()==1&&data.getResponse_data()!=null){
                        String response = FastjsonUtils.toJson(data.getResponse_data());
                        onResultCallBack(true,response,back);
                    }else {
                        onTokenInvalid(data.getError_code());
                        onResultCallBack(false,"",back);
                    }
                } catch (Exception e) {
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests order history for one year and month, starting at startIndex.
     */
    public static void onHistoryData(Context mContext, int queryYear, int queryMonth, final int startIndex, int statusType, final ResultCallBack back) {
        HashMap params = new HashMap<>();
        params.put("query_year", queryYear);
        params.put("query_month", queryMonth);
        params.put("start_index", startIndex);
        // The page size sent is always 10, whatever the caller passes.
        params.put("limit_count",10);

        HttpRetrofit.onOrderHistory(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    if (data.getIs_success()==1&&data.getResponse_data()!=null){
                        String response = FastjsonUtils.toJson(data.getResponse_data());
                        onResultCallBack(true,response,back);
                    }else {
                        onTokenInvalid(data.getError_code());
                        onResultCallBack(false,"",back);
                    }
                } catch (Exception e) {
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests notice remark data for the customer id saved at login or registration, and returns
     * response_data as JSON text.
     */
    public static void onNoticeRemark(Context mContext, final ResultCallBack back) {
        HashMap params = new HashMap<>();
        params.put("customer_id", Constant.getCustomerId());

        HttpRetrofit.onNoticeRemark(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    if (data.getIs_success()==1&&data.getResponse_data()!=null){
                        String response = FastjsonUtils.toJson(data.getResponse_data());
                        onResultCallBack(true,response,back);
                    }else {
                        onTokenInvalid(data.getError_code());
                        onResultCallBack(false,"",back);
                    }
                } catch (Exception e) {
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fetches a range of notices for the store id in Constant. The caller chooses both the start
     * index and the count, unlike onHistoryData with its fixed 10.
     */
    public static void onNoticeList(Context mContext,final int start, int limit, final ResultCallBack back) {
        HashMap params = new HashMap<>();
        params.put("store_id", Constant.getStoreId());
        params.put("start_index", start);
        params.put("limit_count",limit);

        HttpRetrofit.onNoticeList(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    if (data.getIs_success()==1&&data.getResponse_data()!=null){
                        String response = FastjsonUtils.toJson(data.getResponse_data());
                        onResultCallBack(true,response,back);
                    }else {
                        onTokenInvalid(data.getError_code());
                        onResultCallBack(false,"",back);
                    }
                } catch (Exception e) {
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads one notice by the given id, together with the customer id from Constant.
     */
    public static void onNoticeDetail(Context mContext, String id, final ResultCallBack back) {
        HashMap params = new HashMap<>();
        params.put("notice_id", id);
        params.put("customer_id", Constant.getCustomerId());

        HttpRetrofit.onNoticeDetail(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    if (data.getIs_success()==1&&data.getResponse_data()!=null){
                        String response = FastjsonUtils.toJson(data.getResponse_data());
                        onResultCallBack(true,response,back);
                    }else {
                        onTokenInvalid(data.getError_code());
                        onResultCallBack(false,"",back);
                    }
                } catch (Exception e) {
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the given list of strings under list_order in a single request. The map is sized for
     * that one entry.
     */
    public static void onCheckOrder(List<String> list, final ResultCallBack back) {
        HashMap params = new HashMap<>(1);
        params.put("list_order", list);

        HttpRetrofit.onCheckOrder(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    if (data.getIs_success()==1&&data.getResponse_data()!=null){
                        String response = FastjsonUtils.toJson(data.getResponse_data());
                        onResultCallBack(true,response,back);
                    }else {
                        onTokenInvalid(data.getError_code());
                        onResultCallBack(false,"",back);
                    }
                } catch (Exception e) {
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * Sends a request for the current machine id.
     */
    public static void onCallManager(final ResultCallBack back) {
        HashMap params = new HashMap<>(1);
        params.put("machine_id", Constant.getMachineId());

        HttpRetrofit.onCallManager(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    // Unlike most methods, success needs only is_success 1. A reply without
                    // response_data still counts as a success, and whatever FastjsonUtils makes of
                    // the missing data is passed on.
                    if (data.getIs_success()==1){
                        String response = FastjsonUtils.toJson(data.getResponse_data());
                        onResultCallBack(true,response,back);
                    }else {
                        onTokenInvalid(data.getError_code());
                        onResultCallBack(false,"",back);
                    }
                } catch (Exception e) {
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reports sales counters for the current machine, together with the account, customer id and
     * token from Constant.
     */
    public static void onSendSalesNumber(int sensor_counter_five_hundred, int sensor_counter_one_hundred, int sensor_counter_fifty, int online_sales_amount, int online_test_amount, final ResultCallBack back) {
        // The arguments come in the order five hundred, one hundred, fifty, which is the reverse
        // of the insertion order below, so callers must pass the five-hundred count first.
        HashMap params = new HashMap<>(10);
        params.put("user_account", Constant.getUserAccount());
        params.put("customer_id", Constant.getCustomerId());
        params.put("str_token", Constant.getToken());
        params.put("machine_id", Constant.getMachineId());
        // The ten, one thousand, five thousand and ten thousand counters are always sent as 0.
        // Only the fifty, one hundred and five hundred counters come from the arguments.
        params.put("sensor_counter_ten", 0);
        params.put("sensor_counter_fifty", sensor_counter_fifty);
        params.put("sensor_counter_one_hundred", sensor_counter_one_hundred);
        params.put("sensor_counter_five_hundred", sensor_counter_five_hundred);
        params.put("sensor_counter_one_thousand", 0);
        params.put("sensor_counter_five_thousand", 0);
        params.put("sensor_counter_ten_thousand", 0);
        params.put("online_sales_amount", online_sales_amount);
        params.put("online_test_amount", online_test_amount);
        // The drop count comes from Constant.getCountVal(), not from an argument.
        params.put("drop_toy_count", Constant.getCountVal());

        HttpRetrofit.onSendSalesNumber(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    if (data.getIs_success()==1&&data.getResponse_data()!=null){
                        String response = FastjsonUtils.toJson(data.getResponse_data());
                        onResultCallBack(true,response,back);
                    }else {
                        onTokenInvalid(data.getError_code());
                        onResultCallBack(false,"",back);
                    }
                } catch (Exception e) {
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests the map list using the token, account and customer id from Constant, so it depends
     * on a prior login having stored the token.
     */
    public static void getMapList(final ResultCallBack back) {
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("str_token", Constant.getToken());
        params.put("user_account", Constant.getUserAccount());
        params.put("customer_id", Constant.getCustomerId());


        HttpRetrofit.getMapList(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    if (data.getIs_success()==1&&data.getResponse_data()!=null){
                        String response = FastjsonUtils.toJson(data.getResponse_data());
                        onResultCallBack(true,response,back);
                    }else {
                        onTokenInvalid(data.getError_code());
                        onResultCallBack(false,"",back);
                    }
                } catch (Exception e) {
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the given malfunction status unchanged for the current machine and customer.
     */
    public static void onUpdateMachineStatus(int status, final ResultCallBack back) {
        HashMap<String, Object> params = new HashMap<>(3);
        params.put("malfunction_status", status);
        params.put("machine_id", Constant.getMachineId());
        params.put("customer_id", Constant.getCustomerId());
        HttpRetrofit.onUpdateMachineStatus(params,new Observer<BaseEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseEntity data) {
                try {
                    if (data.getIs_success()==1&&data.getResponse_data()!=null){
                        String response = FastjsonUtils.toJson(data.getResponse_data());
                        onResultCallBack(true,response,back);
                    }else {
                        onTokenInvalid(data.getError_code());
                        onResultCallBack(false,"",back);
                    }
                } catch (Exception e) {
                    onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
                }
            }

            @Override
            public void onError(Throwable e) {
                onResultCallBack(false,"只今システムが混み合っておりますので、もう一度操作していただくか、時間を置いてから操作してください。",back);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Parses the order reply into OrderPayEntity, stores the merchant order code and merchant id
     * in Constant, and saves a matching local OrderRecord.
     */
    private static void setDatabase(Context mContext, String response, int pay_price, String pay_type) {
        String merchant_id;
        OrderPayEntity entity = FastjsonUtils.fromJson(response, OrderPayEntity.class);
        String merchant_order_code = entity.getMerchant_order_code();
        merchant_id = entity.getMerchant_id();
        // The record below reads the order code back from Constant, so this setter has to come
        // first. It also makes the code available to the later order requests.
        Constant.setOrderCode(merchant_order_code);
        Constant.setMerchantId(merchant_id);
        //保存订单信息到本地数据库
        OrderRecord record = new OrderRecord();
        record.setUser_account(Constant.getUserAccount());
        record.setMachine_id(Constant.getMachineId());
        record.setOrder_code(Constant.getOrderCode());
        record.setPayment_amount(pay_price);
        record.setPayment_type(pay_type);

        Calendar calendar=Calendar.getInstance();
        int year=calendar.get(Calendar.YEAR);
        int month=calendar.get(Calendar.MONTH);
        int day=calendar.get(Calendar.DAY_OF_MONTH);
        int hour=calendar.get(Calendar.HOUR_OF_DAY);
        int minute=calendar.get(Calendar.MINUTE);
        int second=calendar.get(Calendar.SECOND);

        record.setCreate_date(Constant.getCurrentDate());
        // The record is written through the database controller shared in Constant.
        // onPaymentResult later finds it by the same order code.
        Constant.mDbController.insertOrReplace(record);
    }

    // "008": token expired, log in again; "012": account missing, register again
    public static void onTokenInvalid(String error_code) {
        // The literal's equals is called, so a null code is handled without error. Any other code,
        // null included, matches neither branch and does nothing.
        if ("008".equals(error_code)) {
            Constant.setLoginStatus(false);
            // Both follow-up calls pass no callback, so their outcome only changes Constant and no
            // caller is notified.
            onLogin(null);
        } else if ("012".equals(error_code)) {
            Constant.setRegisterStatus(false);
            onRegister(null);
        }
    }

    /**
     * Marks the device as unregistered, shows a long toast telling the user the account does not
     * exist, and switches the navigation bar to its first tab when one is set. It does not start a
     * registration itself.
     */
    public static void onAccountNotExist(Context mContext) {
        Constant.setRegisterStatus(false);
        ToastUtils.showLong("アカウントが存在しません。再登録してください");
        if (Constant.navigationBar != null) {
            Constant.navigationBar.selectTab(0, false);
        }
    }

    /**
     * Every public method may be called with a null back, as the background login and registration
     * are, and in that case the result is dropped here.
     */
    private static void onResultCallBack(boolean is_success, String message, ResultCallBack back) {
        if (back != null) {
            back.resultCallBack(is_success, message);
        }
    }

}
