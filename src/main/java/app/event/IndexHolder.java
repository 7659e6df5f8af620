/*
 * Wraps one int index, given at construction and returned by getIndex.
 */
package app.event;

public class IndexHolder {

    int index ;

    public IndexHolder(int index){
        this.index = index ;
    }

    public int getIndex(){
        return index ;
    }
}
