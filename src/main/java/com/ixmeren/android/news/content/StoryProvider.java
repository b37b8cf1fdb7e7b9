/*
 * Declares the story queries and navigation a story source answers, from up-next lists to the
 * user's position and count, plus load, share and thumbnail flags. UpNextReady only carries a
 * provider reference.
 */
package com.ixmeren.android.news.content;

import com.ixmeren.malcolm.Story;
import com.ixmeren.malcolm.StoryTeaser;
import com.ixmeren.ns.manifest.ThumbnailDisplayMode;

import java.util.List;

public interface StoryProvider {

  public static class UpNextReady {
    public final StoryProvider provider;

    public UpNextReady(StoryProvider provider) {
      this.provider = provider;
    }
  }

  public int getDisplayId();

  public List<StoryTeaser> getUpNext(String currentStoryId, int max);

  public int getUserPosition(String storyId);

  public int getUserStoryCount();

  public void goToStory(String storyUri);

  public Story getManualStory(String storyId);

  public boolean isChannelLoaded();

  public boolean isShareable();

  ThumbnailDisplayMode getThumbMode();
}
