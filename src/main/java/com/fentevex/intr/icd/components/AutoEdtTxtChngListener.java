package com.fentevex.intr.icd.components;

/**
 * Class AutoEdtTxtChngListener to get call back when edittext change because of autocomplete
 */
public interface AutoEdtTxtChngListener {
    /**
     * Called by the search text watcher when auto search is enabled or the trimmed text is shorter
     * than three characters.
     */
    void onAutoSearchComplete();
}
