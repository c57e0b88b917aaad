/*
 * Is itself an answer carrying error fields; ADPosition names where an ad can go, with SEARCH its
 * only value.
 */
package com.app.model.protocol.bean;

import com.app.model.protocol.BaseProtocol;

/** The ad of a position: its picture and the page it opens; no picture, no ad. */
public class ADB extends BaseProtocol {
    public enum ADPosition { SEARCH }

    private String image_url;
    private String url;

    public String getImage_url() { return image_url; }
    public String getUrl() { return url; }
}
