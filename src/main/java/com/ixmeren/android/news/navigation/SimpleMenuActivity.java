/*
 * Base activity for simple menus. onCreate inflates the menu layout, and onReady runs the
 * prepareItemList hook and, once isItemListPrepared reports true, places a SimpleMenuFragment in
 * the interior container. That fragment pulls its rows from getMenuItems. Subclasses can override
 * the hook and the readiness check to defer drawing.
 */
package com.ixmeren.android.news.navigation;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsFragmentActivity;
import com.ixmeren.android.news.R;

import java.util.List;

public abstract class
SimpleMenuActivity
    extends NewsFragmentActivity
{

    //items to show in the menu
    public abstract
    List<SimpleMenuItem>
    getMenuItems();

    //////////////////////////////////////
    //inflation time!

    @Override
    public void
    onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_menu_activity);
        // Binding runs after setContentView so that the views to bind already exist.
        ButterKnife.bind(this);
    } //onCreate method

    /////////////////////////////////////
    //command performance!
    
    @Override
    public void onReady() {
        super.onReady();
        prepareItemList();
        drawIfItemListPrepared();
    }

    /**
     * Returns true by default, so the menu fragment is shown right after prepareItemList.
     */
    protected boolean isItemListPrepared(){
        return true;
    } //isItemListPrepared

    protected void drawIfItemListPrepared() {
        if(isItemListPrepared()){
            showItemListFragment();
        }
    }

    protected void showItemListFragment() {
        displayFragment(new SimpleMenuFragment(), R.id.interior, 0);
    }

    /**
     * Hook for preparing the item list before it is drawn.
     * */
    protected void prepareItemList(){}

} //SimpleMenuActivity class
