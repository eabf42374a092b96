package com.fentevex.intr.icd.modal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.fentevex.intr.icd.utils.HttpHelper;
import com.fentevex.intr.icd.utils.ServiceUrls;
import com.fentevex.intr.icd.utils.SharedManager;
import com.fentevex.intr.icd.utils.Utility;
import com.valvovio.database.DbHelper;
import com.valvovio.table.AccountCredentials;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/* ************************************************************************
 * Description  - Data getting model for User Account details           **
 **************************************************************************/

public class AccntDetailModal implements Serializable,Parcelable{

	private static final long serialVersionUID = 8105664126300301452L;
	private String speciality1, speciality2 = "", email, practiceName;

	public AccntDetailModal() {

	}
	
	private AccntDetailModal(Parcel in) {

		/* Pass the Data to Object modal */
		speciality1 = in.readString();
		speciality2 = in.readString();
		email = in.readString();
		practiceName = in.readString();
	}
	
	public AccntDetailModal(final String spec1, final String spec2, final String email, final String practiceName) {
		
		this.speciality1 = spec1;
		this.speciality2 = spec2;
		this.email = email;
		this.practiceName = practiceName;
	}
	
	@Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    	
		/* get the data from object modal to Parcel modal */
		dest.writeString(speciality1);
		dest.writeString(speciality2);
		dest.writeString(email);
		dest.writeString(practiceName);
	}

    /* Getter methods */
    public String getSpeciality1() {
		return speciality1;
	}

	public String getSpeciality2() {
		return speciality2;
	}

	public String getEmail() {
		return email;
	}

	public String getPracticeName() {
		return practiceName;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public static Parcelable.Creator<AccntDetailModal> getCreator() {
		return CREATOR;
	}

    @Override
    public int hashCode() {
        int hash = 21;
        hash = hash + this.getSpeciality1().hashCode();
        // A null second speciality counts as "", as in equals.
        hash = 7 * hash + (this.getSpeciality2() == null ? "" : this.getSpeciality2()).hashCode();
        hash = 7 * hash + this.getEmail().hashCode();
        hash = 7 * hash + this.getPracticeName().hashCode();
        return hash;
    }

    @Override
    public boolean equals(final Object object) {
        
        boolean result = false;
        if(object != null && object.getClass() == this.getClass()) {
        	
            final AccntDetailModal accntDetailModal = (AccntDetailModal) object;
            String currSpec2 = getSpeciality2();
            String oldSpec2 = accntDetailModal.getSpeciality2();
            
            if(currSpec2 == null) {
            	currSpec2 = "";
            }
            
            if(oldSpec2 == null) {
            	oldSpec2 = "";
            }
            
            result = this.getSpeciality1().equals(accntDetailModal.getSpeciality1()) && currSpec2.equals(oldSpec2) && this.getEmail().equals(accntDetailModal.getEmail()) 
            		&& this.getPracticeName().equals(accntDetailModal.getPracticeName());
        }
        return result;
    }

	public static final Parcelable.Creator<AccntDetailModal> CREATOR = new Parcelable.Creator<AccntDetailModal>() {
		
		@Override
		public AccntDetailModal createFromParcel(final Parcel in) {
			return new AccntDetailModal(in);
		}
		
		@Override
		public AccntDetailModal[] newArray(final int size) {
			return new AccntDetailModal[size];
		}
	};

	/**
	 * Used to post the userDetails saved in local db to server.
	 * @return -- server response.
	 */
	public String postUserDetailToServer(final Context mContext) {
		
		String serverResponse = null;
		
		try {
			final String gcmid = SharedManager.getInstance(mContext).getString("prefRegId", null);
			getUserDetailsFromDb(mContext);
			
			/* Check for the user email id. If it is null no need to post the detials */
			if(getEmail() == null || getEmail().equals("")) {
				return serverResponse;
			}
			/* prepare the URL for the http post */
			final String URL = ServiceUrls.USER_DETAIL_POST_URL + getEmail();
			
			/* prepare the list of the data in a key:value format to post to server */
			final List<NameValuePair> nameValuePair = getNameValuePairs(gcmid);
			
			/* perform http post to send data to server */
			serverResponse = HttpHelper.postData(URL, nameValuePair);
			
		} catch(final Exception exp) {
			exp.printStackTrace();
		}
		return serverResponse;
	}

	/**
	 * Used to get the user saved data from local db into this modal
	 * and return it.
	 * @param mContext -- Context.
	 */
	private AccntDetailModal getUserDetailsFromDb(final Context mContext) {

		final DbHelper myHelper = new DbHelper(mContext);
		SQLiteDatabase database = null;
		Cursor cursor = null;
		try {
			Utility.startSQL(myHelper);
			database = Utility.openDatabase(myHelper);

			final AccountCredentials credentialsTable = new AccountCredentials(database);
			cursor = credentialsTable.getCredentialsDetail();
			if(cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				speciality1 = cursor.getString(1);
				speciality2 = cursor.getString(2);
				email = cursor.getString(3);
				practiceName = cursor.getString(4);
			}
		} catch(final Exception exp) {
			exp.printStackTrace();
		} finally {
			if(cursor != null)
				cursor.close();
			Utility.closeDatabase(myHelper, database);
		}
		return this;
	}

	/**
	 * Used to prepare a list of the user data in key=value format to be posted to server.
	 * @return nameValuePairs -- the list of the data posted to server.
	 */
	private List<NameValuePair> getNameValuePairs(final String udid) {

		final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(5);

		nameValuePairs.add(new BasicNameValuePair("specialtyone", getSpeciality1()));
		nameValuePairs.add(new BasicNameValuePair("specialitytwo", getSpeciality2()));
		nameValuePairs.add(new BasicNameValuePair("udid", udid));
		nameValuePairs.add(new BasicNameValuePair("name", getPracticeName()));
		return nameValuePairs;
	}
}
