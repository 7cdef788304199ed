/*
 * Tests binding WeChat through WXEntryActivity, the entry activity the WeChat SDK reports back to.
 * The withdrawal path opens the login dialog. A cancelled SendAuth response closes the entry
 * activity and leaves sUserInfoBean unbound. A successful bind then shows a toast, loads the
 * WeChat picture into the home avatar through Glide, and puts the WeChat nickname on the settings
 * page.
 */
package com.rentebex.zykj.tgxs;

import android.content.Intent;
import android.view.View;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.tgxs.activitys.AboutUsActivity;
import com.rentebex.zykj.tgxs.dialogs.WithdrawListDialog;
import com.rentebex.zykj.tgxs.dialogs.WxLoginDialog;
import com.rentebex.zykj.tgxs.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding WeChat from the authorisation code the WeChat app returns to WXEntryActivity. */
public class WxBindTest extends AppTest {

    @Test
    public void authorisationCodeBindsWeChat() {
        home();
        // The avatar view is kept now so its Glide target tag can be read after the bind.
        View avatar = activity.findViewById(R.id.headIv);
        tap(activity.findViewById(R.id.hbRl));
        tap(dialog(WithdrawListDialog.class), R.id.video_coin_number_tv);
        tap(dialog(WxLoginDialog.class), R.id.wx_login);
        // The login dialog is gone as soon as login is requested, before any response comes back.
        assertFalse(isShown(WxLoginDialog.class));

        // The user turns the login down in WeChat: the entry screen closes and nothing is bound.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp cancel = new SendAuth.Resp();
        // Only errCode is set, so this response carries no authorisation code to bind with.
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancel);
        assertTrue(entry.isFinishing());
        // A second of idle time lets any follow-up work run before the bind flag is checked.
        idleFor(1000);
        assertFalse(Constants.sUserInfoBean.isWx_bind());

        bindWeChat();
        assertTrue(ShadowToast.showedToast("微信绑定成功"));
        // The home avatar is WeChat's picture; the settings page shows WeChat's nickname.
        assertTrue(String.valueOf(avatar.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag))
                .contains("model=" + activity.getString(R.string.api_base_url) + "img/wx.png"));
        tap(activity.findViewById(R.id.headRl));
        Intent about = shadowOf(activity).getNextStartedActivity();
        // The settings activity is built from the intent headRl started, so it sees the same
        // extras the app passed.
        View page = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get().getWindow().getDecorView();
        assertEquals("微信用户10001", text(page, R.id.user_name));
    }
}
