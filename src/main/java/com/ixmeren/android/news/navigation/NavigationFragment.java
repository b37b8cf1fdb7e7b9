/*
 * Shows the navigation menu as an expandable list. onCreateView inflates the list, optionally adds
 * header and footer holders, and attaches an adapter plus one shared click handler. onReady asks a
 * new NavigationSource to prepare items and keeps the key it returns. When a prepared event
 * carrying that key arrives on the bus, its items are copied and draw fills the adapter, capping
 * top-level rows at the activity's nav limit and ending with a "More" entry. Clicks start an
 * item's display, open TopNavigationActivity for the "More" entry, or toggle a group's expansion.
 */
package com.ixmeren.android.news.navigation;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NavigationActivity;
import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.news.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class NavigationFragment
        extends NewsFragment<NavigationActivity>
{

    // ////////////////////////////////////////////////////////////
    // STATIC DECLARATIONS ...
    // ----------------------------------------------------

    // STATIC PUBLIC CONSTANTS ...

    public static final String STATE_SHOW_HEADER =
                               "show_header";
    /**
     * Bundle keys for the header and footer flags; they are written in onSaveInstanceState and
     * read back in onActivityCreated.
     */
    public static final String STATE_SHOW_FOOTER =
                               "show_footer";


    // ////////////////////////////////////////////////////////////
    // MEMBER DECLARATIONS ...
    // ----------------------------------------------------

    // MEMBER VARS ...

    private final List<NavigationItem>
                               items = new ArrayList<NavigationItem>();

    /**
     * Assigned by the generated ViewBinder when ButterKnife.bind runs in onCreateView, so it is
     * null before the view exists.
     */
    @Bind(R.id.navigation)
    ExpandableListView
                               navigation;
    /**
     * Recreated with each view; draw and the click handler both read it, so neither may run before
     * onCreateView.
     */
    private NavigationAdapter  adapter;

    /**
     * The header is off and the footer is on by default; saved-state values replace these in
     * onActivityCreated.
     */
    private boolean            showHeader = false;
    private boolean            showFooter = true;
    /**
     * Stays null unless showHeader was set when the view was created.
     */
    private NavigationHeaderHolder
                               header;
    /**
     * Stays null when showFooter is false, which is why draw and onReady test it before use.
     */
    private NavigationFooterHolder
                               footer;

    /**
     * Identity token for the outstanding navigation request; NavigationKey does not override
     * equals, so only the exact object returned in onReady matches, and clearing it to null makes
     * later events with that key be ignored.
     */
    private NavigationSource.NavigationKey
                               key;


    // ////////////////////////////////////////////////////////////
    // INSTANCE INITIALIZATION ...
    // ----------------------------------------------------

    public NavigationFragment() {
        super();
    } // constructor


    // ////////////////////////////////////////////////////////////
    // ANDROID LIFECYCLE ...
    // ----------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(
                            R.layout.navigation_fragment,
                            container,
                            false);
        // Must run before any use of navigation below, since this call is what assigns that field.
        ButterKnife.bind(this, view);

        //nav's adapter
        adapter = new NavigationAdapter(getNewsActivity());

        //header?
        if(showHeader){
            header = new NavigationHeaderHolder(getNewsActivity());
            // Header and footer views are added before setAdapter, which ListView required on
            // older platform versions.
            navigation.addHeaderView(header.getView());
        }

        //footer?
        if(showFooter){
            footer = new NavigationFooterHolder(getNewsActivity());
            navigation.addFooterView(footer.getView());
        }

        //use the adapter herein
        navigation.setAdapter(adapter);

        //set up click handler
        NavigationClickHandler handler = new NavigationClickHandler();
        // The same handler instance serves child clicks, group clicks and the adapter's own
        // group-item callback, so all three paths share its logic.
        navigation.setOnChildClickListener(handler);
        navigation.setOnGroupClickListener(handler);
        adapter.setGroupItemClickListener(handler);

        //indicator bounds
        int left = getNewsActivity().pxFromDp(200);
        // The group indicator is drawn between these two offsets, which the activity converts from
        // dp values.
        int right = getNewsActivity().pxFromDp(280);

        // setIndicatorBoundsRelative only exists from API 18; older devices get absolute bounds,
        // while the relative form follows the layout direction.
        if(Build.VERSION.SDK_INT < 18){
            navigation.setIndicatorBounds(left, right);
        } else {
            navigation.setIndicatorBoundsRelative(
                    left, right);
        }

        //done!
        return view;
    } // onCreateView method

    // ////////////////////////////////////////////////////////////
    // PROPERTY OVERRIDES ...
    // ----------------------------------------------------

    @Override
    public boolean isLoaded() {
        return false; //never show loading status
    } // isLoaded method

    // ////////////////////////////////////////////////////////////
    // EVENT PROCESSING ...
    // ----------------------------------------------------

    @Subscribe
    public void onNavigationPrepared(NavigationSource.NavigationPreparedEvent e){

        //is it ours?
        if(e.getKey().equals(this.key)){
            //clear the key
            this.key = null;

            //TODO: handle a failed navigation load

            //build our item catalog
            items.clear();
            // The event's list belongs to the source, so its entries are copied into this
            // fragment's own list, which draw reads.
            items.addAll(e.getItems());

            //now lets fill in the view
            draw();
        } // our key
    } // onNavigationPrepared method


    /**
     * Builds a synthetic entry with no display; its remnant flag makes either click path open
     * TopNavigationActivity instead of starting a display.
     */
    public NavigationItem
    buildMoreItem(){
        NavigationItem more = new NavigationItem();
        more.title = "More";
        more.remnant = true;
        return more;
    } //buildMoreItem method


    // ////////////////////////////////////////////////////////////
    // COMMAND PERFORMANCE ...
    // ----------------------------------------------------

    @Override
    public void onReady() {
        super.onReady();

        // The footer only receives bus events when it was created; onPause undoes this
        // registration.
        if(footer != null) getApp().getBus().register(footer);

        //now, lets grab our items
        NavigationSource source = new NavigationSource(getNewsActivity());
        // Each onReady starts a fresh request and replaces the key, so an event answering an
        // earlier request no longer matches and is dropped.
        this.key = source.prepareNavigationItems();

    } // onReady method

    @Override
    public void onPause() {
        super.onPause();
        getApp().getBus().unregister(footer);
    } // onPause method

    @Override
    public void onActivityCreated(Bundle inState) {
        super.onActivityCreated(inState);

        //restore our state
        if(inState != null){
            // When a key is absent, the second argument keeps the current field value.
            showHeader = inState.getBoolean(STATE_SHOW_HEADER, showHeader);
            showFooter = inState.getBoolean(STATE_SHOW_FOOTER, showFooter);
        } //we have existing state
    } // onActivityCreated method

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        //save our state
        outState.putBoolean(STATE_SHOW_HEADER, showHeader);
        outState.putBoolean(STATE_SHOW_FOOTER, showFooter);
    } // onSaveInstanceState method

    /**
     * Rebuilds the adapter from items, stopping at the nav limit. For example, with a limit of 3
     * and five items, items 1 to 3 are added, then the count reaches 4, exceeds the limit, and a
     * "More" entry is added before the loop breaks, giving four groups. With three or fewer items,
     * no "More" entry appears. An empty list leaves the adapter empty.
     */
    public void draw(){

        //FOOTER
        if(footer != null) footer.render();

        //ADAPTER
        adapter.clear();
        int limit = getNewsActivity().getNavLimit();
        int displays = 0;
        for(NavigationItem item : items){

            //check limit
            displays++;
            if(displays > limit){
                //insert more item
                adapter.add(buildMoreItem());
                break;
            } else {
                //insert item
                adapter.add(item);
            }
        } //for each item
        // Refreshes the list once, after the whole rebuild.
        adapter.notifyDataSetChanged();
    } // draw method


    // ////////////////////////////////////////////////////////////
    // UTILITY METHODS ...
    // ----------------------------------------------------

    /**
     * Handles item clicks from inner components
     * */
    private class NavigationClickHandler
        implements ExpandableListView.OnChildClickListener,
                   ExpandableListView.OnGroupClickListener,
                   NavigationAdapter.GroupItemClickListener
    {

        // ExpandableListView.OnChildClickListener

        @Override
        public boolean
        onChildClick(ExpandableListView parent,
                     View v,
                     int groupPosition,
                     int childPosition,
                     long id)
        {

            NavigationItem item = adapter.getChild(
                    groupPosition,
                    childPosition);
            // A child click always starts that child's display, and returning true marks the click
            // as consumed.
            getNewsActivity().getIntentFactory().startDisplay(item.display);

            return true;
        } // onChildClick method



        // NavigationAdapter.GroupItemClickListener

        @Override
        public void onItemClick(int position) {
            // The position comes from the adapter's own callback, not from the list view.
            NavigationItem item = adapter.getGroup(position);

            if(item.remnant){
                //Go to top navigation
                //TODO: this is not good!
                Intent intent = new Intent(
                    getNewsActivity(),
                    TopNavigationActivity.class);
                getNewsActivity().startActivity(intent);

            } else {
                //start the display
                getNewsActivity().getIntentFactory().startDisplay(item.display);
            }
        } // onItemClick method



        // ExpandableListView.OnGroupClickListener

        @Override
        public boolean onGroupClick(ExpandableListView parent,
                                    View v,
                                    int groupPosition,
                                    long id)
        {

            // There are three outcomes: a "More" entry opens top navigation, an item with no
            // children starts its display, and any other item toggles its expansion.
            NavigationItem item = adapter.getGroup(groupPosition);

            if(item.remnant){
                //Go to top navigation
                //TODO: this is not good!
                Intent intent = new Intent(
                    getNewsActivity(),
                    TopNavigationActivity.class);
                getNewsActivity().startActivity(intent);

            } else if (item.children.isEmpty()){
                //start the display
                getNewsActivity().getIntentFactory().startDisplay(item.display);
            } else {
                // Relies on the group row's tag being the NavigationItemHolder for that row.
                NavigationItemHolder holder = (NavigationItemHolder) v.getTag();

                // After collapsing, the view bound as collapsed is hidden and the one bound as
                // expanded is shown; expanding does the reverse.
                if(navigation.isGroupExpanded(groupPosition)){
                    navigation.collapseGroup(groupPosition);

                    //update content
                    holder.collapsed.setVisibility(View.GONE);
                    holder.expanded.setVisibility(View.VISIBLE);
                } else {
                    navigation.expandGroup(groupPosition, true);

                    //update content
                    holder.collapsed.setVisibility(View.VISIBLE);
                    holder.expanded.setVisibility(View.GONE);
                }
            }

            // Returning true suppresses the list's default group toggle, so expansion only changes
            // through the explicit calls above.
            return true;
        } // onGroupClick method

    } // NavigationClickHandler class

} // NavigationFragment class
