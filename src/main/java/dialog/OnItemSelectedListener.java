package dialog;

/**
 * Selected Item Listener
 */
public interface OnItemSelectedListener {
    /**
     * It is called once OnClickListener is triggered
     *
     * @param index item index
     **/
    void onSelect(int index);
}
