/*
 * Holds an article category's id and name, filled by Gson from the JSON keys id and name and
 * passed between components as a Parcelable; SearchResultFragment receives one through its
 * arguments.
 */
package com.lorvonix.app_crm.modules.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ArticleCategory implements Parcelable {

    public ArticleCategory() {

    }

    @SerializedName("id")
    public int categoryId;

    @SerializedName("name")
    public String categoryName;

    @Override
    public String toString() {
        return "SearchCategory{" +
                "id=" + categoryId +
                ", name='" + categoryName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, id then name, must match the reads in createFromParcel, or the fields
        // come back swapped or corrupt.
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryName);
    }

    public static final Creator<ArticleCategory> CREATOR = new Creator<ArticleCategory>() {
        @Override
        public ArticleCategory createFromParcel(Parcel source) {
            ArticleCategory category = new ArticleCategory();
            category.categoryId = source.readInt();
            category.categoryName = source.readString();
            return category;
        }

        @Override
        public ArticleCategory[] newArray(int size) {
            return new ArticleCategory[size];
        }
    };
}
