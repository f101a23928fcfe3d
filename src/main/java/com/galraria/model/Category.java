/*
 * Holds one class category, filled by Gson from the CategoryId and CategoryName keys or built
 * directly through the constructor; after that, both values are only read.
 */
package com.galraria.model;

import com.google.gson.annotations.SerializedName;

/**
 * A category of classes (GetAllClasses3 and GetTeacherTimeTable "Categories"); id -1 is "All".
 */
public class Category {

    @SerializedName("CategoryId")
    private int categoryId;

    @SerializedName("CategoryName")
    private String categoryName;

    public Category(int categoryId, String categoryName) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
