/*
 * Drives the personal-info screen: it posts profile changes, gets OSS credentials to upload or
 * copy an avatar, and loads address levels and the current user info. View calls in the HTTP and
 * OSS callbacks run only after a getView() null check, since the view may be gone when a response
 * arrives. Avatar upload and copy both first post type "3" to the security endpoint, then work
 * through AliYunOssUploadManager and report the stored path through uploadAvatarCallback. All
 * three address lookups use one endpoint and differ only in city_code and in which view callback
 * they call.
 */
package com.zalsafen.babyfamily.ui.my.personal.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.CopyObjectRequest;
import com.alibaba.sdk.android.oss.model.CopyObjectResult;
import com.lib.baseui.ui.mvp.presenter.AbsBasePresenter;
import com.lib.common.log.LogUtils;
import com.lib.entity.BaseBean;
import com.lib.http.callback.HttpCallback;
import com.lib.http.load.HttpLoader;
import com.lib.http.upload.oss.AliYunOssUploadManager;
import com.lib.utils.file.FileUtils;
import com.zalsafen.babyfamily.data.bean.OssInfoBean;
import com.zalsafen.babyfamily.data.bean.user.UserInfoBean;
import com.zalsafen.babyfamily.net.SimpleHttpCallback;
import com.zalsafen.babyfamily.ui.my.personal.contract.IPersonalInfoContract;
import com.zalsafen.shop.bean.resp.AddressPubResp;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalInfoPresenter extends AbsBasePresenter<IPersonalInfoContract.IView>
		implements IPersonalInfoContract.IPresenter {

	@Override
	public void uploadUserInfo(String avatar, String nickname, String sex, String birthday, String city_code, String special_sign) {
		// Only non-empty arguments go into the request, so a caller can pass null or "" for any
		// field it leaves unchanged and that key is left out.
		HashMap<String, Object> params = new HashMap<>();

		putData(params, "avatar", avatar);
		putData(params, "nickname", nickname);
		putData(params, "sex", sex);
		putData(params, "birthday", birthday);
		putData(params, "city_code", city_code);
		putData(params, "special_sign", special_sign);
		if(getView() != null){
			getView().showLoadingDialog();
		}
		// The BaseBean content is not read, so any success response counts as saved.
		HttpLoader.getInstance().post("/v1/mine/user-update", params, new HttpCallback<BaseBean>() {
			@Override
			public void onError(int code, Throwable e) {
				if(getView() == null || e == null) {
					return;
				}
				getView().showToast(e.getMessage(), true);
				getView().hideLoadingDialog();
			}

			@Override
			public void onSuccess(BaseBean bean) {
				if(getView() != null){
					getView().uploadUserInfoCallback();
					getView().hideLoadingDialog();
				}
			}

			@Override
			public void onSubscribe(Disposable d) {

			}
		});
	}

	/**
	 * Uses TextUtils.isEmpty, so null and "" are both skipped while a single space is still sent.
	 */
	private void putData(HashMap<String, Object> params, String key, String value) {
		if(!TextUtils.isEmpty(value)) {
			params.put(key, value);
		}
	}


	@Override
	public void uploadAvatar(final String filePath, final Context mContext) {
		Map<String, Object> params = new HashMap<>();
		// copyFile posts the same value, and the response supplies the keys, token, host, bucket
		// and folder path used below.
		params.put("type", "3");
		if(getView() != null){
			getView().showLoadingDialog();
		}
		HttpLoader.getInstance().post("v1/set/security", params, new HttpCallback<OssInfoBean>() {
			@Override
			public void onError(int code, Throwable e) {
				if(getView() == null || e == null) {
					return;
				}
				getView().showToast(e.getMessage(), true);
				getView().hideLoadingDialog();
			}

			@Override
			public void onSuccess(OssInfoBean bean) {
				// The object name is the current time in milliseconds, a dot and the file type
				// from FileUtils, giving <millis>.png when that type is png.
				String name = System.currentTimeMillis()+"."+ FileUtils.getFileType(filePath);
				// The path given to the view is separator, server folder, separator and name, so
				// folder avatar gives /avatar/<millis>.png, and the url from the upload callback
				// goes unused.
				final String fileName = File.separator + bean.getFilePath() + File.separator + name;
				// Credentials are set on the manager before the listener and the upload below use
				// it.
				AliYunOssUploadManager.getInstance(mContext).initOss(bean.getAccessKeyId(), bean.getAccessKeySecret(), bean.getSecurityToken(), bean.getHost());
				// The listener is set before uploadFile so this upload's result reaches it.
				AliYunOssUploadManager.getInstance(mContext).setOnUploadFile(new AliYunOssUploadManager.OnUploadFile() {
					@Override
					public void onUploadFileSuccess(String url) {
						if(getView() != null){
							getView().uploadAvatarCallback(fileName);
							getView().showLoadingDialog();
						}
					}

					@Override
					public void onUploadFileFailed(String failed) {
						if(getView() != null){
							getView().hideLoadingDialog();
						}
					}

					@Override
					public void onUploadProgress(long currentSize, long totalSize) {

					}
				});
				AliYunOssUploadManager.getInstance(mContext).uploadFile(bean.getBucket(), name, filePath, bean.getFilePath());
			}

			@Override
			public void onSubscribe(Disposable d) {

			}
		});
	}

	@Override
	public void copyFile(final String oldFile, final Context mContext) {
		Map<String, Object> params = new HashMap<>();
		params.put("type", "3");
		if(getView() != null){
			getView().showLoadingDialog();
		}
		HttpLoader.getInstance().post("v1/set/security", params, new HttpCallback<OssInfoBean>() {
			@Override
			public void onError(int code, Throwable e) {
				if(getView() == null || e == null) {
					return;
				}
				getView().showToast(e.getMessage(), true);
				getView().hideLoadingDialog();
			}

			@Override
			public void onSuccess(OssInfoBean bean) {
				// The new key is the server folder plus the last segment of oldFile, so folder img
				// and oldFile /old/dir/a.jpg give img/a.jpg and fileName /img/a.jpg.
				String newObject = bean.getFilePath() + File.separator + getSubStr(oldFile,1);
				final String fileName = File.separator + newObject;
				AliYunOssUploadManager.getInstance(mContext).initOss(bean.getAccessKeyId(), bean.getAccessKeySecret(), bean.getSecurityToken(), bean.getHost());
				// The source key is the last two segments of oldFile, dir/a.jpg in that example.
				AliYunOssUploadManager.getInstance(mContext).copyFile(bean.getBucket(), getSubStr(oldFile,2), newObject, new OSSCompletedCallback<CopyObjectRequest, CopyObjectResult>() {
					@Override
					public void onSuccess(CopyObjectRequest request, CopyObjectResult result) {
						if(getView() != null){
							// A copy is reported to the view through the same callback as a fresh
							// upload, with the new path.
							getView().uploadAvatarCallback(fileName);
							getView().showLoadingDialog();
						}
					}

					@Override
					public void onFailure(CopyObjectRequest request, ClientException clientException, ServiceException serviceException) {
						// Failure details are only logged, and the view just has its loading
						// dialog hidden, with no toast.
						if(clientException != null){
							clientException.printStackTrace();
						}
						if(serviceException != null){
							LogUtils.e("=========ErrorCode",serviceException.getErrorCode());
							LogUtils.e("=========RequestId",serviceException.getRequestId());
							LogUtils.e("=========HostId",serviceException.getHostId());
							LogUtils.e("=========RawMessage",serviceException.getRawMessage());
						}
						if(getView() != null){
							getView().hideLoadingDialog();
						}
					}
				});
			}

			@Override
			public void onSubscribe(Disposable d) {

			}
		});
	}

	/**
	 * Returns the last {@code num} '/'-separated segments of {@code str}, without the leading '/'.
	 */
	private String getSubStr(String str, int num) {
		int index;
		String newStr = "";
		// Each pass moves the text from the last '/' onward to the front of newStr and cuts it off
		// str, so "a/b/c.jpg" with num 2 gives "/c.jpg", then "/b/c.jpg", and returns "b/c.jpg".
		for(int i = 0; i < num; i++) {
			// str must hold at least num '/' characters, because otherwise lastIndexOf returns -1
			// and substring(-1) throws.
			index = str.lastIndexOf('/');
			newStr = str.substring(index) + newStr;
			str = str.substring(0, index);
		}
		return newStr.substring(1);
	}

	@Override
	public void getProvinceData() {
		// Sends no city_code, unlike getCityData and getAreaData, and the list goes to
		// getProvinceDataSuccess.
		HashMap<String, Object> params = new HashMap<>();
		if(getView() != null){
			getView().showLoadingDialog();
		}
		HttpLoader.getInstance().post("/v1/mine/address-list", params, new HttpCallback<List<AddressPubResp>>() {
			@Override
			public void onError(int code, Throwable e) {
				if(getView() == null || e == null) {
					return;
				}
				getView().showToast(e.getMessage(), true);
				getView().hideLoadingDialog();
			}

			@Override
			public void onSuccess(List<AddressPubResp> bean) {
				if(getView() != null){
					getView().getProvinceDataSuccess(bean);
					getView().hideLoadingDialog();
				}
			}

			@Override
			public void onSubscribe(Disposable d) {

			}
		});
	}

	@Override
	public void getCityData(String code) {
		// Only the view callback differs from getAreaData, and unlike getProvinceData no loading
		// dialog is shown here, though both callbacks hide one.
		HashMap<String, Object> params = new HashMap<>();
		params.put("city_code", code);
		HttpLoader.getInstance().post("/v1/mine/address-list", params, new HttpCallback<List<AddressPubResp>>() {
			@Override
			public void onError(int code, Throwable e) {
				if(getView() == null || e == null) {
					return;
				}
				getView().showToast(e.getMessage(), true);
				getView().hideLoadingDialog();
			}

			@Override
			public void onSuccess(List<AddressPubResp> bean) {
				if(getView() != null){
					getView().getCityDataSuccess(bean);
					getView().hideLoadingDialog();
				}
			}

			@Override
			public void onSubscribe(Disposable d) {

			}
		});
	}

	@Override
	public void getAreaData(String cityCode) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("city_code", cityCode);
		HttpLoader.getInstance().post("/v1/mine/address-list", params, new HttpCallback<List<AddressPubResp>>() {
			@Override
			public void onError(int code, Throwable e) {
				if(getView() == null || e == null) {
					return;
				}
				getView().showToast(e.getMessage(), true);
				getView().hideLoadingDialog();
			}

			@Override
			public void onSuccess(List<AddressPubResp> bean) {
				if(getView() != null){
					getView().getAreaDataSuccess(bean);
					getView().hideLoadingDialog();
				}
			}

			@Override
			public void onSubscribe(Disposable d) {

			}
		});
	}

	@Override
	public void loadUserInfo() {
		// Posts with no parameters and shows no loading dialog, and since only onSuccess is
		// overridden, errors are left to SimpleHttpCallback.
		HttpLoader.getInstance().post("/v1/mine/user-info", null, new SimpleHttpCallback< UserInfoBean >() {
			@Override
			public void onSuccess(UserInfoBean bean) {
				if(getView() == null) {
					return;
				}

				getView().loadUserInfoCallback(bean);
			}
		});
	}

}
