package common;

import android.content.Context;
import android.text.TextUtils;

import com.solsato.educationplatform.common.tools.app.util.PageStatistics;

import app.naming.PayCodes;

/**
 * Helpers on the "parents" code of a course item (comma-separated levels, the first one being the
 * course's own "type_flag"), as the chapter list uses them.
 */
public class CourseParentsUtil {

    private CourseParentsUtil() {
    }

    /**
     * Type code of a parents code: the part of its first level before "_" ("" when empty).
     */
    public static String getType(String parents) {
        return PayCodes.getPayType(parents);
    }

    /**
     * The course level of a parents code: its first comma segment.
     */
    public static String getRootParents(String parents) {
        if (TextUtils.isEmpty(parents)) {
            return "";
        }
        return parents.split(",")[0];
    }

    /**
     * {course parents, course itemId} of an item: a course's own parents code has one level (its
     * itemId is the one given); a chapter's or section's ("7_2,9101") names its course in its
     * first two levels. Empty when either part is missing.
     */
    public static String[] parseIds(String parents, String type, String itemId) {
        if (TextUtils.isEmpty(parents) || TextUtils.isEmpty(itemId)) {
            return new String[0];
        }
        String[] levels = parents.split(",");
        return levels.length >= 2 ? new String[]{levels[0], levels[1]} : new String[]{parents, itemId};
    }

    /**
     * Counts one visit of a course item in the page statistics.
     */
    public static void reportVisit(Context context, String rootParents, String courseId, String itemType, String itemId) {
        String label = rootParents + "," + courseId + "," + itemType + "," + itemId;
        PageStatistics.onEvent(context, label, "course_visit");
    }
}
