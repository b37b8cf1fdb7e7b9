package com.ixmeren.android.news.display;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayFragment;
import com.ixmeren.android.base.display.DefaultDisplayTeaserHolderFactory;
import com.ixmeren.android.base.display.DisplayTeaser;
import com.ixmeren.android.base.widget.LastItemDecoration;
import com.ixmeren.android.malcolm.api.MalcolmChannelRequestResult;
import com.ixmeren.android.news.R;
import com.ixmeren.android.news.widget.AdaptingStaggeredGridLayoutManager;
import com.ixmeren.android.news.widget.StaggeredItemDecoration;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.Channel;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Menu of child displays. Story list children need their channels loaded first, so drawing waits
 * until every channel request has resolved.
 */
public class BaseMenuFragment<A extends DisplayActivity> extends DisplayFragment<A> {
    private static final String CHANNEL_ERROR = "Could not load channel";

    // flag indicating that draw func is waiting on pending channel
    // requests or ready to execute
    private boolean drawPending;

    // ongoing channel API requests
    private final Map<ApiRequestKey,String> pending = new HashMap<>();

    // channels loaded for the display (keyed by feedconfig)
    private final Map<String,Channel> channels = new HashMap<>();

    // watches for channels loading
    private ChannelLoadListener channelLoadListener;

    // adapter for the recycler view
    private DisplayTeaserAdapter adapter;
    private RecyclerView recycler;

    // show the title as the first teaser
    private boolean showTitle = false;

    /** To show the parent display specific title as a DisplayTeaser,
     * call this immediately before the fragment.onReady() call.
     * @param showTitle true to show title, false to hide it.
     */
    public void setShowTitle(boolean showTitle){
        this.showTitle = showTitle;
    }

    /** Override to supply a custom view. */
    protected View inflateView(LayoutInflater inflater, ViewGroup container){
        return inflater.inflate(R.layout.menu_fragment, container, false);
    }

    /**
     * Subclasses may override this to use a different layout manager.
     */
    protected RecyclerView.LayoutManager buildLayoutManager(){
        return new AdaptingStaggeredGridLayoutManager(getNewsActivity());
    }

    protected void prepareRecyclerView(LayoutInflater inflater) {
        // add decorations
        if (getNewsActivity() != null) {
            // Nothing is prepared when there is no activity, which leaves the adapter null, so
            // later draws and ad injection do nothing.
            decorateRecyclerView();

            // initialize adapter
            adapter = buildAdapter(inflater);

            // initialize the recycler view if we have an adapter
            if (adapter != null) {
                recycler.setLayoutManager(buildLayoutManager());
                recycler.setAdapter(adapter);
            }
        }
    }

    protected void decorateRecyclerView(){
        // add decorations
        recycler.addItemDecoration(new StaggeredItemDecoration(getNewsActivity()));
        recycler.addItemDecoration(new LastItemDecoration(getNewsActivity()));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the view
        View v = inflateView(inflater, container);

        // init recycler view
        recycler = (RecyclerView)v.findViewById(R.id.recycler);

        // prepare the recycler view
        prepareRecyclerView(inflater);

        return v;
    }

    protected DisplayTeaserAdapter buildAdapter(LayoutInflater inflater){
            return new DisplayTeaserAdapter(
                    getNewsActivity(),
                    new DefaultDisplayTeaserHolderFactory(inflater));
    }

    public DisplayTeaserAdapter getTeaserAdapter(){
        return adapter;
    }

    protected void clearAdapter(){
        if (adapter != null){
            adapter.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // clean up any holders that have otto subscribers
        if (adapter != null){
            adapter.cleanUp();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // clean up the channel listener subscription
        if (channelLoadListener != null){
            // Unregistering on stop while the field stays set means onReady will not register
            // again after a restart.
            getApp().getBus().unregister(channelLoadListener);
        }
    }

    @Override
    public void onReady() {
        super.onReady();

        // subscribe to children loading requests and kick the updates off
        if (channelLoadListener == null){
            channelLoadListener = new ChannelLoadListener();
            getNewsActivity().safeRegister(channelLoadListener);
        }

        loadDisplays();
    }

    /** Asynchronously loads all children display channels, then syncs
     * the display UI when all were successfully retrieved. */
    public void loadDisplays(){
        // mark pending draw
        drawPending = true;

        // mark progress bar
        getNewsActivity().getProgressManager().setLoading();

        // initiate the channel load requests for each child display
        for(V2Display d : getChildDisplays()){
            // Suppressed displays never get a pending request, so they cannot hold up the draw.
            if (isSuppressed(d)){
                // do not load channels for hidden displays
                continue;
            }

            if ("StoryList".equals(d.DisplayType)){
                String feedConfig = d.FeedConfig;
                if (!StringUtil.isBlank(feedConfig)){
                    // The request key maps back to its feed config, so results for requests this
                    // fragment did not start are ignored.
                    pending.put(getApi().loadChannel(feedConfig), feedConfig);
                }
            }
        }

        // defenses for channelless displays
        showDisplaysIfReady();
    }

    /**
     * Any failure reading the child displays gives an empty list, so the menu draws with no
     * children instead of throwing.
     */
    protected List<V2Display> getChildDisplays(){
        List<V2Display> ret;

        try{
            ret  = getNewsActivity().getV2Display().ChildDisplays;
        }catch(Exception ex){
            ret = new ArrayList<>();
        }
        return ret;
    }


    /** If all pending API calls have resolved, draw the children UI. */
    public void showDisplaysIfReady(){
        // only draw while still attached to an activity
        if (drawPending && pending.isEmpty() && getNewsActivity() != null){
            // update flag for potential future redraws
            drawPending = false;
            showDisplays();
        }
    }

    /**
     * Rebuilds the whole list from scratch. The ad counter is reset so each redraw may place its
     * ads again.
     */
    public void showDisplays(){
        if(adapter != null){
            clearAdapter();
            adInjectedCount = 0;
            int idx = 0;
            if(showTitle){
                DisplayTeaser th = new DisplayTeaser("Title", getNewsActivity().getV2Display());
                prepareDisplayTeaser(th);
                adapter.add(th);
            }
            // idx counts visible tiles, including any injected ad. With the default rule the ad
            // goes after the third visible tile; skipped empty channels do not count.
            for(V2Display d : getChildDisplays()){
                // check for suppressed displays
                if (isSuppressed(d)){
                    continue;
                }
                // inflate the appropriate tile
                DisplayTeaser dt = new DisplayTeaser(d);
                prepareDisplayTeaser(dt);

                // update the displayed tile index
                dt.setIndex(idx);

                // if this is a story list, required channel data
                if(dt.getType().equals("StoryList")){
                    Channel c = channels.get(d.FeedConfig);
                    // A story list whose channel failed to load, or loaded with no stories, is
                    // left out entirely.
                    if(c == null || c.getStories().isEmpty()){
                        // hide empty channels
                        continue;
                    }
                    dt.setChannel(c);
                    adapter.add(dt);
                }else{
                    adapter.add(dt);
                }
                idx++;
                if (injectAdAtPosition(idx)){
                    injectAd();
                    idx++;
                }
            }

            // add the ad at the end if it was not placed yet
            injectAd();

            getNewsActivity().getProgressManager().setReady();
        }
    }

    /**
     * Subclasses may override this to move the in-list ad; idx is the count of tiles already
     * added.
     */
    protected boolean injectAdAtPosition(int idx){
        return (idx == 3);
    }

    private int adInjectedCount;
    protected int getAdInjectedMax(){ return 1; }

    private void injectAd(){
        if (adInjectedCount < getAdInjectedMax() && adapter != null){
            DisplayTeaser ad = new DisplayTeaser("MediumRectangle");
            prepareDisplayTeaser(ad);
            adapter.add(ad);
            adInjectedCount++;
        }
    }

    @Override
    public boolean isLoaded() {
        return true;
    }

    protected DisplayTeaserAdapter getAdapter(){
        return adapter;
    }

    private boolean isSuppressed(V2Display display){
        return getNewsActivity().getDisplayManager().isDisplaySuppressed(display);
    }

    protected void prepareDisplayTeaser(DisplayTeaser teaser){
    }

    /** Manages API channel requests initiated for the parent display */
    private class ChannelLoadListener {
        @Subscribe
        public void onChannelLoaded(MalcolmChannelRequestResult result) {
            // A failed load still clears its pending entry, so one failing channel cannot block
            // drawing the rest.
            String feedConfig = pending.get(result.getKey());
            if (feedConfig != null){
                // remove the pending item
                pending.remove(result.getKey());

                // store the loaded channel
                if(result.isSuccessful()){
                    channels.put(feedConfig, result.getResponseValue());
                }else{
                    LOG.e(CHANNEL_ERROR, result.getLocalError());
                }

                // after a new channel is loaded, draw the menu if ready
                showDisplaysIfReady();
            }
        }
    }

}
