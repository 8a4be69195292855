/*
 * Stand-in for the ad service's banner view (stubs/): a plain empty View that a layout can
 * inflate. It keeps the ids the app sets, shows no ads and makes no network call.
 */
package jp.co.nobot.libAdMaker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class libAdMaker extends View {
	public String siteId;
	public String zoneId;

	public libAdMaker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setUrl(String url) {
	}

	public void start() {
	}

	public void stop() {
	}

	public void destroy() {
	}
}
