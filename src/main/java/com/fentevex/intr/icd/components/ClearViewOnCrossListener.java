package com.fentevex.intr.icd.components;

/**
 * Class ClearViewOnCrossListener is call back used to reset views when X is clicked
 */
public interface ClearViewOnCrossListener {
    /**
     * Determines the view is clicked
     *
     * @param clickedViewId integer id of the clicked view
     */
    void onCrossIconClicked(int clickedViewId);
}
