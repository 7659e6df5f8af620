package app.common;

/**
 * Common base of the static utility classes (AssetJsonLoader); it adds no members.
 */
public class BaseUtil {
}
