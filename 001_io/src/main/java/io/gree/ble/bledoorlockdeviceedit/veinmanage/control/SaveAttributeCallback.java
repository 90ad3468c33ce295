/*
 * Handles the server reply for a saved vein attribute. An empty reply, or a BaseBean whose r is
 * not 200, reports failure to the presenter's view with the bean's message; r 200 sends the
 * presenter's 0x33 lock command instead.
 */
package io.gree.ble.bledoorlockdeviceedit.veinmanage.control;

import com.talveren.bean.BaseBean;
import com.talveren.lib.c.JsonUtil;
import com.talveren.lib.d.EmptyOrStringCallback;
import com.talveren.lib.util.Logger;

class SaveAttributeCallback implements EmptyOrStringCallback {
    VeinPresenter presenter;

    @Override
    public void onEmpty() {
        presenter.view.onSaveVeinAttributeFinish(false, "");
    }

    @Override
    public void onSuccess(String result) {
        BaseBean baseBean = JsonUtil.fromJson2(result, BaseBean.class);
        if(baseBean!=null&&baseBean.getR()==200){
            Logger.info(VeinPresenter.TAG, "保存指静脉属性到服务器成功");
            presenter.sendSaveVeinToServerCmd();
        }else {
            presenter.view.onSaveVeinAttributeFinish(false, baseBean == null ? "" : baseBean.getMsg());
        }
    }
}
