package com.company.lib_core.bean;

/**
 * An advert: its image, how a tap on it jumps ("1" opens jumpUrl) and where.
 */
public class OpenAdvertInfo {

    private String image;
    private String jumpType;
    private String jumpUrl;

    public OpenAdvertInfo(String image, String jumpType, String jumpUrl) {
        this.image = image;
        this.jumpType = jumpType;
        this.jumpUrl = jumpUrl;
    }

    public String getImage() {
        return image;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
