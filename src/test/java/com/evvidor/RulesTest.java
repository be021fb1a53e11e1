/*
 * Checks the two pure rules: the rate gate in ChannelAdsClient and the pay signature in VivoSign,
 * each with Constants set for the test and restored afterwards.
 */
package com.evvidor;

import static org.junit.Assert.*;

import com.evvidor.channelAds.ChannelAdsClient;
import com.evvidor.channelSDK.Util.OrderBean;
import com.evvidor.channelSDK.Util.VivoSign;
import com.evvidor.constants.Constants;

import org.junit.Test;

public class RulesTest extends AppTest {

    /**
     * Counts shows over 200 draws, so 200 means always and 0 means never.
     */
    private static int shows(String nodeId) {
        int shown = 0;
        for (int i = 0; i < 200; i++) if (ChannelAdsClient.rateShowAds(nodeId)) shown++;
        return shown;
    }

    @Test
    public void rateShowAdsUsesTheNodesRateAndShowsWhenNoneApplies() {
        assertEquals(200, shows("1"));
        Constants.YK_Ads_Control_Rates = new String[]{"100", "0", "50"};
        assertEquals(200, shows("0"));
        assertEquals(0, shows("1"));
        int half = shows("2");
        // A rate of 50 should show about 100 times; the wide 50..150 window keeps the random draw
        // from failing the test.
        assertTrue(String.valueOf(half), half > 50 && half < 150);
        // Node 3, which lies past the list's end, -1 and a non-numeric id all show every time.
        assertEquals(200, shows("3"));
        assertEquals(200, shows("-1"));
        assertEquals(200, shows("banner"));
    }

    @Test
    public void payInfoIsSignedOverTheSortedNonEmptyParametersAndTheKeyDigest() {
        String appId = Constants.VIVO_APP_ID, appKey = Constants.VIVO_APP_KEY;
        Constants.VIVO_APP_ID = "app";
        Constants.VIVO_APP_KEY = "key";
        try {
            OrderBean order = new OrderBean("cp1", "ext", "http://n", "1", "desc", "title");
            assertEquals("c2ceb1db0de7e532aa9a800aabc371d2", VivoSign.createPayInfo("uid", order).getVivoSignature());
            // An empty uid drops extUid from the signed text, so the digest differs.
            assertEquals("f36b794e629692701ce1d3cff38b9fae", VivoSign.createPayInfo("", order).getVivoSignature());
            assertEquals("cp1", VivoSign.createPayInfo("uid", order).getCpOrderNo());
        } finally {
            Constants.VIVO_APP_ID = appId;
            Constants.VIVO_APP_KEY = appKey;
        }
    }
}
