package com.fentevex.intr.icd.components;

import com.fentevex.intr.icd.modal.IcdDataModal;

import java.util.List;

/**
 * Class MappingCompleteListener is call back used to get Mapped Data
 */
public interface MappingCompleteListener {
    /**
     * Receives the mapped entries as a list.
     */
    void onMappingComplete(List<IcdDataModal> mappedData);
}
