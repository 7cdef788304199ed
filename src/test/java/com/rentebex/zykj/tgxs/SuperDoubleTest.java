package com.rentebex.zykj.tgxs;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.rentebex.zykj.tgxs.dialogs.GetRedBagDialog;
import com.rentebex.zykj.tgxs.dialogs.GetRedBagSuccessDialog;
import com.rentebex.zykj.tgxs.dialogs.SignInDialog;
import com.rentebex.zykj.tgxs.dialogs.SuperGetRedBagDialog;
import com.rentebex.zykj.tgxs.dialogs.WithdrawDialog;
import com.rentebex.zykj.tgxs.dialogs.WxLoginDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A reward video during which the user installs the advertised app: a sign-in claim shows the doubled
 * title, and the super double (超级加倍) of the home countdown red bag opens the app and withdraws.
 */
public class SuperDoubleTest extends AppTest {

    @Test
    public void appInstalledDuringTheVideoDoublesAndWithdraws() throws Exception {
        // The balance must cover the 3000 that the super withdrawal takes at the end.
        account("score", 3000);
        home();

        // Sign-in: the success dialog shows the super-double title.
        tap(activity.findViewById(R.id.signInRL));
        DialogFragment signIn = dialog(SignInDialog.class);
        idleFor(600);
        tap(signIn, R.id.day1);
        tap(dialog(GetRedBagDialog.class), R.id.getRedBagRl);
        // The install during the video is what switches the success title to hbb_title_2.
        installDuringVideo("com.ad.one");
        GetRedBagSuccessDialog success = dialog(GetRedBagSuccessDialog.class);
        assertEquals(R.mipmap.hbb_title_2, image(success, R.id.iv1));
        idleFor(600);
        tap(success, R.id.sure);
        tap(signIn, R.id.closeIv);

        // The countdown red bag's 超级加倍: the dialog stays and offers the installed app instead of the claim.
        idleFor(60 * 1000);
        // Read before the claim, to show that the super double adds nothing to the balance.
        int balance = Integer.parseInt(text(R.id.hbMoneyTv));
        tap(activity.findViewById(R.id.onlineHbRl));
        idleFor(600);
        SuperGetRedBagDialog offer = dialog(SuperGetRedBagDialog.class);
        tap(offer, R.id.getRedBagIv);
        installDuringVideo("com.ad.two");
        assertTrue(isShown(SuperGetRedBagDialog.class));
        // btn_tx03 marks the offer as turned into opening the app.
        assertEquals(R.mipmap.btn_tx03, image(offer, R.id.getRedBagIv));
        assertEquals(String.valueOf(balance), text(R.id.hbMoneyTv));

        // The next tap opens the app and leads to the super withdrawal, which needs WeChat first.
        idleFor(600);
        tap(offer, R.id.getRedBagIv);
        // The start must target the package installed during the video.
        assertEquals("com.ad.two", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(isShown(SuperGetRedBagDialog.class));
        WithdrawDialog withdraw = dialog(WithdrawDialog.class);
        tap(withdraw, R.id.open);
        tap(dialog(WxLoginDialog.class), R.id.wx_login);
        // The login dialog closes and the withdrawal still needs a second tap on open.
        bindWeChat();
        tap(withdraw, R.id.open);
        // The server takes 3000.
        waitUntil(() -> text(R.id.hbMoneyTv).equals(String.valueOf(balance - 3000)));
        assertEquals("提现成功，请留意微信到账", ShadowToast.getTextOfLatestToast());
        assertFalse(isShown(WithdrawDialog.class));
    }

    /** While the reward video shows, the user installs the advertised app (with a launcher activity); then the video ends. */
    private void installDuringVideo(String pkg) {
        // The launcher filter lets the package manager resolve a launch intent for pkg. The later
        // tap must start that intent.
        PackageInfo app = new PackageInfo();
        app.packageName = pkg;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = pkg;
        shadowOf(activity.getPackageManager()).installPackage(app);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, launcher);
        watchRewardVideo();
    }

    /**
     * Returns the resource id the view's drawable was created from, so images are compared by
     * R.mipmap id.
     */
    private static int image(DialogFragment dialog, int id) {
        return shadowOf(((ImageView) dialog.getDialog().findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
