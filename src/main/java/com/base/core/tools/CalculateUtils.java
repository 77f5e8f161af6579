package com.base.core.tools;

import java.util.List;

/**
 * Comparisons on lists.
 */
public class CalculateUtils {

    /**
     * True when both lists have the same size and equal elements at every position. Two nulls are
     * equal; a null and a list are not.
     */
    public static boolean isListEqual(List<?> first, List<?> second) {
        if (first == null || second == null) {
            return first == second;
        }
        if (first.size() != second.size()) {
            return false;
        }
        for (int i = 0; i < first.size(); i++) {
            Object a = first.get(i);
            Object b = second.get(i);
            if (a == null ? b != null : !a.equals(b)) {
                return false;
            }
        }
        return true;
    }
}
