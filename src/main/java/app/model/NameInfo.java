/*
 * Plain holder for a person's given name and family name.
 */
package app.model;

public final class NameInfo {

    /** 名 */
    public String firstName;
    /** 姓 */
    public String lastName;

}
