/*
 * Builds a centred dialog that can't be cancelled, 60 dp narrower than the screen, and collects a
 * name and an ID number. Each field must be non-empty. The dialog then dismisses itself and opens
 * the success or the fail dialog, depending on isIdNumber. isIdNumber works on the string alone:
 * length, digits, weighted checksum, then the birth-date field.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.ToastUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * 实名认证: name and ID number. The ID number is checked by its form (GB 11643: 18 characters,
 * a real birth date, the ISO 7064 MOD 11-2 check character); a pass opens RealNameSuccessDialog
 * (which stores "RealNameed"), a failure RealNameFailDialog (which ends the app).
 */
public class RealNameDialog extends BaseDialogFragment {

    /**
     * There is one weight for each of the first 17 digits; the weighted sum mod 11 indexes
     * CHECK_CHARS to give the expected 18th character.
     */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    public static RealNameDialog getNewInstance() {
        return new RealNameDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_real_name, null);
        // requireNonNull fails at once if the fragment is no longer attached to an activity.
        mDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        // Outside taps and back are disabled; submitting is the only way on.
        mDialog.setCanceledOnTouchOutside(false);
        setBackEnable(false);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is the screen width minus 60 dp, which leaves 30 dp on each side once centred.
        lp.width = DpiUtils.getWidth() - DpiUtils.dipTopx(60f);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        EditText nameEt = contentView.findViewById(R.id.name_et);
        EditText idEt = contentView.findViewById(R.id.id_number_et);
        contentView.findViewById(R.id.submit).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            String name = nameEt.getText().toString().trim();
            // Upper-casing lets a typed lowercase 'x' match the 'X' in CHECK_CHARS.
            String idNumber = idEt.getText().toString().trim().toUpperCase(Locale.ROOT);
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showToast("请输入真实姓名");
                return;
            }
            if (TextUtils.isEmpty(idNumber)) {
                ToastUtils.showToast("请输入身份证号");
                return;
            }
            // The follow-up dialog goes through the activity's fragment manager, which is taken
            // before this dialog is dismissed.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            dismiss();
            // registerJL runs only when the number passes, before the success dialog opens.
            if (isIdNumber(idNumber)) {
                MyApplication.registerJL();
                RealNameSuccessDialog.getNewInstance().show(fm);
            } else {
                RealNameFailDialog.getNewInstance().show(fm);
            }
        });
        return mDialog;
    }

    static boolean isIdNumber(String id) {
        if (id.length() != 18) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = id.charAt(i);
            // Any non-digit among the first 17 characters fails; only the last character may be
            // 'X'.
            if (c < '0' || c > '9') return false;
            sum += (c - '0') * WEIGHTS[i];
        }
        // For example, a weighted sum of 167 gives 167 % 11 = 2, and CHECK_CHARS.charAt(2) is 'X',
        // so the number must end in 'X'.
        if (id.charAt(17) != CHECK_CHARS.charAt(sum % 11)) return false;
        // Birth date yyyyMMdd at positions 7-14: a real calendar date, not in the future.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // With strict parsing, 20230230 is rejected instead of rolling over into March.
        format.setLenient(false);
        ParsePosition pos = new ParsePosition(0);
        Date birth = format.parse(id.substring(6, 14), pos);
        // Index 8 means all eight date characters were used. The birth date is midnight, so
        // today's date passes and any later day fails.
        return birth != null && pos.getIndex() == 8 && !birth.after(new Date());
    }

    @Override
    public void eventBusCall(MessageEvent event) {

    }
}
