package com.ixmeren.android.news.navigation;

import com.ixmeren.android.base.app.DisplayManager;
import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.malcolm.api.MalcolmChannelRequestResult;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.malcolm.Channel;
import com.ixmeren.ns.manifest.StoryList;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Turns manifest displays into navigation items, hides displays whose channel content check finds
 * no stories, then posts a single NavigationPreparedEvent on the bus.
 */
public class NavigationSource {
    private static final Logger LOG =
            new Logger(NavigationSource.class);

    private final List<NavigationItem>
                               items = new ArrayList<NavigationItem>();
    private final Map<ApiRequestKey, NavigationItem>
                               pending = new HashMap<ApiRequestKey, NavigationItem>();

    private NavigationKey      key;

    private final NewsApplication
                               app;
    private final NavigationActivity
                               activity;


    public NavigationSource(NavigationActivity activity){
        this.activity = activity;
        this.app = activity.getApp();
    } // constructor



    /**
     * An identity token: it has no fields, and events are matched by reference equality against
     * this instance.
     */
    public class NavigationKey {} //NavigationKey class


    /**
     * Inner class, so getKey and getItems read the source's current fields at call time, not
     * values captured when the event was posted.
     */
    public class NavigationPreparedEvent {

        public NavigationKey getKey() {
            return key;
        } // getKey method

        public List<NavigationItem> getItems() {
            return items;
        } // getItems method
    } // NavigationPreparedEvent class



    protected boolean
    validForChildren(V2Display display){
        // Only non-weather "Menu" displays get their children expanded into sub-items.
        return "Menu".equals(display.DisplayType) &&
               !DisplayManager.isWeatherMenuDisplay(display);
    } //validForChildren method



    private boolean
    isSuppressed(V2Display display){
        return activity.getDisplayManager().isDisplaySuppressed(display);
    } //isSuppressed method



    /**
     * <p>Performs the following when called:</p>
     * <ol>
     *     <li>Clear cache.</li>
     *     <li>Copy the top level items to the cache.</li>
     *     <li>Copy the child items to the cache.</li>
     *     <li>Request content checks for items that require one.</li>
     * </ol>
     * <p>If no items are present that require a check, the
     * completed navigation model is published immediately;
     * else, the model is sent upon completing the checks.</p>
     * */
    public NavigationKey
    prepareNavigationItems(){

        //first, copy the items
        key = new NavigationKey();
        // Reusing the source restarts the cycle: old items and pending checks are discarded, and
        // the new key makes any older event go unmatched.
        items.clear();
        pending.clear();
        // Registered before any channel load is requested, so a result delivered on the bus cannot
        // be missed.
        activity.safeRegister(this);

        //iterate on the top-level items
        for(V2Display display : app.getManifest().Displays){

            //skip suppressed displays
            if(isSuppressed(display)){
                continue;
            } else {
                //convert
                NavigationItem item = new NavigationItem();
                item.display = display;
                item.title = display.Name;
                item.id = display.DisplayID;

                //take a look at the content
                maybeLoadContent(item);

                //iterate on items' children
                if(validForChildren(display)){
                    for(V2Display childDisplay : display.ChildDisplays){
                        //skip suppressed children
                        if(isSuppressed(childDisplay)){
                            continue;
                        } else {
                            //convert
                            NavigationItem child = new NavigationItem();
                            child.display = childDisplay;
                            child.title = childDisplay.Name;
                            child.id = childDisplay.DisplayID;
                            item.children.add(child);

                            //check the content
                            maybeLoadContent(child);
                        }
                    } //for each child display
                } //Menu

                //add the item to our registry
                items.add(item);
            } //show item
        } //for each top-level item

        //send?
        sendNotificationIfReady();

        //done
        return key;
    } // prepareNavigationItems method



    // ////////////////////////////////////////////////////////////
    // STORY LIST CONTENT CHECKS ...
    // ----------------------------------------------------

    private StoryList
    getStoryListSettings(V2Display display){
        StoryList list = null;
        try{
            // Any missing link in the Settings chain throws a NullPointerException; it is caught
            // and treated as "no story list".
            list = display.Settings.StoryList;
        } catch (Exception ignored){}
        return list;
    } // getStoryListSettings method



    @Subscribe
    public void onChannelLoaded(MalcolmChannelRequestResult e){

        //get the request key
        ApiRequestKey key = e.getKey();

        //is it pending?
        NavigationItem item = pending.get(key);
        // Results for requests this source did not make, or already handled, are ignored.
        if(item != null){

            //no longer pending
            pending.remove(key);

            //check if the channel has content
            Channel channel = e.getResponseValue();
            // A null channel or an empty story list both hide the item.
            if(!channelHasContent(e.getResponseValue())){
                LOG.i("Item \"" + item.title + "\" has no content " +
                      "and will be hidden");
                item.ignore = true;
            } //channel has no content

            //send?
            sendNotificationIfReady();

        } //item is pending a check
    } // onChannelLoaded method



    /**
     * @return true if a valid, non-null channel with
     * stories is present; false else. */
    protected boolean
    channelHasContent(Channel channel){
        return channel != null &&
                channel.getStories() != null &&
                !channel.getStories().isEmpty();
    } //channelHasContent method



    private void
    maybeLoadContent(NavigationItem item){

        if(item != null){
            V2Display display = item.display;
            if(display != null){
                //breaking this down for legibility...
                StoryList storyList = getStoryListSettings(display);

                //we have story list settings
                if(storyList != null){
                    String feedConfig = display.FeedConfig;

                    //we have a feed config
                    if(feedConfig != null &&
                       Boolean.TRUE.equals(storyList.CheckForContent))
                    {
                        //now, we can request the stories
                        LOG.i("Checking for content on display " + display.DisplayID);
                        // Each returned request key maps back to its item; the event is published
                        // only after every key is answered.
                        ApiRequestKey key = app.getApi().loadChannel(feedConfig);
                        pending.put(key, item);
                    } //there is a feed config
                } //there are story list settings
            } //there is a display
        } //there is an item
    } // maybeLoadContent method



    /**
     * <p>Packages the items up and sends them to the bus as an
     * {@link NavigationPreparedEvent}.</p>
     * <p>This method does not check the current status of enqueued
     * pending items.  That is handled elsewhere.  In other words,
     * this method is like a globally-controlled command that should
     * be fired ONLY when everything is ready!</p>*/
    public void
    sendNotification(){

        //drop items without content
        for(Iterator<NavigationItem> p=items.iterator(); p.hasNext(); ){
            // A hidden parent is removed whole, so its children are not checked.
            NavigationItem item = p.next();
            if(item.ignore){
                p.remove();
            } else {
                for(Iterator<NavigationItem> c=item.children.iterator(); c.hasNext(); ){
                    NavigationItem child = c.next();
                    if(child.ignore) c.remove();
                } //for each child
            } //item has content
        } //for each parent item

        //publish
        app.getBus().post(new NavigationPreparedEvent());

        //unregister!
        activity  .safeUnregister(this);
    } //sendNotification method



    /**
     * Fires once the last pending check resolves, or right away when nothing needed checking.
     */
    public void sendNotificationIfReady() {
        //anything left?
        if(pending.isEmpty()){
            sendNotification();
        } //nothing else is pending
    } //sendNotificationIfReady method



} // NavigationSource class
