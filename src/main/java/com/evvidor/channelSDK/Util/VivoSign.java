/*
 * Builds the pay request for an order together with its signature. The same fields go both into
 * the builder and into a name-sorted map. That map is then reduced to a lowercase MD5 hex string,
 * keyed with the digest of the app key.
 */
package com.evvidor.channelSDK.Util;

import android.text.TextUtils;

import com.evvidor.constants.Constants;
import com.vivo.unionsdk.open.VivoPayInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 生成支付信息及签名：非空参数按名称排序，以 name=value&... 拼接，
 * 末尾追加 & 与 md5(VIVO_APP_KEY)，整体再取 md5
 */
public class VivoSign {

    public static VivoPayInfo createPayInfo(String uid, OrderBean orderBean) {
        // TreeMap sorts keys in String order, so the signed text always runs appId, cpOrderNumber,
        // extInfo, extUid, notifyUrl, orderAmount, productDesc, productName, whatever the put
        // order.
        Map<String, String> params = new TreeMap<String, String>();
        params.put("appId", Constants.VIVO_APP_ID);
        params.put("cpOrderNumber", orderBean.getCpOrderNumber());
        params.put("extInfo", orderBean.getExtInfo());
        params.put("notifyUrl", orderBean.getNotifyUrl());
        params.put("orderAmount", orderBean.getOrderAmount());
        params.put("productDesc", orderBean.getProductDesc());
        params.put("productName", orderBean.getProductName());
        params.put("extUid", uid);

        return new VivoPayInfo.Builder()
                .setAppId(Constants.VIVO_APP_ID)
                .setCpOrderNo(orderBean.getCpOrderNumber())
                .setExtInfo(orderBean.getExtInfo())
                .setNotifyUrl(orderBean.getNotifyUrl())
                .setOrderAmount(orderBean.getOrderAmount())
                .setProductDesc(orderBean.getProductDesc())
                .setProductName(orderBean.getProductName())
                .setExtUid(uid)
                .setVivoSignature(getVivoSign(params, Constants.VIVO_APP_KEY))
                .build();
    }

    private static String getVivoSign(Map<String, String> sortedParams, String appKey) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            // Skips null and empty values; with uid "" the extUid pair drops out and the signature
            // changes, as RulesTest checks.
            if (TextUtils.isEmpty(entry.getValue())) {
                continue;
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        // Every kept pair ends in '&', so the key digest follows the last '&'; for example, a map
        // holding only appId=app gives "appId=app&" followed by md5(appKey).
        sb.append(md5(appKey));
        return md5(sb.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes negative bytes print as two hex digits, so the result is
                // always 32 lowercase characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
