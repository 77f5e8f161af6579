package com.sydedex.hgb.model.encrypt;

/**
 * Holds the id the server creates for a video upload; empty or null when none was created.
 */
public class UploadKeyModel {

    private String videoId;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
