/*
 * Serializable, so items can travel in an Intent or Bundle; the fields are public and mutable.
 */
package com.app.photo;

import java.io.Serializable;

/** One device image: its MediaStore id, its file and whether it is chosen. */
public class ImageItem implements Serializable {
    public String imageId;
    public String sourcePath;
    public boolean isSelected;
}
