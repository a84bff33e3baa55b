/*
 * Joins non-empty strings with a separator, skipping null and empty items.
 */
package com.lib.utils.string;

import java.util.List;

public class StringUtils {

    /**
     * The items joined with the separator; empty items are skipped.
     */
    public static String joinSpecfications(List<String> specfications, String separator) {
        StringBuilder builder = new StringBuilder();
        for (String item : specfications) {
            if (item == null || item.isEmpty()) {
                continue;
            }
            // The separator goes only before an item that follows a kept one: ["a", "", "b"] with
            // "," gives "a,b", not "a,,b".
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(item);
        }
        return builder.toString();
    }
}
