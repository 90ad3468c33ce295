/*
 * Tracks the upload of the current image among maxFileCount images. setCurrentFileInfo resets the
 * bytes sent and the offset. getCurrentOffset adds the offset to the bytes sent, so an offset of
 * 12 with 100 bytes sent gives 112. isFinished holds once the bytes sent reach the image size.
 */
package com.realsil.sdk.dfu.model;

/**
 * Stand-in for the Realtek (Realsil) DFU SDK's upload progress (no registry serves it): the
 * images to send, the current one and the bytes sent of it.
 */
public class UploadProgress {
    private int maxFileCount;
    private int currentFileIndex;
    private int imageId;
    private int imageVersion;
    private int imageSize;
    private int bytesSent;
    private int offset;
    private int sentOffset;

    public int getMaxFileCount() {
        return maxFileCount;
    }

    public void setMaxFileCount(int maxFileCount) {
        this.maxFileCount = maxFileCount;
    }

    public int getCurrentFileIndex() {
        return currentFileIndex;
    }

    public void setCurrentFileIndex(int currentFileIndex) {
        this.currentFileIndex = currentFileIndex;
    }

    public void setCurrentFileInfo(int imageId, int imageVersion, int imageSize) {
        this.imageId = imageId;
        this.imageVersion = imageVersion;
        this.imageSize = imageSize;
        bytesSent = 0;
        offset = 0;
    }

    public int getImageSizeInBytes() {
        return imageSize;
    }

    public int getTotalSize() {
        return imageSize;
    }

    public int getBytesSent() {
        return bytesSent;
    }

    public void setBytesSent(int bytesSent) {
        this.bytesSent = bytesSent;
    }

    public int getSent() {
        return bytesSent;
    }

    public void addSent(int n) {
        bytesSent += n;
    }

    public void skip(int n) {
        offset += n;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getCurrentOffset() {
        return offset + bytesSent;
    }

    public void setSentOffset(int sentOffset) {
        this.sentOffset = sentOffset;
    }

    public int getRemaining() {
        return imageSize - bytesSent;
    }

    public boolean isFinished() {
        return bytesSent >= imageSize;
    }

    /** The current image is done: the next one, if any, becomes current. */
    public void markChunkDone() {
        if (currentFileIndex < maxFileCount) {
            currentFileIndex++;
        }
    }

    public boolean hasNoPendingImage() {
        return currentFileIndex + 1 >= maxFileCount;
    }

    @Override
    public String toString() {
        return "UploadProgress{" + (currentFileIndex + 1) + "/" + maxFileCount + ", image 0x"
                + Integer.toHexString(imageId) + " v" + imageVersion + ", " + bytesSent + "/" + imageSize + "}";
    }
}
