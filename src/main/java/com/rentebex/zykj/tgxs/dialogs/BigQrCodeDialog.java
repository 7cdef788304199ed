/*
 * Shows the invite link as a large QR code in a centered dialog that closes on an outside tap.
 * onCreateDialog builds the Dialog and inflates the layout into the inherited mDialog and
 * contentView fields, and initView then reads contentView, so it must run after inflation. The
 * link comes from the shared Constants.sInviteInfoEntity, which must hold data before the dialog
 * is shown.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.ZXingUtils;

import java.util.Objects;

public class BigQrCodeDialog extends BaseDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the inherited canShowAd flag for this dialog, after the base onCreate has run.
        canShowAd = false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        mDialog = new Dialog(activity, R.style.BigQRCodeDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //加载布局
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_big_qr_code, null);
        //加载到 dialog 里
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(true);// 点击外部区域关闭
        //获取布局窗口
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;//重力居中
        dialogWindow.setAttributes(lp);//设置生效

        initView();
        return mDialog;
    }

    private void initView() {
        ImageView qrCodeIv = contentView.findViewById(R.id.big_qr_code_iv);
        // The bitmap is generated again at 280 dp, converted to pixels, each time the dialog view
        // is built.
        Bitmap qrCode = ZXingUtils.createQRCode(Constants.sInviteInfoEntity.getData().getLink(), DpiUtils.dipTopx(280));
        qrCodeIv.setImageBitmap(qrCode);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * No events are handled by this dialog.
     */
    @Override
    public void eventBusCall(MessageEvent event) {

    }
}
