/*
 * Column names shared by the table classes, used both as ContentValues keys and inside
 * hand-written SQL, so each must match the database schema exactly.
 */
package com.valvovio.table;

public interface Columns {


	String COL_ID = "ID";

	
	String COL_SPEC_1 = "speciality1";
	String COL_SPEC_2 = "speciality2";
	String COL_EMAIL = "email";
	String COL_PRACTICE_NAME = "practice_name";
	
	//Icd Data
	 String COL_UNIQUE_SERIAL = "unique_serial";
	 String COL_TYPE = "type";
	 String COL_ICD_CODE = "icd_code";
	 String COL_SHORT_DESC = "short_desc";
	 String COL_LONG_DESC = "long_desc";
	 
	 //User Id
     String COL_USER_ID = "user_id";
	 
	//Mapping
	 String COLUMN_ICD9_MAP = "icd_9";
	 String COLUMN_ICD10_MAP = "icd_10";
	 
	 String COL_SPEC_CODE = "code";
	 String COL_SPEC_NAME = "name";
	 String COL_IS_SERVER_SEND = "is_server_send";
	
}
