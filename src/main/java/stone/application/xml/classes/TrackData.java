/*
 * Holds one magnetic track's number and raw value.
 */
package stone.application.xml.classes;

/**
 * One magnetic track.
 */
public class TrackData {

    /**
     * This is an int that defaults to 0. The setter accepts any number without range checks.
     */
    private int trackNumber;
    private String trackValue;

    public int getTrackNumber() {
        return trackNumber;
    }

    public void setTrackNumber(int trackNumber) {
        this.trackNumber = trackNumber;
    }

    public String getTrackValue() {
        return trackValue;
    }

    public void setTrackValue(String trackValue) {
        this.trackValue = trackValue;
    }
}
