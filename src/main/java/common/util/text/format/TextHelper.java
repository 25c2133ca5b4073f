/*
 * Two static helpers meant to be used together: builder seeds a StringBuilder and join appends to
 * it.
 */
package common.util.text.format;

/**
 * Small string building helpers.
 */
public class TextHelper {

    /** A new builder holding the given text. */
    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    /** Appends both parts to the builder and returns the whole text. */
    public static String join(StringBuilder builder, String first, String second) {
        // The builder is changed in place, so a second join on it keeps the earlier parts.
        return builder.append(first).append(second).toString();
    }
}
