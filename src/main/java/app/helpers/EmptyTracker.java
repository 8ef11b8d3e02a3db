/*
 * Tracking hooks for reset and price whose bodies are empty, so calls do nothing.
 */
package app.helpers;

public class EmptyTracker {

    public static void reset(){

    }

    public static void trackPrice(Double price, String currency) {

    }

}
