package com.fentevex.intr.icd.components;

import com.fentevex.intr.icd.modal.SpecialityModal;

import java.util.List;

/**
 * @file SpecialityNameListener
 * @brief This class contains method which is used to navigate to specialitiy screen
 */
public interface SpecialityNameListener {
	/**
	 * Receives the speciality list used to open the speciality screen.
	 */
	void onSpecialityGet(List<SpecialityModal> specialityModalList);
}
