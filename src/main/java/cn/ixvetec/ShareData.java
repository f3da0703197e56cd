/*
 * A serializable bundle of everything one share needs: title, text, link, image, channel, share
 * type and mini-program target. Callers fill it through the setters and read it back through the
 * getters. Java serialization cannot store a Bitmap, so writeObject and readObject carry the image
 * by hand as PNG bytes appended after the default fields.
 */
package cn.ixvetec;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享数据的实体类
 */
public class ShareData implements Serializable {

    /**
     * With SOURCE retention this annotation is dropped at compile time, so it marks the getter for
     * tools and readers without checking any value at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
    }

    /**
     * Possible values for mShareType; setShareType accepts any int and does not check it against
     * these.
     */
    public static final int SHARE_DEFAULT = 0x4;
    public static final int SHARE_IMAGE = 0x2;
    public static final int SHARE_WX_MINIPROGRAM = 0x6;

    public String mTitle;
    public String mText;
    public String mUrl;
    public String mChannel;
    public String mImageUrl;
    public String mImagePath;
    public int mShareType;
    public String mMiniProgramUserName;
    public String mMiniProgramPath;
    /**
     * Not written by default serialization; writeObject and readObject handle it by hand.
     */
    public Bitmap mImageData;

    public String getChannel() {
        return mChannel;
    }

    public Bitmap getImageData() {
        return mImageData;
    }

    public String getImagePath() {
        return mImagePath;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getMiniProgramPath() {
        return mMiniProgramPath;
    }

    public String getMiniProgramUserName() {
        return mMiniProgramUserName;
    }

    @ShareType
    public int getShareType() {
        return mShareType;
    }

    public String getText() {
        return mText;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }


    public void setChannel(String channel) {
        this.mChannel = channel;
    }

    public void setImageData(Bitmap imageData) {
        this.mImageData = imageData;
    }

    public void setImagePath(String imagePath) {
        this.mImagePath = imagePath;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.mMiniProgramPath = miniProgramPath;
    }

    public void setMiniProgramUserName(String miniProgramUserName) {
        this.mMiniProgramUserName = miniProgramUserName;
    }

    public void setShareType(int shareType) {
        this.mShareType = shareType;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * Clears mImageData while the default fields are written so the Bitmap is skipped, and
     * restores it in finally, so the object keeps its image even if writing throws.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        Bitmap image = mImageData;
        mImageData = null;
        try {
            out.defaultWriteObject();
        } finally {
            mImageData = image;
        }
        byte[] bytes = null;
        if (image != null) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // PNG is lossless and ignores the quality argument, so the decoded image keeps every
            // pixel.
            image.compress(Bitmap.CompressFormat.PNG, 100, buffer);
            bytes = buffer.toByteArray();
        }
        // One object is always written after the default fields, null when there is no image, so
        // readObject can expect it there.
        out.writeObject(bytes);
    }

    /**
     * Reads the default fields first, then the extra image object written by writeObject;
     * mImageData stays null when no bytes come back.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        byte[] bytes;
        try {
            bytes = (byte[]) in.readObject();
        } catch (OptionalDataException e) {
            bytes = null;
        }
        if (bytes != null) {
            // decodeByteArray returns null for bytes it cannot decode, which leaves the image
            // null.
            mImageData = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
    }


    /**
     * mImageData prints as the Bitmap's own toString, not its pixels.
     */
    @Override
    public String toString() {
        return "ShareData{\n" +
                " mTitle='" + mTitle + '\'' + "\n" +
                " mText='" + mText + '\'' + "\n" +
                " mUrl='" + mUrl + '\'' + "\n" +
                " mChannel='" + mChannel + '\'' + "\n" +
                " mImageUrl='" + mImageUrl + '\'' + "\n" +
                " mImagePath='" + mImagePath + '\'' + "\n" +
                " mShareType=" + mShareType + "\n" +
                " mMiniProgramUserName='" + mMiniProgramUserName + '\'' + "\n" +
                " mMiniProgramPath='" + mMiniProgramPath + '\'' + "\n" +
                " mImageData=" + mImageData +
                '}';
    }
}
