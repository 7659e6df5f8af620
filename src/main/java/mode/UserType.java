package mode;

/**
 * Title-bar mode of a screen, returned by getTitleMode() / getTopBarStyle(). One enum for the
 * names the screens import it under (UserType, TitleType, ControllerTitleType).
 */
public enum UserType {
    USER,
    NONE,
    STUDY,
    HOME,
    COURSE,
    SHOPCAR,
    SEARCH_ATY,
    INVOICE,
    FEEDBACK,
    SHARE,
    CONTINUEING,
    TOPIC,
    EDIT_TOPIC
}
