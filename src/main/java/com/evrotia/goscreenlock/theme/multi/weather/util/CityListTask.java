/*
 * Fetches one level of the place hierarchy off the main thread and hands the outcome back to
 * BrowseCityActivity. doInBackground picks an endpoint from the activity's mode and passes the
 * parent id and an optional alphabet filter as parameters. It adds the common locale parameters
 * and lets BrowseCityActivity.fetchLevel fill the response. onPostExecute dismisses the progress
 * dialog, clears cityList, reacts to the status, and refreshes the list scrolled to the top.
 */
package com.evrotia.goscreenlock.theme.multi.weather.util;

import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.evrotia.goscreenlock.theme.multi.R;
import com.evrotia.goscreenlock.theme.multi.weather.common.LocaleHelper;
import com.evrotia.goscreenlock.theme.multi.weather.http.HttpRequest;
import com.evrotia.goscreenlock.theme.multi.weather.http.HttpResponse;

final class CityListTask extends AsyncTask {
	final BrowseCityActivity activity;

	@Override
	protected final Object doInBackground(Object... params) {
		// params[0] is the parent id as an Integer and params[1] an optional alphabet. With no
		// parameters the id becomes the -10000 sentinel, which skips the request.
		int parentId;
		if (params.length > 0)
			parentId = ((Integer) params[0]).intValue();
		else {
			parentId = -10000;
		}
		String alphabet = null;
		if (params.length > 1)
			alphabet = (String) params[1];
		HttpResponse response = new HttpResponse();
		// Status 8 is what onPostExecute receives when no request is made.
		response.setStatus(8);
		if (parentId != -10000) {
			StringBuilder urlBuilder = new StringBuilder();
			urlBuilder.append("http://weather-guide.example");
			HttpRequest request;
			// Mode 1 needs no parent, mode 2 sends continentid, mode 3 countryid, and mode 4
			// stateid plus alphabet when one is given.
			switch (this.activity.mode) {
			case 1:
				request = new HttpRequest(urlBuilder
						.append("/weatherapi/guide/continent").toString());
				break;
			case 2:
				request = new HttpRequest(urlBuilder
						.append("/weatherapi/guide/country").toString());
				request.addParam("continentid", String.valueOf(parentId));
				break;
			case 3:
				request = new HttpRequest(urlBuilder
						.append("/weatherapi/guide/state").toString());
				request.addParam("countryid", String.valueOf(parentId));
				break;
			case 4:
				request = new HttpRequest(urlBuilder
						.append("/weatherapi/guide/cities").toString());
				request.addParam("stateid", String.valueOf(parentId));
				if (alphabet != null) {
					request.addParam("alphabet", alphabet);
				}
				break;
			// Any other mode requests the bare base URL with only the common parameters.
			default:
				request = new HttpRequest(urlBuilder
						.toString());
			}
			request.addCommonParams(this.activity, LocaleHelper.getLanguage(this.activity));
			BrowseCityActivity.fetchLevel(this.activity, request,
					response);
		}
		return response;
	}

	@Override
	protected final void onPostExecute(Object result) {
		HttpResponse response = (HttpResponse) result;
		super.onPostExecute(response);
		// Dismissal is skipped once the activity is marked finished, or when the dialog is absent
		// or not showing.
		if ((!this.activity.finished)
				&& (this.activity.progressDialog != null)
				&& (this.activity.progressDialog.isShowing())) {
			this.activity.progressDialog.dismiss();
		}
		// cityList is cleared for every status, and only OK goes on to showLoadedLevel. The
		// adapter is notified afterwards in all cases.
		this.activity.cityList.clear();
		switch (response.getStatus()) {
		case HttpResponse.EMPTY:
			Toast.makeText(this.activity,
					R.string.no_result_list, Toast.LENGTH_SHORT).show();
			break;
		case HttpResponse.OK:
			BrowseCityActivity.showLoadedLevel(this.activity);
			break;
		case HttpResponse.NETWORK_ERROR:
			Toast networkToast = Toast.makeText(this.activity,
					R.string.network_excepiton, Toast.LENGTH_SHORT);
			networkToast.setGravity(Gravity.CENTER, 0, 0);
			networkToast.show();
			break;
		case HttpResponse.TIMEOUT:
			Toast timeoutToast = Toast.makeText(this.activity,
					R.string.network_timeout, Toast.LENGTH_SHORT);
			timeoutToast.setGravity(Gravity.CENTER, 0, 0);
			timeoutToast.show();
			break;
		default:
			Toast errorToast = Toast.makeText(this.activity,
					R.string.server_error_result, Toast.LENGTH_SHORT);
			errorToast.setGravity(Gravity.CENTER, 0, 0);
			errorToast.show();
		}
		this.activity.adapter.notifyDataSetChanged();
		this.activity.listView.setSelection(0);
	}

	CityListTask(BrowseCityActivity activity) {
		super();
		this.activity = activity;
	}
}
