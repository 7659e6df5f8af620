/*
 * Resolves a possibly relative url against a base url and parses the result into a Uri.
 * parseUrlParts splits a url into four offsets. resolveUrl uses them to decide which prefix of the
 * base to keep before appending the reference. normalizePath then removes "." and ".." segments in
 * place inside the path range of the joined string.
 */
package video.cache;

import android.net.Uri;
import android.text.TextUtils;

public class UrlResolver {

    private static int[] parseUrlParts(String url) {
        // Slots: 0 holds the scheme's colon or -1, 1 where the path starts, 2 where the path ends
        // at the query or fragment, and 3 the length before any fragment. An empty url sets only
        // slot 0 to -1 and leaves the rest at 0.
        int[] urlParts = new int[4];
        if (TextUtils.isEmpty(url)) {
            urlParts[0] = -1;
        } else {
            int urlLength = url.length();
            int fragmentIndex = url.indexOf("#");
            if (fragmentIndex != -1) {
                urlLength = fragmentIndex;
            }

            int queryIndex = url.indexOf("?");
            // A '?' inside the fragment is ignored by capping at urlLength.
            int endValue = queryIndex != -1 && queryIndex <= urlLength ? queryIndex : urlLength;
            int slashIndex = url.indexOf("/");
            if (slashIndex == -1 && slashIndex > endValue) {
                slashIndex = endValue;
            }

            int schemeIndex = url.indexOf(":");
            if (schemeIndex > slashIndex) {
                schemeIndex = -1;
            }

            // A "//" right after the scheme, or at the very start when there is none, marks an
            // authority.
            boolean isHierarchical = schemeIndex + 2 < endValue && url.charAt(schemeIndex + 1) == '/' && url
                    .charAt(schemeIndex + 2) == '/';
            int authorityStartValue;
            if (isHierarchical) {
                authorityStartValue = url.indexOf('/', schemeIndex + 3);
                if (authorityStartValue == -1 || authorityStartValue > endValue) {
                    authorityStartValue = endValue;
                }
            } else {
                authorityStartValue = schemeIndex + 1;
            }

            urlParts[0] = schemeIndex;
            urlParts[1] = authorityStartValue;
            urlParts[2] = endValue;
            urlParts[3] = urlLength;
            return urlParts;
        }

        return urlParts;
    }

    private static String resolveUrl(String baseUrl, String url) {
        StringBuilder builder = new StringBuilder();
        baseUrl = baseUrl == null ? "" : baseUrl;
        url = url == null ? "" : url;
        int[] refParts = parseUrlParts(url);
        // A reference with a scheme stands alone and only has its path normalized.
        if (refParts[0] != -1) {
            builder.append(url);
            return normalizePath(builder, refParts[1], refParts[2]);
        } else {
            int[] baseParts = parseUrlParts(baseUrl);
            // An empty reference, or one that is only a fragment, keeps all of the base before its
            // fragment; a query-only reference keeps the base up to its path end.
            if (refParts[3] == 0) {
                return builder.append(baseUrl, 0, baseParts[3]).append(url).toString();
            } else if (refParts[2] == 0) {
                return builder.append(baseUrl, 0, baseParts[2]).append(url).toString();
            } else if (refParts[1] != 0) {
                // A reference starting with "//" carries its own authority, so only the base
                // scheme and colon are kept.
                int baseLimit = baseParts[0] + 1;
                builder.append(baseUrl, 0, baseLimit).append(url);
                return normalizePath(builder, baseLimit + refParts[1], baseLimit + refParts[2]);
            } else if (url.charAt(refParts[1]) == '/') {
                // An absolute path replaces the base path after its authority.
                builder.append(baseUrl, 0, baseParts[1]).append(url);
                return normalizePath(builder, baseParts[1], baseParts[1] + refParts[2]);
            } else if (baseParts[0] + 2 < baseParts[1] && baseParts[1] == baseParts[2]) {
                // A base with an authority but an empty path gets a '/' before the relative path.
                builder.append(baseUrl, 0, baseParts[1]).append('/').append(url);
                return normalizePath(builder, baseParts[1], baseParts[1] + refParts[2] + 1);
            } else {
                int pathEnd = baseUrl.lastIndexOf('/', baseParts[2] - 1);
                int rootPathLength = pathEnd == -1 ? baseParts[1] : pathEnd + 1;
                builder.append(baseUrl, 0, rootPathLength).append(url);
                return normalizePath(builder, baseParts[1], rootPathLength + refParts[2]);
            }
        }
    }

    private static String normalizePath(StringBuilder builder, int offset, int limit) {
        if (offset >= limit) {
            return builder.toString();
        } else {
            // A leading slash is stepped over, so it is never removed.
            if (builder.charAt(offset) == '/') {
                ++offset;
            }

            int segmentStart = offset;
            int index = offset;

            while (index <= limit) {
                int nextSegmentStart;
                if (index != limit) {
                    if (builder.charAt(index) != '/') {
                        ++index;
                        continue;
                    }

                    nextSegmentStart = index + 1;
                } else {
                    nextSegmentStart = index;
                }

                if (index == segmentStart + 1 && builder.charAt(segmentStart) == '.') {
                    // 去掉 "." 段
                    builder.delete(segmentStart, nextSegmentStart);
                    limit -= nextSegmentStart - segmentStart;
                } else if (index == segmentStart + 2 && builder.charAt(segmentStart) == '.' && builder.charAt(segmentStart + 1) == '.') {
                    // 去掉 ".." 段和它前面的一段
                    int prefixStart = builder.lastIndexOf("/", segmentStart - 2) + 1;
                    int removeFrom = prefixStart > offset ? prefixStart : offset;
                    builder.delete(removeFrom, nextSegmentStart);
                    limit -= nextSegmentStart - removeFrom;
                    segmentStart = prefixStart;
                } else {
                    segmentStart = index + 1;
                }

                index = segmentStart;
            }

            return builder.toString();
        }
    }

    public static Uri resolveUri(String baseUri, String referenceUri) {
        return Uri.parse(resolveUrl(baseUri, referenceUri));
    }
}
