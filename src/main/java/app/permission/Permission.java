/*
 * Value class holding a permission's name, title and description, with null arguments rejected by
 * the constructor, setters and copy through Intrinsics checks. Equality and hashing use all three
 * fields, so two instances with the same strings act as the same key in sets and maps. copy and
 * copyWithDefaults return new instances and leave the receiver unchanged. getName/getNameValue,
 * getTitle/getTitleValue and getDesc/getDescription are paired accessors that return the same
 * fields.
 */
package app.permission;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Permission实体类
 */
public final class Permission {
    @NotNull
    public String name;

    @NotNull
    public String title;

    @NotNull
    public String desc;


    public Permission(@NotNull String name, @NotNull String title, @NotNull String desc) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        this.name = name;
        this.title = title;
        this.desc = desc;
    }

    @NotNull
    public final String getDesc() {
        return this.desc;
    }

    @NotNull
    public final String getNameValue() {
        return this.name;
    }

    @NotNull
    public final String getTitleValue() {
        return this.title;
    }

    public final void setDesc(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.desc = value;
    }

    public final void setName(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.name = value;
    }

    public final void setTitle(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.title = value;
    }

    /**
     * Copies the permission; each bit set in {@code mask} keeps the original field instead of the argument.
     */
    @NotNull
    public static Permission copyWithDefaults(
            Permission permission, String name, String title, String desc, int mask, Object ignored) {
        // Each mask bit picks one field: 1 is name, 2 is title and 4 is desc. For example, mask 5
        // keeps the original name and desc and takes only the title argument, while mask 0 takes
        // all three arguments.
        return permission.copy((mask & 1) != 0 ? permission.name : name, (mask & 2) != 0 ? permission.title : title, (mask & 4) != 0 ? permission.desc : desc);
    }


    @NotNull
    public final String getName() {
        return this.name;
    }

    @NotNull
    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final String getDescription() {
        return this.desc;
    }


    @NotNull
    public final Permission copy(@NotNull String name, @NotNull String title, @NotNull String desc) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        return new Permission(name, title, desc);
    }


    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof Permission) {
                Permission permission = (Permission) other;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals. Fields
                // that were set to null directly through their public access therefore compare
                // without throwing.
                if (Intrinsics.areEqual(this.name, permission.name) && Intrinsics.areEqual(this.title, permission.title) && Intrinsics.areEqual(this.desc, permission.desc)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }


    @Override
    public int hashCode() {
        // The result is (h(name)*31 + h(title))*31 + h(desc), where a null field contributes 0.
        // This uses the same three fields as equals, so equal objects hash alike.
        String value = this.name;
        int nameHash;
        if (value != null) {
            nameHash = value.hashCode();
        } else {
            nameHash = 0;
        }

        nameHash *= 31;
        value = this.title;
        int titleHash;
        if (value != null) {
            titleHash = value.hashCode();
        } else {
            titleHash = 0;
        }

        titleHash = (nameHash + titleHash) * 31;
        value = this.desc;
        int descHash;
        if (value != null) {
            descHash = value.hashCode();
        } else {
            descHash = 0;
        }

        return titleHash + descHash;
    }


    @Override
    public String toString() {
        return "WLPermission(name=" + this.name + ", title=" + this.title + ", desc=" + this.desc + ")";
    }
}
