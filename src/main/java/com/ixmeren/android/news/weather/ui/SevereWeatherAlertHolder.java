/*
 * Shows one weather alert, with the headline in the title and the bulletin as HTML rendered
 * through the severe_weather.html template into a web view. Without an alert the title is blanked
 * and the web view hidden.
 */
package com.ixmeren.android.news.weather.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Bind;

import com.ixmeren.android.news.R;

import java.util.HashMap;
import java.util.Map;

public class SevereWeatherAlertHolder extends SevereWeatherItemHolder {

  @Bind(R.id.title)
  TextView title;
  @Bind(R.id.text)
  WebView text;

  public SevereWeatherAlertHolder(View view) {
    super(view);
  }

  @Override
  protected void draw() {
    if (getItem().getAlert() != null) {
      title.setText(getItem().getAlert().getHeadline());
      String bulletin = getItem().getAlert().getBulletin();
      // Blank lines split the bulletin. With several blocks the first is dropped and the rest
      // become paragraphs, so "A\n\nB\n\nC" gives <p>B</p><p>C</p>. A single block keeps all its
      // text, with newlines turned to <br/>.
      String[] sections = bulletin.split("\\r?\\n\\r?\\n");
      if (sections.length > 1) {
        StringBuilder sum = new StringBuilder();
        for (int s = 1; s < sections.length; s++) {
          sum.append("<p>").append(sections[s]).append("</p>");
        }
        bulletin = sum.toString();
      } else {
        bulletin = bulletin.replaceAll("\\r?\\n", "<br/>");
      }

      Map<String, String> vars = new HashMap<String, String>();
      vars.put("body_text", bulletin);
      text.loadDataWithBaseURL(null, getApp().getTemplateEngine().applyTemplate("severe_weather.html", vars),
          "text/html", "utf-8", null);
      text.setVisibility(View.VISIBLE);

    } else {
      title.setText("");
      text.setVisibility(View.GONE);
    }
  }
}
