/*
 * Binds dates, text, images and colors to Android views, doing nothing for a null view and hiding
 * a view whose data is missing. Images load through Picasso after replaceRAND swaps any %rand%
 * token for a time value. On a load error they fall back to a default URL, or hide the frame and
 * notify an optional listener. replaceRAND keeps a static timestamp, so URLs built within the same
 * ten-minute window get the same token.
 */
package com.ixmeren.android.base.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmeren.android.util.StringUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.text.DateFormat;
import java.util.Date;

public class ViewUtil
{

    private static final long ONE_MINUTE_IN_MILLIS = 60000L;//millisecs
    /**
     * The expiry time in milliseconds that is used as the %rand% value. It is shared across all
     * calls and only ever moves forward.
     */
    private static long currentRandValue = 0L;

	public static void assignDate(TextView view, DateFormat df, Date date)
	{
		if (view != null)
		{
			// A missing date or format hides the view and also clears its text.
			if (date == null || df == null)
			{
				view.setVisibility(View.GONE);
				view.setText("");
			}
			else
			{
				view.setVisibility(View.VISIBLE);
				view.setText(df.format(date));
			}
		}
	}	
	
	public static void assignText(TextView view, String text)
	{
		if (view != null)
		{
			if (text != null)
			{
				view.setVisibility(View.VISIBLE);
				view.setText(text);
			}
			else
			{
				view.setVisibility(View.GONE);
				view.setText("");
			}
		}
	}

	public static void assignImage(final ImageView view, final View frame, String url)
	{
		// Passing "" as the default means a failed load hides the frame instead of retrying.
		assignImage(view, frame, url, "", null);
	}

    public static void assignImage(final ImageView view, final View frame, String url, final String defaultUrl)
    {
        assignImage(view, frame, url, defaultUrl, null);
    }

	public static void assignImage(final ImageView view, final View frame, String url, final String defaultUrl,
                                   final AssignImageListener listener)
	{
		if (view != null)
		{
			if (!StringUtil.isBlank(url))
			{
                String fixedUrl = replaceRAND(url);

				Picasso.with(view.getContext())
					.load(fixedUrl)
					.into(view, new Callback()
					{
						@Override
						public void onError()
						{
							// A non-empty default is retried through the three-argument overload,
							// which passes no listener. An empty default hides the frame and
							// notifies the listener. A null default changes neither.
							if(defaultUrl != null) {
								if (!defaultUrl.equals("")) {
									assignImage(view, frame, defaultUrl);
								} else {

									if (frame != null) {
										frame.setVisibility(View.GONE);
									}

									if(listener != null) {
										listener.assignImageFailed();
									}
								}
							}
						}

						@Override
						public void onSuccess()
						{
							if (frame != null)
							{
								frame.setVisibility(View.VISIBLE);
							}
						}
					});
			}
		    else if (!StringUtil.isBlank(defaultUrl))
            {
                // A blank url falls straight to the default URL. If both are blank, the view and
                // frame are left as they are.
                assignImage(view, frame, defaultUrl);
            }
		}
	}

    public static String replaceRAND(String stringUrl) {
        if (stringUrl == null) {
            stringUrl = null;
        } else if (stringUrl.toLowerCase().contains("%rand%")) {
            final Date now = new Date ();

            // Example: the first call at t=1,000,000 sets the token to 1,600,000. Calls before
            // that moment reuse it, and the first call after it picks a new one.
            if (currentRandValue < now.getTime()) {
                currentRandValue = now.getTime() + ONE_MINUTE_IN_MILLIS * 10;
            }

            // (?i) makes the replacement case-insensitive, matching the toLowerCase check above.
            stringUrl = stringUrl.replaceAll("(?i)%rand%", Long.toString(currentRandValue));
        }

        return stringUrl;
    }
	
	public static void assignBackgroundColor(View view, int color)
	{
		if (view != null)
		{
			view.setBackgroundColor(color);
		}
	}
	
	public static void assignTextColor(TextView view, int color)
	{
		if (view != null)
		{
			view.setTextColor(color);
		}
	}
	
	public static void hideKeyboard(View view)
	{
		if (view != null && view.getContext() != null)
		{
			InputMethodManager inputManager = 
				(InputMethodManager)view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

    public interface AssignImageListener {
        public void assignImageFailed();
    }
}
