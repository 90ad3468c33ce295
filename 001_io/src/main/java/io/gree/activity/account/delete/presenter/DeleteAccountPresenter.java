/*
 * Runs a two-step account deletion form through DeleteAccountView. The first submit requires a
 * chosen reason and then hides the tip. A later submit requires a password and asks the view to
 * confirm. deleteAccount builds the request from the stored user name, the typed password and the
 * reason text. It then turns the server reply into a success action or a message.
 */
package io.gree.activity.account.delete.presenter;

import android.text.TextUtils;

import com.talveren.application.GreeApplaction;
import com.talveren.corelibrary.Bean.DeleteAccountBean;
import com.talveren.ewpesmart.R;
import com.talveren.lib.bean.DeleteResultBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import io.gree.activity.account.delete.view.DeleteAccountView;

public class DeleteAccountPresenter {

	private DeleteAccountView view;

	public DeleteAccountPresenter(DeleteAccountView view) {
		this.view = view;
	}

	/**
	 * 提交处理
	 */
	public void onSubmit() {
		// While the tip is still shown, submit only checks the reason; the password is checked
		// only once isHideTip reports true.
		if (!view.isHideTip()) {
			checkReason();
		}else{
			if(TextUtils.isEmpty(view.getInputPwd())){
				view.showT(R.string.GR_Warning_Input_Password);
				return;
			}
			view.showConfirm();
		}
	}

	// 检查原因
	private void checkReason() {
		if (!view.isCheckReason()) {
			view.showT(R.string.GR_Warning_Delete_Account_Cause);
			return;
		}
		view.hideTip();
	}

	public void deleteAccount() {
		String inputPwd = view.getInputPwd();
		// 删除账号
		DeleteAccountBean deleteAccount = new DeleteAccountBean();
		deleteAccount.setUser(GreeApplaction.getUserManager().getUserName());
		deleteAccount.setPsw(inputPwd);
		// Reason and suggestions are joined with no separator, so "A" and "B" are sent as "AB".
		deleteAccount.setReason(view.getReason() + view.getSuggestions());
		view.showLoading();
		GreeApplaction.getCoreManager().getApiManager()
				.deleteAccountRequest(deleteAccount, new EmptyOrStringCallback() {

					@Override
					public void onSuccess(String jsonData) {
						view.hideLoading();
						if (!TextUtils.isEmpty(jsonData)) {
							DeleteResultBean deleteResultBean = JsonUtil.fromJson2(jsonData,
									DeleteResultBean.class);
							// Success needs both codes to equal 200; an r of 200 with any other
							// suc falls through to the failure message.
							if (deleteResultBean.getR() == 200
									&& deleteResultBean.getSuc() == 200) {
								view.deleteOkAction();
								view.showT(R.string.GR_Delete_Account_Success);
							} else if (deleteResultBean.getR() == 419) {
								view.showT(R.string.GR_R_419);
							} else {
								view.showT(R.string.GR_Delete_Account_Failed);
							}
						} else {
							view.showT(R.string.GR_Warning_Request_Timeout);
						}
					}

					@Override
					public void onEmpty() {
						// An empty reply is reported the same way as an empty body in onSuccess,
						// as a request timeout.
						view.hideLoading();
						view.showT(R.string.GR_Warning_Request_Timeout);
					}
				});
	}
}
