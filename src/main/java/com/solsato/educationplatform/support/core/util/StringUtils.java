package com.solsato.educationplatform.support.core.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reading back the topic editor's HTML (TopicEditorAty.getEditData: "<p>text</p>" paragraphs and
 * "<p><img src=\"path\"/></p>" pictures) to refill the editor from a saved draft.
 */
public class StringUtils {

    private static final Pattern IMG_TAG = Pattern.compile("<img[^>]*?src=\"([^\"]*)\"[^>]*>");

    private StringUtils() {
    }

    /**
     * The draft in order: each picture as its whole img tag, each stretch of text between pictures
     * with its paragraph tags removed (its &lt;br/&gt; and &amp;nbsp; left for the caller). Empty
     * stretches are left out.
     */
    public static List<String> splitContent(String html) {
        List<String> parts = new ArrayList<>();
        if (TextUtils.isEmpty(html)) {
            return parts;
        }
        Matcher matcher = IMG_TAG.matcher(html);
        int start = 0;
        while (matcher.find()) {
            addText(parts, html.substring(start, matcher.start()));
            parts.add(matcher.group());
            start = matcher.end();
        }
        addText(parts, html.substring(start));
        return parts;
    }

    /**
     * The src of an img tag, or "" when it has none.
     */
    public static String extractImagePath(String imgTag) {
        Matcher matcher = IMG_TAG.matcher(imgTag == null ? "" : imgTag);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static void addText(List<String> parts, String text) {
        for (String paragraph : text.split("</p>")) {
            String plain = paragraph.replace("<p>", "");
            if (!TextUtils.isEmpty(plain)) {
                parts.add(plain);
            }
        }
    }
}
