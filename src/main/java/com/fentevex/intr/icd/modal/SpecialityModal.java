/*
 * Immutable, serializable pair of a speciality code and name. Equality and the hash both come from
 * the code alone, so entries sharing a code but differing in name count as equal.
 */
package com.fentevex.intr.icd.modal;

import java.io.Serializable;

/* ************************************************************************
 * Description  - Data getting model for Speciality's Name & Code        **
 **************************************************************************/

public class SpecialityModal implements Serializable{
	
	private static final long serialVersionUID = -3252692883851623980L;
	
	private final String mCode, specialityName;

	public SpecialityModal(final String specCode, final String specName) {
		
		mCode = specCode;
		specialityName = specName;
	}
	
	public String getCode() {
		return mCode;
	}

	public String getSpecialityName() {
		return specialityName;
	}
	
	@Override
	public boolean equals(final Object obj){
		boolean sameSame = false;
		if (obj != null && obj instanceof SpecialityModal)
		{
			sameSame = mCode.equals(((SpecialityModal) obj).mCode);
		}
		return sameSame;
	}

	/**
	 * Matches equals by hashing only mCode.
	 */
	@Override
	public int hashCode() {
		return mCode.hashCode();
	}
}
