/*
 * Follows the invite flow from a home tab to the share dialog and checks that every share route
 * carries the same invite link. The QR image in the share dialog and the enlarged QR are decoded
 * back to text with ZXing. The system share is read from the SEND intent wrapped in the chooser.
 * The WeChat route must start nothing and leave the share dialog shown.
 */
package com.rentebex.zykj.tgxs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rentebex.zykj.Constants;
import com.rentebex.zykj.tgxs.dialogs.BigQrCodeDialog;
import com.rentebex.zykj.tgxs.dialogs.InviteDialog;
import com.rentebex.zykj.tgxs.dialogs.ShareDialog;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing the invite from the invite dialog: QR codes of the invite link, the system share, WeChat. */
public class ShareTest extends AppTest {
    /**
     * The link the test server is expected to build for user 10001; all three routes are compared
     * with it.
     */
    private static final String LINK = "http://127.0.0.1:18080/invite?u=10001";

    @Test
    public void sharesTheInviteLink() throws Exception {
        home();
        tap(activity.findViewById(R.id.tab3));
        InviteDialog invite = dialog(InviteDialog.class);
        // Waiting until the static invite info is set keeps the invite tap from running before
        // that data is available.
        waitUntil(() -> Constants.sInviteInfoEntity != null);
        tap(invite, R.id.invite);
        ShareDialog share = dialog(ShareDialog.class);
        assertEquals(LINK, qr(share.getDialog().findViewById(R.id.qr_code_iv)));

        tap(share, R.id.share_qr_code);
        assertEquals(LINK, qr(dialog(BigQrCodeDialog.class).getDialog().findViewById(R.id.big_qr_code_iv)));

        tap(share, R.id.share_other);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // ACTION_CHOOSER wraps the real share intent in EXTRA_INTENT, so the SEND action and the
        // text are read from there.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the ending is fixed: the text may begin with any message, but its last line must be
        // the link.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("\n" + LINK));

        // No WeChat app here: the SDK drops the request and the share card stays open.
        tap(share, R.id.share_wx);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(isShown(ShareDialog.class));
    }

    private static String qr(ImageView view) throws Exception {
        // Assumes the drawable is a BitmapDrawable; any other kind fails with a
        // ClassCastException.
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[b.getWidth() * b.getHeight()];
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource expects. decode throws if no code is found, which fails the test.
        b.getPixels(pixels, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), pixels)))).getText();
    }
}
