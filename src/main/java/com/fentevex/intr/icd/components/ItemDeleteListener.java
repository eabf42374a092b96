package com.fentevex.intr.icd.components;

import com.fentevex.intr.icd.modal.IcdDataModal;

/**
 * Class ItemDeleteListener is call back used to delete item from favorite page
 */
public interface ItemDeleteListener {
    /**
     * Receives the model of the item removed from the favorite list.
     */
    void onItemDelete(IcdDataModal deletedData);
}
