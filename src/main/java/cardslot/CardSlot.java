package cardslot;

import android.os.IInterface;

/**
 * A card slot of the device service; the slot's reader is the one a card was found in.
 */
public interface CardSlot extends IInterface {
}
