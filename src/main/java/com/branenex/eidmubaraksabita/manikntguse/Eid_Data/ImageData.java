/*
 * Plain record that Constant.getFolderList fills from one media index row; equality stays
 * Object's.
 */
package com.branenex.eidmubaraksabita.manikntguse.Eid_Data;

/**
 * A photo of the media index: its file and the album (folder) it is in.
 */
public class ImageData {
    public String imagePath;
    public String folderName;

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
