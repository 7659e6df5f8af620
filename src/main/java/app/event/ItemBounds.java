package app.event;

/**
 * Mutable record of an item's bounds. Every field starts at 0 and changes only through its setter
 * or through code in app.event. No setter checks its value.
 */
public class ItemBounds {

    int start ;
    int end ;
    int width;
    int height ;
    int top ;
    int bottom ;
    int index;


    public int getIndex() {
        return start;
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
        return index;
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

}
