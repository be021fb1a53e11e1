/*
 * Decides at random whether an ad node may show, using the per-node percentage list in Constants.
 */
package com.evvidor.channelAds;

import com.evvidor.LogUtil;
import com.evvidor.constants.Constants;

import java.util.Random;

/**
 * 广告展示概率控制：Constants.YK_Ads_Control_Rates 第 i 项为节点 i 的展示概率（0~100）
 */
public class ChannelAdsClient {

    private static final Random random = new Random();

    public static boolean rateShowAds(String nodeId) {
        String[] rates = Constants.YK_Ads_Control_Rates;
        int node;
        try {
            node = Integer.parseInt(nodeId);
        } catch (NumberFormatException e) {
            return true;
        }
        // 未配置概率或节点不在配置范围内时直接展示
        if (rates == null || node < 0 || node >= rates.length) {
            return true;
        }
        // nextInt(100) yields 0..99, so a rate of 50 shows on 50 of the 100 values, 0 never shows
        // and 100 or more always does; a non-numeric entry throws NumberFormatException from here.
        int rate = Integer.parseInt(rates[node].trim());
        boolean show = random.nextInt(100) < rate;
        LogUtil.Log("rateShowAds node=" + nodeId + " rate=" + rate + " show=" + show);
        return show;
    }
}
