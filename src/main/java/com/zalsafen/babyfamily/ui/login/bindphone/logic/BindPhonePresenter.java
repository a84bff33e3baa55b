/*
 * Sends the two network requests of the phone-binding screen and reports each result back to its
 * view. loadVerifyCode posts the phone number to ask for a code. bindPhone posts the phone,
 * password, code and other_id values to the register endpoint and hands the returned LoginBean to
 * the view. Every callback checks getView() for null first, because a request can finish after the
 * view has been detached.
 */
package com.zalsafen.babyfamily.ui.login.bindphone.logic;

import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.http.load.HttpLoader;
import com.zalsafen.babyfamily.R;
import com.zalsafen.babyfamily.data.bean.user.LoginBean;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class BindPhonePresenter extends AbsBasePresenter<IBindPhoneContract.IView> implements IBindPhoneContract.IPresenter {

	@Override
	public void loadVerifyCode(String phoneNumber) {
		Map<String, Object> map = new HashMap<>();
		map.put("phone", phoneNumber);
		HttpLoader.getInstance().post("/v1/user/binding-send-code", map, new SimpleHttpCallback<String>() {
			@Override
			public void onError(int errorCode, Throwable throwable) {
				ToastUtils.show(throwable.getMessage());
				if (getView() != null) {
					getView().loadVerifyCodeCallback(false);
				}
			}

			@Override
			public void onSuccess(String s) {
				ToastUtils.show(R.string.toast_send_verify_code_success);
				if (getView() != null) {
					getView().loadVerifyCodeCallback(true);
				}
			}
		});
	}

	@Override
	public void bindPhone(String phoneNumber, String password, String verifyCode, String other_id) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("phone", phoneNumber);
		map.put("password", password);
		map.put("code", verifyCode);
		map.put("other_id", other_id);
		HttpLoader.getInstance().post("/v1/user/register", map, new SimpleHttpCallback<LoginBean>() {
			@Override
			public void onError(int errorCode, Throwable throwable) {
				ToastUtils.show(throwable.getMessage());
			}

			@Override
			public void onSuccess(LoginBean model) {
				// A null body is dropped silently, so bindPhoneCallback only ever receives a
				// non-null bean.
				if (getView() != null && model != null) {
					getView().bindPhoneCallback(model);
				}
			}
		});
	}

}
