/*
 * Builds an invitation share screen from the cached Constants.sInviteInfoEntity. It shows a QR
 * code of the invite link and a circle-cropped logo, and offers four actions. Two send a snapshot
 * of share_rl as an image to WeChat, either to a chat or to the timeline, through
 * Constants.wx_api. One opens BigQrCodeDialog, and one opens the system share sheet with
 * promotional text plus the link. Every share action except the QR dialog records the Share_Event
 * analytics event. When invite info is missing, initView is skipped and the dialog is dismissed
 * immediately.
 */
package com.rentebex.zykj.tgxs.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.rentebex.zykj.Constants;
import com.rentebex.zykj.MessageEvent;
import com.rentebex.zykj.MyApplication;
import com.rentebex.zykj.tgxs.R;
import com.rentebex.zykj.tgxs.fragments.BaseDialogFragment;
import com.rentebex.zykj.tgxs.utils.AppUtils;
import com.rentebex.zykj.tgxs.utils.BitMapUtil;
import com.rentebex.zykj.tgxs.utils.DpiUtils;
import com.rentebex.zykj.tgxs.utils.LogUtil;
import com.rentebex.zykj.tgxs.utils.ViewUtils;
import com.rentebex.zykj.tgxs.utils.ZXingUtils;

/**
 * 分享
 */
public class ShareDialog extends BaseDialogFragment {
    private static final String saveJPGFileName = "share.jpg";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        canShowAd=false;
    }

    /**
     * The view that share() renders to a bitmap; it is set only in initView.
     */
    private RelativeLayout shareRl;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        contentView = LayoutInflater
                .from(getContext())
                .inflate(R.layout.dialog_share, null);
        mDialog = new Dialog(getContext(), R.style.ShareDialog);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(contentView);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Screen width minus 20 dp, centered horizontally; for example, 1080 px at density 3 gives
        // 1080 - 60 = 1020 px.
        lp.width = DpiUtils.getWidth() - DpiUtils.dipTopx(20);
        lp.height = DpiUtils.getHeight();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        window.setAttributes(lp);
        // initView reads the invite link for the QR code and the share text, so it runs only when
        // invite data exists.
        if (Constants.sInviteInfoEntity != null){
            initView();
        }else {
            dismiss();
        }

        return mDialog;
    }

    private void initView(){
        shareRl = contentView.findViewById(R.id.share_rl);
        contentView.findViewById(R.id.closeIv).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            dismiss();
        });
        contentView.findViewById(R.id.share_wx).setOnClickListener(v -> {
            // Type 1 selects a WeChat chat; 2 selects the timeline.
            share(1);
        });

        contentView.findViewById(R.id.share_wx_circle).setOnClickListener(v -> {
            share(2);
        });

        contentView.findViewById(R.id.share_qr_code).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            if (checkActivityNotNull()){
                // Opened on the activity's fragment manager, guarded by checkActivityNotNull.
                BigQrCodeDialog qrCodeDialog = new BigQrCodeDialog();
                qrCodeDialog.show(getActivity().getSupportFragmentManager());
            }
        });

        contentView.findViewById(R.id.share_other).setOnClickListener(v -> {
            MyApplication.playWav(R.raw.click);
            sendShareEvent();
            // The invite link is appended after a newline.
            String text = "玩游戏赚零花钱，新用户即可领最高【88元】红包，可立即提现，点击链接下载吧！(好运连连，红包48小时内有效)\n"+Constants.sInviteInfoEntity.getData().getLink();
            AppUtils.systemShareUri(getContext(),text);
        });

        TextView tipsTv = contentView.findViewById(R.id.tips_tv);
        SpannableString spannableString = new SpannableString(tipsTv.getText());
        // Colors the last four characters of the tips text; the text must have at least 4
        // characters, since a shorter one gives a negative start index and setSpan throws. A
        // 10-character text, for example, colors characters 6 to 10.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#00FF06")),tipsTv.getText().length()-4,tipsTv.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsTv.setText(spannableString);

        ImageView avatar_iv = contentView.findViewById(R.id.user_avatar_iv);
        Glide.with(getContext()).load(R.mipmap.logo).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(avatar_iv);

        ImageView qr_code_iv = contentView.findViewById(R.id.qr_code_iv);
        LogUtil.d("生成二维码url:"+Constants.sInviteInfoEntity.getData().getLink());
        // The QR bitmap is generated at 63 dp converted to pixels.
        qr_code_iv.setImageBitmap(ZXingUtils.createQRCode(Constants.sInviteInfoEntity.getData().getLink(), DpiUtils.dipTopx(63)));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void share(int type) {
        sendShareEvent();
        MyApplication.playWav(R.raw.click);
        // Uses share_rl's current size, so the view must already be laid out; before layout its
        // width and height are 0.
        Bitmap bitmap = ViewUtils.getBitmapByView(shareRl,shareRl.getWidth(),shareRl.getHeight());
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.title =getString(R.string.app_name);
        msg.description = "一起来赚钱";
        // The thumbnail is encoded from the same snapshot by BitMapUtil.
        msg.thumbData = BitMapUtil.getBytesFromBitmap(bitmap,30);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // Any type other than 1, not only 2, posts to the timeline.
        req.scene = type ==1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        Constants.wx_api.sendReq(req);

    }

    private String buildTransaction(final String type) {
        // Produces "img" followed by the current time in milliseconds, or just the time when type
        // is null, so back-to-back requests get distinct ids unless sent within the same
        // millisecond.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + String.valueOf(System.currentTimeMillis());
    }


    @Override
    public void eventBusCall(MessageEvent event) {
    }
    private void sendShareEvent(){
        // One analytics event name covers both WeChat shares and the system share.
        MyApplication.sendUMEvent("Share_Event");
    }
}
