/*
 * Receives WeChat OpenSDK callbacks: onCreate hands the launching intent to the shared API object
 * in Constants.wx_api, which calls onReq or onResp on this activity. A successful login response
 * passes its authorization code to NetWorkUtil.
 */
package com.rentebex.zykj.tgxs.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.rentebex.zykj.Constants;
import com.rentebex.zykj.tgxs.network.NetWorkUtil;
import com.rentebex.zykj.tgxs.utils.LogUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is static shared state, created and registered here only if nothing set
        // it earlier, so handleIntent never runs on null.
        if (Constants.wx_api == null){
            Constants.wx_api = WXAPIFactory.createWXAPI(getApplicationContext(),Constants.WX_APP_ID,true);
            Constants.wx_api.registerApp(Constants.WX_APP_ID);
        }
        Constants.wx_api.handleIntent(getIntent(),this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.d("WXEntryActivity onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.d("WXEntryActivity onResp " + baseResp.getType());

        // Only login responses are cast to SendAuth.Resp; other types just log.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;

            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {

                Log.e("onResp","用户微信授权登录成功");
                // NetWorkUtil exchanges this one-time code.
                NetWorkUtil.getWxTokenCode(resp.code);
                finish();

            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                Log.e("onResp","用户取消微信授权登录");
                finish();
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                Log.e("onResp","用户拒绝微信授权登录 " + resp.state);
                finish();
            } else {
                Log.e("onResp","微信授权登录失败");
                finish();
            }
        } else {
            Log.e("onResp","微信授权登录失败");
        }
        // Runs for every response type, closing the screen even for non-login responses.
        onBackPressed();
    }
}
