/*
 * Runs the network calls behind the sign-up screens and turns each outcome into LiveData events or
 * callbacks for the view layer. Every request goes through the MoreAndUserModel made in
 * createModel, and every subscription passes its Disposable to addSubscribe. A sign-up that
 * returns a token stores the user through UserInfoManager, reports analytics and then fires
 * RegisterSuccess. Server error codes are sorted into dedicated events or into a localized message
 * from QueryCodeUtils. The public LiveData fields are the shared state that screens observe.
 */
package com.eldetec.usermodule.vm;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.eldetec.usermodule.R;
import com.eldetec.usermodule.model.MoreAndUserModel;
import com.eldetec.usermodule.utils.QueryCodeUtils;
import com.bytedance.applog.game.GameReportHelper;
import com.company.lib_core.ICallback;
import com.company.lib_core.ISwitchCallback;
import com.company.lib_core.bean.CountryPhoneBean;
import com.company.lib_core.bean.CountryPhoneEnum;
import com.company.lib_core.bean.MailRegisterStatusBean;
import com.company.lib_core.bean.MailRegisterStatusInfo;
import com.company.lib_core.bean.module_moreanduser.SMSCodeTokenResponse;
import com.company.lib_core.bean.module_moreanduser.login.GetPhoneCodeBean;
import com.company.lib_core.bean.module_moreanduser.login.PhoneLoginBean;
import com.company.lib_core.bean.module_moreanduser.login.RegisterBean;
import com.company.lib_core.bean.module_moreanduser.login.UserNameRepetBean;
import com.company.lib_core.helper.UMHelper;
import com.company.lib_core.manager.UserInfoManager;
import com.company.lib_core.network.HttpResultObserver;
import com.company.lib_core.utils.CryptUtil;
import com.cyrorex.commonlib.forjava.base.mvvm.BaseViewModel;
import com.cyrorex.commonlib.forjava.bus.event.MKLiveData;
import com.tencent.smtt.utils.Md5Utils;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Objects;

public class RegisterViewModel extends BaseViewModel<MoreAndUserModel> {
    /**
     * Fired after the user is stored, once a username or Google sign-up returns a token.
     */
    public MKLiveData<Void> RegisterSuccess = new MKLiveData<>();
    /**
     * Carries true for error code 6001 and false for 6002, from the Google path only.
     */
    public MKLiveData<Boolean> loginGoogleVerify = new MKLiveData<>();
    /**
     * Set to true when a sign-up succeeds but its data has no token, instead of logging the user
     * in.
     */
    public MKLiveData<Boolean> PhoneVerify = new MKLiveData<>();
    /**
     * Localized error text for failed username sign-up, code request and Google sign-up.
     */
    public MKLiveData<String> RegisterToast = new MKLiveData<>();
    /**
     * Set with a message when the name check returns true or fails; fired without a message when
     * it returns false.
     */
    public MKLiveData<String> RegisterNameToast = new MKLiveData<>();
    public MKLiveData<GetPhoneCodeBean.Data> sendEvent = new MKLiveData<>();
    /**
     * Fired for error code 7895 in both sign-up paths.
     */
    public MKLiveData<Void> loginDisable = new MKLiveData<>();
    /**
     * Only updated with a non-empty list; otherwise it keeps its previous value.
     */
    public MKLiveData<ArrayList<CountryPhoneEnum>> countryPhoneList = new MKLiveData<>();


    public RegisterViewModel(@NonNull Application application) {
        super(application);
    }

    @Override
    protected MoreAndUserModel createModel() {
        return new MoreAndUserModel();
    }



    /**
     * Fired from onError of the username sign-up, code request and Google sign-up; the name check
     * and the country list do not override onError.
     */
    public MKLiveData<Void> networkError = new MKLiveData<>();

    /**
     * The password is sent only as the MD5 digest from Md5Utils; promotion, channel and version
     * are passed through unchanged.
     */
    public void commitLoginQuery(Context context, String phone, String pass, String promotion, String channel, String version) {
        mModel.queryNameRegister(phone, Md5Utils.getMD5(pass), promotion, channel, version)
                .subscribe(new HttpResultObserver<RegisterBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onResponseSuccess(RegisterBean dataBeanResponse) {
                        Log.d(TAG, "onResponseSuccess: ");
                        // A response without a token leaves the user logged out: only PhoneVerify
                        // is raised and nothing is stored.
                        if (dataBeanResponse.getData().getToken() == null) {
                            PhoneVerify.setValue(true);
                        } else {
                            // Analytics get the label "normal" and UM gets "username"; the Google
                            // path uses "google" for both. The user is stored before
                            // RegisterSuccess fires.
                            GameReportHelper.onEventRegister("normal", true);
                            UserInfoManager.getInstance().login(dataBeanResponse.getData());
                            UMHelper.INSTANCE.eventRegister(getApplication(),"username");
                            RegisterSuccess.call();
                        }
                    }

                    @Override
                    public void onResponseError(RegisterBean dataBeanResponse) {
                        Log.d(TAG, "onResponseError: ");
                        // The constant is on the left of equals, so a null code falls through to
                        // the generic message instead of throwing.
                        if ("7895".equals(dataBeanResponse.getCode())) {
                            loginDisable.call();
                        } else {
                            RegisterToast.setValue(QueryCodeUtils.INSTANCE.getLoginErrorText(context, dataBeanResponse.getCode(), dataBeanResponse.getMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        networkError.call();
                    }
                });
    }

    public void userNameRepetQuery(Context context,String userName) {
        mModel.queryUserNameRepet(userName)
                .subscribe(new HttpResultObserver<UserNameRepetBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onResponseSuccess(UserNameRepetBean dataBeanResponse) {
                        Log.d(TAG, "onResponseSuccess: ");
                        // getData() is a Boolean here; true sets the
                        // sscore_sdk_register_user_not_use string as the message.
                        if(dataBeanResponse.getData()){
                            RegisterNameToast.setValue(context.getString(R.string.sscore_sdk_register_user_not_use));
                        }else {
                            RegisterNameToast.call();
                        }
                    }
                    @Override
                    public void onResponseError(UserNameRepetBean dataBeanResponse) {
                        Log.d(TAG, "onResponseError: ");
                        RegisterNameToast.setValue(QueryCodeUtils.INSTANCE.getLoginErrorText(context,dataBeanResponse.getCode(),dataBeanResponse.getMsg()));
                    }

                });
    }

    /**
     * Two requests in sequence: an SMS token is fetched first, and its data, encrypted by
     * CryptUtil, becomes the last argument of the code request, so a failed token call means no
     * code request is made.
     */
    public void getPhoneCode(Context context, String phoneCodeStr, String phoneStr, String type) {
        mModel.getSMSCodeToken()
                .flatMap((Function<SMSCodeTokenResponse, ObservableSource<GetPhoneCodeBean>>)
                        tokenResponse -> mModel.getPhoneCode(phoneCodeStr, phoneStr, type, CryptUtil.encrypt(tokenResponse.getData())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultObserver<GetPhoneCodeBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onResponseSuccess(GetPhoneCodeBean dataBeanResponse) {
                        Log.d(TAG, "onResponseSuccess: ");
                        sendEvent.postValue(dataBeanResponse.getData());
                    }

                    @Override
                    public void onResponseError(GetPhoneCodeBean dataBeanResponse) {
                        Log.d(TAG, "onResponseError: ");
                        RegisterToast.setValue(QueryCodeUtils.INSTANCE.getLoginErrorText(context, dataBeanResponse.getCode(), dataBeanResponse.getMsg()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        networkError.call();
                    }
                });
    }

    public void commitGoogleLoginQuery(Context context,
                                       String googleToken,
                                       String email,
                                       String name,
                                       String promotion,
                                       String version,
                                       ICallback callback) {
        // promotion and version are passed through; context is used only for error text and
        // callback only for code 5001.
        mModel.queryGoogleLogin(googleToken,
                email,
                name,
                promotion,
                version)
                .subscribe(new HttpResultObserver<PhoneLoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onResponseSuccess(PhoneLoginBean dataBeanResponse) {
                        Log.d(TAG, "onResponseSuccess: ");
                        // Same token rule as the username sign-up: no token means PhoneVerify
                        // instead of a login.
                        if (dataBeanResponse.getData().getToken() == null) {
                            PhoneVerify.setValue(true);
                        } else {
                            GameReportHelper.onEventRegister("google", true);
                            UserInfoManager.getInstance().login(dataBeanResponse.getData());
                            UMHelper.INSTANCE.eventRegister(getApplication(),"google");
                            RegisterSuccess.call();
                        }
                    }

                    @Override
                    public void onResponseError(PhoneLoginBean dataBeanResponse) {
                        Log.d(TAG, "onResponseError: ");
                        // Codes are checked in order: 7895, then 6001 or 6002, then 5001; any
                        // other code, null included, becomes a toast. Example: code "6002" posts
                        // false to loginGoogleVerify and shows no toast.
                        if ("7895".equals(dataBeanResponse.getCode())) {
                            loginDisable.call();
                        } else if ("6001".equals(dataBeanResponse.getCode()) || "6002".equals(dataBeanResponse.getCode())) {
                            loginGoogleVerify.postValue("6001".equals(dataBeanResponse.getCode()));
                        } else if("5001".equals(dataBeanResponse.getCode())){
                            callback.call();
                        }
                        else {
                            RegisterToast.setValue(QueryCodeUtils.INSTANCE.getLoginErrorText(context, dataBeanResponse.getCode(), dataBeanResponse.getMsg()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        networkError.call();
                    }
                });
    }

    /**
     * Each outcome calls callback exactly once: the server's status when data is present, else the
     * same fallback MailRegisterStatusInfo(2, 2) for missing data, an error response or a network
     * failure, so the caller always gets an answer.
     */
    public void getMailRegisterStatus(ISwitchCallback callback) {
        mModel.getMailRegisterStatus().subscribe(new HttpResultObserver<MailRegisterStatusBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onResponseSuccess(MailRegisterStatusBean mailRegisterStatusBean) {
                if (mailRegisterStatusBean.getData() != null) {
                    callback.call(mailRegisterStatusBean.getData());
                } else {
                    callback.call(new MailRegisterStatusInfo(2, 2));
                }
            }

            @Override
            public void onResponseError(MailRegisterStatusBean mailRegisterStatusBean) {
               callback.call(new MailRegisterStatusInfo(2, 2));
            }

            @Override
            public void onError(Throwable e) {
                callback.call(new MailRegisterStatusInfo(2, 2));
            }
        });
    }

    public void initSystemConfigConstant() {
        mModel.initSystemConfigConstant().subscribe(new HttpResultObserver<CountryPhoneBean>() {
            @Override
            public void onResponseSuccess(CountryPhoneBean countryPhoneBean) {
                // Posts only when data exists and its country list is non-empty.
                if (countryPhoneBean.getData() != null && !Objects.requireNonNull(countryPhoneBean.getData().getCountryPhoneEnum()).isEmpty()) {
                    countryPhoneList.postValue(countryPhoneBean.getData().getCountryPhoneEnum());
                }
            }

            @Override
            public void onResponseError(CountryPhoneBean t) {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addSubscribe(d);
            }
        });
    }

}
