/*
 * Carries one album's images, name and remaining choice count to the next screen; as a Form it is
 * Serializable.
 */
package com.app.model.form;

import com.app.photo.ImageItem;

import java.util.List;

/**
 * One album handed to the image chooser, with how many images may still be chosen.
 */
public class ImageBukerForm extends Form {
    /**
     * Public as well as settable, and the list is stored as given, not copied.
     */
    public List<ImageItem> imageList;
    private int availableSize;
    private String bucketName;

    public int getAvailableSize() { return availableSize; }
    public void setAvailableSize(int availableSize) { this.availableSize = availableSize; }
    public String getBucketName() { return bucketName; }
    public void setBucketName(String bucketName) { this.bucketName = bucketName; }
    public void setImageList(List<ImageItem> imageList) { this.imageList = imageList; }
}
