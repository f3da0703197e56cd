/*
 * Receives the zero-based position of the tapped ListChooseDialog row.
 */
package web.chooser;

public interface ItemChooseListener {

    public void onItemSelected(int index);

}
