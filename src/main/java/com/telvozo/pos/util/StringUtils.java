/*
 * Static text helpers; the private constructor keeps the class from being instantiated.
 */
package com.telvozo.pos.util;

public class StringUtils {

    private StringUtils() {
    }

    /**
     * The text with & < > " ' escaped for XML; "" for null.
     */
    public static String encodeXML(String sValue) {
        if (sValue == null) {
            return "";
        }
        // Each special character becomes its entity and every other character is copied: "a<b & c"
        // becomes "a&lt;b &amp; c".
        StringBuilder buffer = new StringBuilder();
        for (char c : sValue.toCharArray()) {
            switch (c) {
                case '&': buffer.append("&amp;"); break;
                case '<': buffer.append("&lt;"); break;
                case '>': buffer.append("&gt;"); break;
                case '"': buffer.append("&quot;"); break;
                case '\'': buffer.append("&apos;"); break;
                default: buffer.append(c);
            }
        }
        return buffer.toString();
    }
}
