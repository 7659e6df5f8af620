/*
 * Carries two groups of plain int fields with getters and setters. The first is item geometry
 * (start, end, width, height, top, bottom) plus an index. The second is an event code with
 * category ids and four filter values. No constructor is declared, so every field starts at 0
 * until a setter runs. Nothing checks ranges or keeps width and height consistent with the edges.
 */
package app.event;

public class ItemBounds {

    /**
     * Setters only store values; width is never derived from end minus start, nor height from
     * bottom minus top, so each field must be set separately.
     */
    int start ;
    int end ;
    int width;
    int height ;
    int top ;
    int bottom ;
    int index;


    public int getIndex() {
        return index;
    }

    public int getBottom() {
        return bottom;
    }

    public int getEnd() {
        return end;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTop() {
        return top;
    }




    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTop(int top) {
        this.top = top;
    }



    public void setIndex(int index) {
        this.index = index;
    }

    /*
     * ChooseCenterFragment posts an ItemBounds on EventBus to its category pages: eventType 1 =
     * category (cateId, sonCateId) picked, 2 = list filters changed, 3 = all filters reset.
     */
    int eventType;
    int cateId;
    int sonCateId;
    /**
     * The filter fields take any int without a range check. An unset filter also reads 0, so it
     * cannot be told apart from an explicit 0.
     */
    int priceFilter;
    int levelFilter;
    int gradeFilter;
    int typeFilter;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public int getSonCateId() {
        return sonCateId;
    }

    public void setSonCateId(int sonCateId) {
        this.sonCateId = sonCateId;
    }

    public int getPriceFilter() {
        return priceFilter;
    }

    public void setPriceFilter(int priceFilter) {
        this.priceFilter = priceFilter;
    }

    public int getLevelFilter() {
        return levelFilter;
    }

    public void setLevelFilter(int levelFilter) {
        this.levelFilter = levelFilter;
    }

    public int getGradeFilter() {
        return gradeFilter;
    }

    public void setGradeFilter(int gradeFilter) {
        this.gradeFilter = gradeFilter;
    }

    public int getTypeFilter() {
        return typeFilter;
    }

    public void setTypeFilter(int typeFilter) {
        this.typeFilter = typeFilter;
    }
}
