/*
 * Immutable record of one code-list entry (serial, code, type, short and long description) that
 * can travel between Android components as a Parcelable or be serialized. The Parcel constructor
 * must read fields in exactly the order writeToParcel writes them. Equality and hashing look only
 * at serial and type.
 */
package com.fentevex.intr.icd.modal;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/* ************************************************************************
 * Description  - To set and get data for code list screen              **
 **************************************************************************/

public class IcdDataModal implements Serializable, Parcelable {

	private static final long serialVersionUID = 2506993906645501030L;

	private final int uniqueSerial;
	private final String icdCode;
	private final int type;
	private final String shortDesc;
	private final String longDesc;

	public IcdDataModal(final int uniqueSerial, final String icdCode,
			final int type, final String shortDesc, final String longDesc) {

		this.uniqueSerial = uniqueSerial;
		this.icdCode = icdCode;
		this.type = type;
		this.shortDesc = shortDesc;
		this.longDesc = longDesc;
	}

	public int getUniqueSerial() {
		return uniqueSerial;
	}

	public String getIcdCode() {
		return icdCode;
	}

	public int getType() {
		return type;
	}

	public String getShortDesc() {
		return shortDesc;
	}

	public String getLongDesc() {
		return longDesc;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel out, final int flags) {
		out.writeInt(uniqueSerial);
		out.writeString(icdCode);
		out.writeInt(type);
		out.writeString(shortDesc);
		out.writeString(longDesc);
	}

	public static final Parcelable.Creator<IcdDataModal> CREATOR = new Parcelable.Creator<IcdDataModal>() {
		public IcdDataModal createFromParcel(final Parcel in) {
			return new IcdDataModal(in);
		}

		public IcdDataModal[] newArray(final int size) {
			return new IcdDataModal[size];
		}
	};

	/**
	 * Reads int, String, int, String, String to mirror writeToParcel; reordering either side would
	 * shift values into the wrong fields without any error.
	 */
	private IcdDataModal(final Parcel pareclIn) {
		uniqueSerial = pareclIn.readInt();
		icdCode = pareclIn.readString();
		type = pareclIn.readInt();
		shortDesc = pareclIn.readString();
		longDesc = pareclIn.readString();
	}

	/**
	 * Only uniqueSerial and type are compared, so two entries with different codes or descriptions
	 * but the same pair are equal.
	 */
	@Override
	public boolean equals(final Object o) {
		IcdDataModal another = (IcdDataModal) o;
		return uniqueSerial == another.uniqueSerial && type == another.type;
	}

	/**
	 * Built from the same two fields as equals, so equal objects always hash alike; for example,
	 * serial 5 and type 2 give 31 * 5 + 2 = 157.
	 */
	@Override
	public int hashCode() {
		return 31 * uniqueSerial + type;
	}
}
