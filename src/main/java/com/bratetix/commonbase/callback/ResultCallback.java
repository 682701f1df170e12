/*
 * Declares the callbacks an implementer receives for messages, loaded or selected data, state
 * updates, cancellation, removal, reset, errors, completion, activity results and title changes.
 * Most of them carry a kind string, a code and a JSON payload.
 */
package com.bratetix.commonbase.callback;

import android.content.Intent;

public interface ResultCallback {
	
	/**
	 * Interface fields are implicitly public static final, so these are shared constants, not
	 * per-implementer state.
	 */
	public int KIND_FIRST = 0;
	public int KIND_SECOND = 1;
	
	public void onMessageReceived(String kind,String msg);
		
	public void onDataLoaded(String kind,String code,String json);
	
	public void onItemSelected(String kind,String value,String code,String json);
	
	public void onStateUpdated(String kind, String code, String json,boolean isResume);
	
	public void onCancelled(String msg);
	
	public void onRemoved(String msg);
	
	@Deprecated
	public void onLegacyEvent(String data);
	
	public void onReset();
	
	public void onErrorReported(String msg);

	public void onFinished();

	public void onActivityResult2(int requestCode, Intent data);

	public void onTitleChanged(String title);
}
