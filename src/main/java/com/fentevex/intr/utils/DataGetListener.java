package com.fentevex.intr.utils;

import com.fentevex.intr.modal.DataModal;

import java.util.List;

public interface DataGetListener {
	//listener that notify data receiver, that data available to play
	public void onDataReceived(List<DataModal> dataList);
}
