/*
 * Holds one private title string given at construction and read via getTitle.
 */
package app.event;

public class TitleHolder {
    private String title ;

    public TitleHolder(String title){
        this.title = title ;
    }

    public String getTitle(){
        return title;
    }
}
