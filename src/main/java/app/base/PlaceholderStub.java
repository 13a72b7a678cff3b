/*
 * Declares an empty public class that holds no state or behavior.
 */
package app.base;

public class PlaceholderStub {
}
