/*
 * Checks which native ad layout NativeAdActivity builds and which mark it shows. Each case passes
 * one hand-made NativeResponse to the page's listener and reads back the view placed in its
 * container. In the cases tested, the image count and width pick the layout, and the mark comes
 * from the logo url, else the mark text, else the tag, else a fallback. A second test ties the
 * install button's background to the app status.
 */
package com.evvidor.channelAds.Android;

import static org.junit.Assert.*;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvidor.AppTest;
import com.evvidor.channelAds.IChannelAdsListener;
import com.evvidor.vivochannel.R;
import com.vivo.ad.nativead.NativeResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NativeTemplateTest extends AppTest {
    private static final List<String> ONE = Collections.singletonList("file:///ad/1.png");
    private static final List<String> THREE = Arrays.asList("file:///ad/1.png", "file:///ad/2.png", "file:///ad/3.png");
    private NativeAdActivity page;

    @Before
    public void openThePage() {
        app().initsdk();
        NativeAdActivity.SetListener(recorder(IChannelAdsListener.class));
        NativeAdActivity.SetAds_id("0", "template-id");
        page = Robolectric.buildActivity(NativeAdActivity.class).setup().get();
        idle();
    }

    /**
     * Hands one ad straight to the page's listener, with dimensions {width, 320} so only the width
     * varies between cases. The ad's listener is null, so registerView returns at once and no show
     * or click callback fires.
     */
    private View show(List<String> images, int width, int adType, int status, String markUrl, String markText, String tag) {
        page.mNativeListener.onADLoaded(Collections.singletonList(new NativeResponse("标题", "描述", null, images,
                new int[]{width, 320}, adType, status, markUrl, markText, tag, null)));
        page.ShowNativeAd();
        idle();
        return ((ViewGroup) page.findViewById(R.id.native_ad_container)).getChildAt(0);
    }

    /**
     * Gives "logo" when the logo image is visible and the mark text otherwise, so both kinds of
     * mark compare as one string.
     */
    private static String mark(View ad) {
        TextView text = ad.findViewById(R.id.tv_ad_mark_text);
        return ad.findViewById(R.id.iv_ad_mark_logo).getVisibility() == View.VISIBLE ? "logo" : text.getText().toString();
    }

    /**
     * Compares backgrounds by their shape fill colour rather than by drawable object.
     */
    private int color(int drawable) {
        return ((GradientDrawable) page.getDrawable(drawable)).getColor().getDefaultColor();
    }

    private int buttonColor(int status) {
        View ad = show(ONE, 640, VAdType.AD_APP_DOWNLOADER, status, null, null, null);
        return ((GradientDrawable) ad.findViewById(R.id.btn_install).getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void templateFollowsTheImagesAndTheMarkFollowsItsPrecedence() {
        // The logo url outranks both the mark text and the tag, and the text view is hidden.
        View none = show(Collections.<String>emptyList(), 0, VAdType.AD_WEBSITE, 0, "file:///ad/logo.png", "推广", "标签");
        assertNotNull(none.findViewById(R.id.tv_desc));
        assertEquals("logo", mark(none));
        assertEquals(View.GONE, none.findViewById(R.id.tv_ad_mark_text).getVisibility());

        View multi = show(THREE, 100, VAdType.AD_WEBSITE, 0, null, "推广", "标签");
        assertNotNull(multi.findViewById(R.id.ll_multi_image));
        assertEquals("推广", mark(multi));
        assertEquals(View.GONE, multi.findViewById(R.id.ll_app_info).getVisibility());

        // One image at width 241 gives the large-image layout, while width 240 below gives the one
        // without app info or description, so the switch lies between them. Empty mark text falls
        // through to the tag.
        View large = show(ONE, 241, VAdType.AD_RPK, 0, null, "", "标签");
        assertTrue(large.findViewById(R.id.iv_image).getParent() instanceof RelativeLayout);
        assertEquals("标签", mark(large));
        assertEquals(View.GONE, large.findViewById(R.id.tv_title).getVisibility());
        assertEquals("标题", ((TextView) large.findViewById(R.id.tv_app_title)).getText().toString());
        assertEquals(View.GONE, large.findViewById(R.id.btn_install).getVisibility());

        View tiny = show(ONE, 240, VAdType.AD_WEBSITE, 0, null, null, null);
        assertNull(tiny.findViewById(R.id.ll_app_info));
        assertNull(tiny.findViewById(R.id.tv_desc));
        assertEquals("广告", mark(tiny));
    }

    @Test
    public void installButtonBackgroundFollowsTheAppStatus() {
        // Status 0 expects the install background, 1 the open one and 4 the detail one. The last
        // line checks that the first two colours differ, so the checks can tell them apart.
        assertEquals(color(R.drawable.bg_install_btn), buttonColor(0));
        assertEquals(color(R.drawable.bg_open_btn), buttonColor(1));
        assertEquals(color(R.drawable.bg_detail_btn), buttonColor(4));
        assertNotEquals(color(R.drawable.bg_install_btn), color(R.drawable.bg_open_btn));
    }
}
