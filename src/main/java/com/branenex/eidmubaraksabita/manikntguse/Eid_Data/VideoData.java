/*
 * Plain record; AdapterVideoAlbum turns the duration into mm:ss and the date into locale text.
 */
package com.branenex.eidmubaraksabita.manikntguse.Eid_Data;

/**
 * A video of the app's folder as the media index lists it; duration and date in milliseconds.
 */
public class VideoData {
    public long video_duration;
    public String video_fullPath;
    public String video_name;
    public long date;
}
