/*
 * Holds an album's name, its images in a list that starts empty, and a selected flag.
 */
package com.app.photo;

import java.util.ArrayList;
import java.util.List;

/** One album of the device's images. */
public class ImageBucket {
    public String bucketName;
    public List<ImageItem> imageList = new ArrayList<ImageItem>();
    public boolean selected;
}
