package com.fentevex.intr.icd.components;

/**
 * Class DialogSelectListener is call back used when one of items is selected in the dialog
 */
public interface DialogSelectListener {
    /**
     * Receives the chosen item's code and name as separate strings.
     */
    void onItemSelect(String code, String name);
}
