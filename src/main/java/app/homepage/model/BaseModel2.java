/*
 * Empty model class with no fields or methods.
 */
package app.homepage.model;

public class BaseModel2 {
}
