/*
 * Plain holder for a postal address: street, city and zip code.
 */
package app.model;

public final class AddressInfo {

    /** 街道 */
    public String street;
    /** 城市 */
    public String city;
    /** 邮编 */
    public String zipCode;

}
