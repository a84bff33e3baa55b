/*
 * Implements the common request source on top of a BaseRemoteLoader bound to ICommonApi. Each
 * public entry point validates its input and reports problems straight to the callback. Otherwise
 * it builds an Observable from the service API and hands it to request or requestString. request
 * passes the response through ParserFunc into BaseSubscribe, while requestString reads the raw
 * body through ParserStringFunc into BaseStringSubscribe. Both subscribe on the io scheduler and
 * observe on the Android main thread. doCancelHttpTask cancels the queued and running calls on the
 * shared OkHttp client.
 */
package com.lib.http.common;

import android.text.TextUtils;

import com.lib.common.host.HostHelper;
import com.lib.common.util.EventBusUtils;
import com.lib.http.base.BaseRemoteLoader;
import com.lib.http.base.BaseStringSubscribe;
import com.lib.http.base.BaseSubscribe;
import com.lib.http.base.ParserFunc;
import com.lib.http.base.ParserStringFunc;
import com.lib.http.bean.BaseReq;
import com.lib.http.callback.HttpCallback;
import com.lib.http.common.api.ICommonApi;
import com.lib.http.common.api.ICommonSource;
import com.lib.http.mgr.OkHttpClientMgr;
import com.lib.utils.network.NetworkUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseCommonRemoteLoader extends BaseRemoteLoader<ICommonApi>
        implements ICommonSource {

    /**
     * Shared by all subclasses and instances, starting at 0; AtomicInteger lets any thread
     * increment it without locking.
     */
    public final static AtomicInteger AUTO_INCREMENT = new AtomicInteger(0);

	protected BaseCommonRemoteLoader() {
        // Passing ICommonApi.class binds getServiceApi to that interface; the other constructors
        // also pick the base URL directly or by an int key, as BaseRemoteLoader interprets it.
        super(ICommonApi.class);
	}

    protected BaseCommonRemoteLoader(String baseUrl) {
        super(ICommonApi.class, baseUrl);
	}

    protected BaseCommonRemoteLoader(int key) {
        super(ICommonApi.class, key);
	}

    @Override
    public void postWithForm(
            BaseReq req,
            HttpCallback callBack) {
        // Only req and its path are checked here; connectivity is not tested before this call.
        if (null == req || TextUtils.isEmpty(req.getUrlPath())) {
            if (callBack != null) {
                // The callback's onError is wrapped so that an exception thrown by caller code is
                // printed and does not reach the requester.
                try {
                    callBack.onError(201, new Throwable("req or url path is " +
                            "empty"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return;
		}

        // The request body is req.toString(), sent as a string beside the path.
        request(getServiceApi().postWithForm(req.getUrlPath(), req.toString()), callBack);
	}

    @Override
    public void post(BaseReq req, HttpCallback callback) {
        // Delegates with isEncrypt set to false.
        post(req, callback, false);
	}

    @Override
    public void post(String urlPath, Map<String, Object> params, HttpCallback callBack) {
        // Offline, code 203 is reported and an EventBus event with code 3001 is posted, both only
        // when a callback exists. Both sit in one try, so if onError throws, the event is skipped.
        if (!NetworkUtil.isNetworkConnected(
                        HostHelper.getInstance().getAppContext())) {
            if (callBack != null) {
                try {
                    callBack.onError(203, new Throwable("网络已断开"));
                    EventBus.getDefault().post(new EventBusUtils.Events(3001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return;
		}

        if (TextUtils.isEmpty(urlPath)) {
            if (callBack != null) {
                try {
                    callBack.onError(201, new Throwable("req or url path is " +
                            "empty"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return;
		}

        // A null params becomes an empty map, so the API call always gets a non-null map.
        if (params == null) {
            params = new HashMap<>();
        }

        request(getServiceApi().post(urlPath, params), callBack);
	}

    @Override
    public void get(String urlPath, Map<String, Object> params, HttpCallback callBack) {
        if (!NetworkUtil.isNetworkConnected(
                        HostHelper.getInstance().getAppContext())) {
            if (callBack != null) {
                try {
                    callBack.onError(203, new Throwable("网络已断开"));
                    EventBus.getDefault().post(new EventBusUtils.Events(3001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return;
		}

        if (TextUtils.isEmpty(urlPath)) {
            if (callBack != null) {
                try {
                    callBack.onError(201, new Throwable("req or url path is " +
                            "empty"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return;
		}

        if (params == null) {
            params = new HashMap<>();
        }

        request(getServiceApi().get(urlPath, params), callBack);

	}

    @Override
    public void post(BaseReq req, HttpCallback callBack, boolean isEncrypt) {
        // The connectivity check runs before the req check, so an offline device with a null req
        // gets 203, not 201.
        if (!NetworkUtil.isNetworkConnected(
                        HostHelper.getInstance().getAppContext())) {
            if (callBack != null) {
                try {
                    callBack.onError(203, new Throwable("网络已断开"));
                    EventBus.getDefault().post(new EventBusUtils.Events(3001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return;
		}

        if (null == req || TextUtils.isEmpty(req.getUrlPath())) {
            if (callBack != null) {
                try {
                    callBack.onError(201, new Throwable("req or url path is " +
                            "empty"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return;
		}

        // The delegated overload runs the connectivity and empty-path checks again before sending.
        post(req.getUrlPath(), req.getRequestParams(), callBack);
	}

    @Override
    public void get(BaseReq req, HttpCallback callBack) {
        // No connectivity check happens at this level, so a null req yields 201 even when offline;
        // connectivity is checked in the delegated overload.
        if (null == req || TextUtils.isEmpty(req.getUrlPath())) {
            if (callBack != null) {
                try {
                    callBack.onError(201, new Throwable("req or url path is " +
                            "empty"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return;
		}
        get(req.getUrlPath(), req.getRequestParams(), callBack);
	}

    /**
     * Raw Observable types let the ParserFunc output reach BaseSubscribe, which is typed for
     * ApiResult. The try covers only assembly and subscription; failures during the call arrive in
     * BaseSubscribe.onError instead.
     */
    private void request(Observable observable, HttpCallback callBack) {
        try {
            observable.compose(schedulersTransformer())
                    .map(new ParserFunc(callBack))
                    .subscribe(new BaseSubscribe(callBack));
		} catch (Exception e) {
            e.printStackTrace();
		}
	}

    @Override
    public void getString(String urlPath, Map<String, Object> params, HttpCallback callBack) {
        if (!NetworkUtil.isNetworkConnected(
                        HostHelper.getInstance().getAppContext())) {
            if (callBack != null) {
                try {
                    callBack.onError(203, new Throwable("网络已断开"));
                    EventBus.getDefault().post(new EventBusUtils.Events(3001));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return;
		}

        if (TextUtils.isEmpty(urlPath)) {
            if (callBack != null) {
                try {
                    callBack.onError(201, new Throwable("req or url path is " +
                            "empty"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return;
		}

        if (params == null) {
            params = new HashMap<>();
        }

        requestString(getServiceApi().get(urlPath, params), callBack);
	}

    private void requestString(Observable observable, HttpCallback callBack) {
        try {
            observable.compose(schedulersTransformer())
                    .map(new ParserStringFunc(callBack))
                    .subscribe(new BaseStringSubscribe(callBack));
		} catch (Exception e) {
            e.printStackTrace();
		}
	}

    /**
     * Protected so subclasses can change threading. Because map is applied after this
     * transformer's observeOn, parsing and subscriber callbacks run on the main thread, while
     * subscription and disposal use io.
     */
    protected ObservableTransformer schedulersTransformer() {
        return new ObservableTransformer() {
            @Override
            public ObservableSource apply(Observable upstream) {

                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
			}
		};
	}

    /**
     * Static and independent of any loader instance; it acts on the client held by OkHttpClientMgr
     * and does nothing when that client is null.
     */
    public static void doCancelHttpTask() {
        OkHttpClient client = OkHttpClientMgr.getIns().getClient();
        if (null != client) {
            try {
                client.dispatcher().cancelAll();
                // After cancelAll, these loops cancel any call the dispatcher still lists as
                // queued or running.
                for (Call call : client.dispatcher().queuedCalls()) {
                    call.cancel();
				}
                for (Call call : client.dispatcher().runningCalls()) {
                    call.cancel();
				}
			} catch (Exception e) {
                // Any exception raised during cancellation is printed and swallowed, so callers
                // never see it.
                e.printStackTrace();
			}

		}

	}
}
