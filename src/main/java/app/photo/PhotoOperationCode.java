/*
 * Defines five photo operations, each tied to a fixed integer code from 1 to 5, which getCode
 * returns.
 */
package app.photo;

public enum PhotoOperationCode {

    PHOTO_SKETCH_CODE(1),
    PHOTO_FILTER_CODE(2),
    PHOTO_HUE_CODE(3),
    PHOTO_REPAIR_CODE(4),
    PHOTO_CHANGE_BACKGROUND_CODE(5);

    public int code;

    PhotoOperationCode(int code) {
        this.code = code;
    }

    /**
     * Builds a new array on each call, in declaration order, so a caller that changes it leaves
     * other callers unaffected.
     */
    public final static PhotoOperationCode[] allCodes() {
        return new PhotoOperationCode[]{
                PHOTO_SKETCH_CODE,
                PHOTO_FILTER_CODE,
                PHOTO_HUE_CODE,
                PHOTO_REPAIR_CODE,
                PHOTO_CHANGE_BACKGROUND_CODE,
        };
    }

    public final int getCode() {
        return code;
    }
}
