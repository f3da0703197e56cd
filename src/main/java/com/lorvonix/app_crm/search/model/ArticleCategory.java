/*
 * Holds one article category, its id and its name, read from JSON by Gson through the "id" and
 * "name" keys and made Parcelable so SearchActivity can receive a list of them as an intent extra.
 */
package com.lorvonix.app_crm.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ArticleCategory implements Parcelable {

    @SerializedName("id")
    public int categoryId;

    @SerializedName("name")
    public String categoryName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as an int, then a string; readCategory reads them in the same order, so the two
        // methods must change together.
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryName);
    }

    /**
     * Rebuilds categories from a parcel when a list is unpacked from an intent; readCategory does
     * the field reads.
     */
    public static final Parcelable.Creator<ArticleCategory> CREATOR = new Parcelable.Creator<ArticleCategory>() {
        public ArticleCategory readCategory(Parcel source) {
            ArticleCategory category = new ArticleCategory();
            category.categoryId = source.readInt();
            category.categoryName = source.readString();
            return category;
        }

        @Override
        public ArticleCategory createFromParcel(Parcel source) {
            return readCategory(source);
        }

        @Override
        public ArticleCategory[] newArray(int size) {
            return newCategoryArray(size);
        }

        public ArticleCategory[] newCategoryArray(int size) {
            return new ArticleCategory[size];
        }
    };

    @Override
    public String toString() {
        return "SearchCategory{" +
                "id=" + categoryId +
                ", name='" + categoryName + '\'' +
                '}';
    }

}
