/*
 * Builds the native ad views the splash screen shows, one static method per layout: text-only,
 * three images, one large image and one small image. Each inflates a layout whose root is the
 * SDK's ad container, fills in the title, text and images from the NativeResponse, draws the ad
 * mark through renderAdLogoAndTag, then calls registerView on the container. The two image layouts
 * with an install button pass it as the last registerView argument. Picasso loads every image
 * asynchronously. The large and multi-image views wait for the first global layout to learn their
 * measured width, then size their images to keep the source aspect ratio.
 */
package com.evvidor.channelAds.Android;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvidor.vivochannel.R;
import com.squareup.picasso.Picasso;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

public class NativeViewFactory {
    /**
     * Shows an icon, a title and a description, so it needs no image size and no layout wait.
     */
    public static VivoNativeAdContainer CreateNoneImageAdView(NativeResponse adItem, final Activity _activity) {
        LayoutInflater inflater = LayoutInflater.from(_activity);
        // Inflated with no parent, so the caller's addView supplies the layout params; the cast
        // fails unless the layout's root is a VivoNativeAdContainer.
        VivoNativeAdContainer adContainer = (VivoNativeAdContainer) inflater.inflate(R.layout.layout_stream_no_image, null);

        ImageView iv_icon = adContainer.findViewById(R.id.iv_icon);
        TextView tv_title = adContainer.findViewById(R.id.tv_title);
        TextView tv_desc = adContainer.findViewById(R.id.tv_desc);

        tv_title.setText(adItem.getTitle());
        tv_desc.setText(adItem.getDesc());
        Picasso.with(_activity)
                .load(adItem.getIconUrl())
                .into(iv_icon);
        renderAdLogoAndTag(adContainer, adItem, _activity);
        // Registration comes last, after the content is set; null is passed where the image
        // layouts pass their install button.
        adItem.registerView(adContainer, null, null);

        return adContainer;
    }

    /**
     * Reads image URLs 0, 1 and 2, so the response must carry at least three; createNativeView
     * calls this only in that case.
     */
    public static VivoNativeAdContainer CreateMultiImageAdView(final NativeResponse adItem, final Activity _activity) {
        LayoutInflater inflater = LayoutInflater.from(_activity);
        final VivoNativeAdContainer adContainer = (VivoNativeAdContainer) inflater.inflate(R.layout.layout_stream_multi_image, null);

        final LinearLayout ll_multi_image = adContainer.findViewById(R.id.ll_multi_image);
        final ImageView iv_image = adContainer.findViewById(R.id.iv_image);
        final ImageView iv_image1 = adContainer.findViewById(R.id.iv_image1);
        final ImageView iv_image2 = adContainer.findViewById(R.id.iv_image2);
        LinearLayout ll_app_info = adContainer.findViewById(R.id.ll_app_info);
        TextView tv_app_title = adContainer.findViewById(R.id.tv_app_title);
        final Button btn_install = adContainer.findViewById(R.id.btn_install);

        // Measured widths are zero before the first layout pass, so sizing waits for this
        // callback.
        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older releases use the earlier
                // name. The listener is removed first so later layout passes do not resize and
                // reload the images again.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                int bitmapWidth = adItem.getImgDimensions()[0];
                int bitmapHeight = adItem.getImgDimensions()[1];

                int layoutWidth = ll_multi_image.getMeasuredWidth();
                // The three images share the row width less 2dp. For example, a row 1080 px wide
                // at density 3 loses 6 px, so each image is (1080 - 6) / 3 = 358 px wide; a
                // 240x160 source then gives a height of round(358 / 240 * 160) = 239.
                int adWidth = (layoutWidth - dp2px(_activity, 2)) / 3;
                int adHeight = Math.round(((float) adWidth / bitmapWidth) * bitmapHeight);

                LinearLayout.LayoutParams params0 = (LinearLayout.LayoutParams) iv_image.getLayoutParams();
                params0.width = adWidth;
                params0.height = adHeight;
                iv_image.setLayoutParams(params0);

                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) iv_image1.getLayoutParams();
                params1.width = adWidth;
                params1.height = adHeight;
                iv_image1.setLayoutParams(params1);

                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) iv_image2.getLayoutParams();
                params2.width = adWidth;
                params2.height = adHeight;
                iv_image2.setLayoutParams(params2);

                // The images are loaded only after their sizes are set, so each one fills the cell
                // sized from the source ratio.
                Picasso.with(_activity)
                        .load(adItem.getImgUrl().get(0))
                        .noFade()
                        .into(iv_image);
                Picasso.with(_activity)
                        .load(adItem.getImgUrl().get(1))
                        .noFade()
                        .into(iv_image1);
                Picasso.with(_activity)
                        .load(adItem.getImgUrl().get(2))
                        .noFade()
                        .into(iv_image2);
            }
        });

        // AD_WEBSITE hides the app info row, and AD_RPK keeps the title but hides the button.
        // Every other type shows the button styled by app status.
        if (adItem.getAdType() == VAdType.AD_WEBSITE) {
            ll_app_info.setVisibility(View.GONE);
        } else {
            tv_app_title.setText(adItem.getTitle());

            if (adItem.getAdType() == VAdType.AD_RPK) {
                btn_install.setVisibility(View.GONE);
            } else {
                setButton(btn_install, adItem, _activity);
            }
        }

        renderAdLogoAndTag(adContainer, adItem, _activity);
        adItem.registerView(adContainer, null, btn_install);

        return adContainer;
    }

    /**
     * Shows one wide image scaled to the view's full measured width, with an optional icon, a
     * title and, for app ads, an install button.
     */
    public static VivoNativeAdContainer CreateLargeImageAdView(final NativeResponse adItem, final Activity _activity) {
        LayoutInflater inflater = LayoutInflater.from(_activity);
        final VivoNativeAdContainer adContainer = (VivoNativeAdContainer) inflater.inflate(R.layout.layout_stream_large_image, null);

        final ImageView iv_image = adContainer.findViewById(R.id.iv_image);
        ImageView iv_icon = adContainer.findViewById(R.id.iv_icon);
        LinearLayout ll_app_info = adContainer.findViewById(R.id.ll_app_info);
        TextView tv_app_title = adContainer.findViewById(R.id.tv_app_title);
        Button btn_install = adContainer.findViewById(R.id.btn_install);
        TextView tv_title = adContainer.findViewById(R.id.tv_title);

        adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                int bitmapWidth = adItem.getImgDimensions()[0];
                int bitmapHeight = adItem.getImgDimensions()[1];
                int width = iv_image.getMeasuredWidth();
                // The height keeps the source ratio at the measured width. For example, a width of
                // 1080 and a 720x405 source give round(1.5 * 405) = round(607.5) = 608.
                int height = Math.round(((float) width / bitmapWidth) * bitmapHeight);
                // The cast assumes the image sits directly in a RelativeLayout in this layout.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_image.getLayoutParams();
                params.height = height;
                iv_image.setLayoutParams(params);

                Picasso.with(_activity)
                        .load(adItem.getImgUrl().get(0))
                        .noFade()
                        .into(iv_image);

            }
        });

        // The icon is loaded only when a URL is present, so an empty icon leaves the view as
        // inflated.
        if (!TextUtils.isEmpty(adItem.getIconUrl())) {
            Picasso.with(_activity)
                    .load(adItem.getIconUrl())
                    .into(iv_icon);
        }

        // Same type split as the multi-image view, except AD_WEBSITE shows the title in tv_title
        // and other types move it to the app row.
        if (adItem.getAdType() == VAdType.AD_WEBSITE) {
            ll_app_info.setVisibility(View.GONE);
            tv_title.setText(adItem.getTitle());
        } else {
            tv_title.setVisibility(View.GONE);

            tv_app_title.setText(adItem.getTitle());

            if (adItem.getAdType() == VAdType.AD_RPK) {
                btn_install.setVisibility(View.GONE);
            } else {
                setButton(btn_install, adItem, _activity);
            }
        }

        renderAdLogoAndTag(adContainer, adItem, _activity);
        adItem.registerView(adContainer, null, btn_install);

        return adContainer;
    }

    /**
     * Loads the first image into the view as the layout sizes it, with no layout wait, and shows
     * only the title besides the ad mark.
     */
    public static VivoNativeAdContainer CreateTinyImageAdView(NativeResponse adItem, Activity _activity) {
        LayoutInflater inflater = LayoutInflater.from(_activity);
        VivoNativeAdContainer adContainer = (VivoNativeAdContainer) inflater.inflate(R.layout.layout_stream_tiny_image, null);

        ImageView iv_image = adContainer.findViewById(R.id.iv_image);
        TextView tv_title = adContainer.findViewById(R.id.tv_title);

        Picasso.with(_activity)
                .load(adItem.getImgUrl().get(0))
                .into(iv_image);
        tv_title.setText(adItem.getTitle());
        renderAdLogoAndTag(adContainer, adItem, _activity);
        adItem.registerView(adContainer, null, null);

        return adContainer;
    }

    /**
     * 渲染AdLogo和AdTag
     *
     * @param adView
     */
    private static void renderAdLogoAndTag(View adView, final NativeResponse adItem, Activity _activity) {
        ImageView iv_ad_mark_logo = adView.findViewById(R.id.iv_ad_mark_logo);
        TextView tv_ad_mark_text = adView.findViewById(R.id.tv_ad_mark_text);
        if (!TextUtils.isEmpty(adItem.getAdMarkUrl())) {
            iv_ad_mark_logo.setVisibility(View.VISIBLE);
            tv_ad_mark_text.setVisibility(View.GONE);
            Picasso.with(_activity)
                    .load(adItem.getAdMarkUrl())
                    .into(iv_ad_mark_logo);
        } else {
            String adMark = "广告";
            if (!TextUtils.isEmpty(adItem.getAdMarkText())) {
                adMark = adItem.getAdMarkText();
            } else if (!TextUtils.isEmpty(adItem.getAdTag())) {
                adMark = adItem.getAdTag();
            }

            tv_ad_mark_text.setVisibility(View.VISIBLE);
            iv_ad_mark_logo.setVisibility(View.GONE);
            tv_ad_mark_text.setText(adMark);
        }
    }

    /**
     * Converts dp to pixels using the display density, then truncates toward zero. For example,
     * 2dp at density 3.0 gives 6, and 1dp at density 1.5 gives 1.5, which becomes 1.
     */
    public static int dp2px(Context context, float dpVal) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal, context.getResources().getDisplayMetrics());
    }

    /**
     * 按应用状态设置按钮背景
     */
    private static void setButton(Button btn_adInstall, NativeResponse nativeResponse, Activity _activity) {
        int status = nativeResponse.getAPPStatus();
        switch (status) {
            case 0:
                btn_adInstall.setBackground(_activity.getResources().getDrawable(R.drawable.bg_install_btn));
                break;
            case 1:
                btn_adInstall.setBackground(_activity.getResources().getDrawable(R.drawable.bg_open_btn));
                break;
            default:
                btn_adInstall.setBackground(_activity.getResources().getDrawable(R.drawable.bg_detail_btn));
                break;
        }
    }


}
