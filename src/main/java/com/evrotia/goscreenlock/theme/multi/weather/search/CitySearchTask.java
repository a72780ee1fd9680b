/*
 * Two public constructors feed the private one. A new search starts at page 1 with no earlier
 * page; a follow-up takes keyword, language and page from the current CityResult. doInBackground
 * fills the result field from the JSON answer on the worker thread and returns the HttpResponse.
 * onPostExecute then maps its status to exactly one listener call, and reads the shared result
 * field only when that status is OK.
 */
package com.evrotia.goscreenlock.theme.multi.weather.search;

import android.content.Context;
import android.os.AsyncTask;

import com.evrotia.goscreenlock.theme.multi.weather.bean.City;
import com.evrotia.goscreenlock.theme.multi.weather.bean.CityResult;
import com.evrotia.goscreenlock.theme.multi.weather.http.HttpRequest;
import com.evrotia.goscreenlock.theme.multi.weather.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the weather server for one page of the cities whose name holds a keyword, off the main
 * thread, and tells its listener the outcome. A cancelled task tells nothing.
 */
public class CitySearchTask extends AsyncTask<Void, Void, HttpResponse> {

	private final Context context;
	private final CitySearchListener listener;
	private final String keyword;
	private final String language;
	private final int page;
	private final CityResult previousPage;
	/**
	 * Set on the worker thread in doInBackground and read in onPostExecute, which AsyncTask runs
	 * afterwards on the main thread; a status still OK after parsing means it was set.
	 */
	private CityResult result;

	/**
	 * The first page of a new search.
	 */
	public CitySearchTask(Context context, CitySearchListener listener, String query, String language) {
		this(context, listener, query, language, 1, null);
	}

	/**
	 * The page after the one the result holds.
	 */
	public CitySearchTask(Context context, CitySearchListener listener, CityResult current) {
		// A result holding page 2 gives a task for page 3 whose new CityResult links back to page
		// 2 through previousPage.
		this(context, listener, current.getKeyword(), current.getLanguage(), current.getPage() + 1, current);
	}

	private CitySearchTask(Context context, CitySearchListener listener, String keyword, String language, int page,
			CityResult previousPage) {
		this.context = context;
		this.listener = listener;
		this.keyword = keyword;
		this.language = language;
		this.page = page;
		this.previousPage = previousPage;
	}

	public void cancel() {
		// Passing true lets AsyncTask interrupt the worker thread while the request is running.
		cancel(true);
	}

	@Override
	protected HttpResponse doInBackground(Void... params) {
		HttpRequest request = new HttpRequest(HttpRequest.ORIGIN + "/weatherapi/city/search");
		request.addParam("keyword", keyword);
		request.addParam("page", String.valueOf(page));
		request.addCommonParams(context, language);
		HttpResponse response = new HttpResponse();
		request.execute(response);
		// Only an OK answer is parsed; every other status passes unchanged to onPostExecute.
		if (response.getStatus() == HttpResponse.OK) {
			try {
				JSONObject json = new JSONObject(response.getBody());
				result = new CityResult(keyword, language, page, json.getBoolean("hasNext"), previousPage);
				// The city field's entry goes ahead of the items only on page 1; on later pages it
				// is ignored even when present.
				if (page == 1 && !json.isNull("city")) {
					result.getCities().add(toCity(json.getJSONObject("city")));
				}
				JSONArray items = json.getJSONArray("items");
				for (int i = 0; i < items.length(); i++) {
					result.getCities().add(toCity(items.getJSONObject(i)));
				}
			} catch (JSONException e) {
				// A body without the expected keys, such as a missing hasNext or items, becomes a
				// server error, so the listener gets onServerError and never a half-filled result.
				response.setStatus(HttpResponse.SERVER_ERROR);
			}
		}
		return response;
	}

	@Override
	protected void onPostExecute(HttpResponse response) {
		// EMPTY maps to onEmptyResult; network errors and timeouts share onNoNetwork; SERVER_ERROR
		// and any unlisted code fall to onServerError.
		switch (response.getStatus()) {
		case HttpResponse.OK:
			listener.onResult(result);
			break;
		case HttpResponse.EMPTY:
			listener.onEmptyResult();
			break;
		case HttpResponse.NETWORK_ERROR:
		case HttpResponse.TIMEOUT:
			listener.onNoNetwork();
			break;
		default:
			listener.onServerError();
		}
	}

	/**
	 * A city of the server's answers, shown as "name, state, (country)".
	 */
	public static City toCity(JSONObject json) throws JSONException {
		// Every key is required: a missing id, name, state, country or code throws JSONException,
		// which doInBackground turns into a server error.
		String name = json.getString("name");
		String state = json.getString("state");
		String country = json.getString("country");
		return new City(json.getString("id"), name, state, country, json.getString("code"),
				name + ", " + state + ", (" + country + ")");
	}
}
