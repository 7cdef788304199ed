/*
 * Loads images into ImageViews with Glide, from either a drawable resource id or a URL string,
 * each request tied to the given context. Both round-corner overloads funnel into one private
 * loader, so the crop and rounding stay the same for both kinds of source.
 */
package com.rentebex.zykj.tgxs.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class GlideUtils {

    /**
     * Round (circle-cropped) avatar.
     */
    public static void setAvatar(Context context, ImageView iv, int resId) {
        Glide.with(context).load(resId).circleCrop().into(iv);
    }

    public static void setPic(Context context, ImageView iv, String url) {
        Glide.with(context).load(url).into(iv);
    }

    public static void setPic(Context context, ImageView iv, int resId) {
        Glide.with(context).load(resId).into(iv);
    }

    /**
     * Centre-cropped with corners rounded by radiusDp.
     */
    public static void setRoundCorner(Context context, ImageView iv, String url, int radiusDp) {
        roundCorner(context, iv, url, radiusDp);
    }

    public static void setRoundCorner(Context context, ImageView iv, int resId, int radiusDp) {
        roundCorner(context, iv, resId, radiusDp);
    }

    private static void roundCorner(Context context, ImageView iv, Object model, int radiusDp) {
        // The order matters: CenterCrop fills the view first and RoundedCorners then rounds the
        // visible edges. The radius goes from dp to px, e.g. 3 dp at density 2.0 gives
        // (int)(3*2+0.5)=6 px.
        Glide.with(context).load(model).transform(new CenterCrop(), new RoundedCorners(DpiUtils.dipTopx(radiusDp))).into(iv);
    }
}
