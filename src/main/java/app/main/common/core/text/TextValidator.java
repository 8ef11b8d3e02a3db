package app.main.common.core.text;

/**
 * Checks on text that the user typed.
 */
public class TextValidator {

    /** True when the text has at least one digit. */
    public static boolean containsNumber(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
