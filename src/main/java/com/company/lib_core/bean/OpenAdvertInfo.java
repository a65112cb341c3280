package com.company.lib_core.bean;

/**
 * An advert: its image, how a tap on it jumps ("1" opens jumpUrl) and where; before a live video,
 * type 1 shows the image, type 2 plays videoUrl for videoDuration seconds.
 */
public class OpenAdvertInfo {

    private int type;
    private String videoUrl;
    private int videoDuration;
    private String image;
    private String jumpType;
    private String jumpUrl;

    public OpenAdvertInfo(String image, String jumpType, String jumpUrl) {
        this.image = image;
        this.jumpType = jumpType;
        this.jumpUrl = jumpUrl;
    }

    public int getType() {
        return type;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getVideoDuration() {
        return videoDuration;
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
