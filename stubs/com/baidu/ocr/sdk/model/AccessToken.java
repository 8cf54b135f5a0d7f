/* Plain stand-in for Baidu OCR's AccessToken; the OCR stand-in never issues one. */
package com.baidu.ocr.sdk.model;

public class AccessToken {

    private final String accessToken;

    AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
