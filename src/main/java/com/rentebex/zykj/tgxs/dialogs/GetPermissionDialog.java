/*
 * A centred, animated dialog that leads the user into the permission flow. Its button closes the
 * dialog and then takes one of two paths. When Constants.MainActivity marks the permissions as
 * never-ask, it opens the app's permission settings through XXPermissions. Otherwise it asks
 * MainActivity to run checkAllPermission again. Both paths need the static Constants.MainActivity
 * to be set.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.XXPermissions;
import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;

import java.util.Objects;

/**
 * @Description 获取权限的dialog
 */
public class GetPermissionDialog extends BaseDialogFragment {
    public static GetPermissionDialog getInstance() {
        return new GetPermissionDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // canShowAd is cleared for this dialog as soon as it is created.
        canShowAd = false;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_get_permission, null);
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // setCancelable is not called here, so the Dialog keeps its default and the back key can
        // still cancel it.
        mDialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);
        dialogWindow.setWindowAnimations(R.style.dialog_anim);
        initView();
        return mDialog;
    }

    private void initView() {
        contentView.findViewById(R.id.btn).setOnClickListener(view -> {
            MyApplication.playWav(R.raw.click);
            MyApplication.sendUMEvent("Permission_Dialog_Click");
            // The dialog closes first, so the settings page or the permission prompt appears over
            // MainActivity and not over this dialog.
            mDialog.dismiss();
            // isNever routes to the settings page, where the user can grant permissions by hand;
            // otherwise the normal request in checkAllPermission is tried again.
            if (Constants.MainActivity.isNever) {
                XXPermissions.startPermissionActivity(Constants.MainActivity, Constants.Permissions);
            } else {
                Constants.MainActivity.checkAllPermission();
            }
        });

    }

    @Override
    public void eventBusCall(MessageEvent messageEvent) {

    }
}
