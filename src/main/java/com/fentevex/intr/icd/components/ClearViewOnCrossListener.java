package com.fentevex.intr.icd.components;

/**
 * Class ClearViewOnCrossListener is call back used to reset views when X is clicked
 */
public interface ClearViewOnCrossListener {
    /**
     * Determines the view is clicked
     *
     * @param blankViewType code of the blank list's message to show
     */
    void onCrossIconClicked(int blankViewType);
}
