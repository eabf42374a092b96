package com.fentevex.intr.icd.components;

/**
 * @file FavoriteExsistanceChecker
 * @brief This class contains method which is called with whether any favorite exists
 */
public interface FavoriteExsistanceChecker {
    /**
     * isExists is true when at least one favorite exists.
     */
    void onFavoriteCountGet(boolean isExists);
}
