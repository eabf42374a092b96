package com.fentevex.intr.icd.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fentevex.intr.icd.activity.R;
import com.fentevex.intr.icd.adapter.SpecialityDialogAdapter;
import com.fentevex.intr.icd.components.DialogSelectListener;
import com.fentevex.intr.icd.modal.SpecialityModal;
import com.telterex.logs.Logs;

import java.util.List;

/**
 * The speciality dialog: a title, a search box that filters the list as the user types, and the
 * list of specialities; a tap on a row picks it (see SpecialityDialogAdapter).
 */
public class DialogPopup {

	/**
	 * Builds and shows the dialog.
	 * 
	 * @param context the activity (SpecialityDialogAdapter needs an Activity)
	 * @param listener gets the picked speciality's code and name
	 * @param title title of the dialog
	 * @param specialities the rows
	 * @param selectedText name of the row shown as selected
	 * @return the dialog, already showing
	 */
	public Dialog dialogView(final Context context, final DialogSelectListener listener,
			final String title, final List<SpecialityModal> specialities, final String selectedText) {
		Logs.d("To show the speciality dialog");
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_popup);
		Utility.setDialogWidth(dialog);

		((TextView) dialog.findViewById(R.id.tvDialogTitle)).setText(title);
		final EditText edtDialogSearch = (EditText) dialog.findViewById(R.id.edtDialogSearch);
		final ListView lvDialog = (ListView) dialog.findViewById(R.id.lvDialog);

		final SpecialityDialogAdapter adapter = new SpecialityDialogAdapter(context, specialities,
				listener, dialog, edtDialogSearch, selectedText);
		lvDialog.setAdapter(adapter);

		edtDialogSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				adapter.getFilter().filter(s);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		dialog.show();
		return dialog;
	}
}
