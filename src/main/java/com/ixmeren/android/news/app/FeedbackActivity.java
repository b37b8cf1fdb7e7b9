/*
 * Screen that shows a FeedbackFragment in the interior container once the activity reports ready,
 * and names its analytics page "Feedback".
 */
package com.ixmeren.android.news.app;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.ixmeren.android.base.analytics.PageInfo;
import com.ixmeren.android.base.app.NewsFragmentActivity;
import com.ixmeren.android.news.R;

public class FeedbackActivity extends NewsFragmentActivity
{
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.display_activity);
    ButterKnife.bind(this);
  }

  public void onReady()
  {
    super.onReady();
    FeedbackFragment feedback = new FeedbackFragment();
    displayFragment(feedback, R.id.interior, 0);
  }

  public PageInfo constructPageInfo() {
    // Keeps the base page info and overrides only the name and display type, both set to
    // "Feedback".
    PageInfo pageInfo = super.constructPageInfo();
    pageInfo.setName("Feedback");
    pageInfo.setDisplayType("Feedback");
    return pageInfo;
  }
}
