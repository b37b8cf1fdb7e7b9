/*
 * Builds the settings menu that SimpleMenuActivity displays: a head row, an alerts section with
 * one entry, and an info section whose entries open activities, bundled HTML pages or a
 * service-hosted page, or run an app reset. It also supplies ad keywords taken from the manifest
 * and names the screen for page analytics. Both intent helpers target SimpleHtmlActivity with
 * RESOURCE and PAGE_NAME extras, and the service page additionally sets EXTERNAL.
 */
package com.ixmeren.android.news.navigation;

import android.content.Intent;
import android.net.Uri;

import com.ixmeren.android.base.ads.AdProperties;
import com.ixmeren.android.base.analytics.PageInfo;
import com.ixmeren.android.news.app.FeedbackActivity;
import com.ixmeren.android.news.app.SimpleHtmlActivity;
import com.ixmeren.android.news.config.ManageAlertsActivity;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity
    extends SimpleMenuActivity
{


    /**
     * The list order is the display order, and each call builds a fresh list; SimpleMenuFragment
     * calls this on every onReady.
     */
    @Override
    public List<SimpleMenuItem> getMenuItems() {

        final List<SimpleMenuItem> items = new ArrayList<SimpleMenuItem>();

        //head
        SimpleMenuItem head = new SimpleMenuItem();
        // HEAD makes the adapter inflate the head layout for this row.
        head.setType(SimpleMenuItem.Type.HEAD);
        head.setTitle("Settings");
        items.add(head);

        //alerts section
        SimpleMenuItem alerts = new SimpleMenuItem();
        // A SECTION row carries no intent or action and only labels the entries that follow it.
        alerts.setType(SimpleMenuItem.Type.SECTION);
        alerts.setTitle("Alert Settings");
        items.add(alerts);

        //manage alerts
        SimpleMenuItem manageAlerts = new SimpleMenuItem();
        manageAlerts.setType(SimpleMenuItem.Type.ENTRY);
        manageAlerts.setTitle("Manage Alerts");
        manageAlerts.setIntent(
            new Intent(this, ManageAlertsActivity.class));
        items.add(manageAlerts);

        //info section
        SimpleMenuItem info = new SimpleMenuItem();
        info.setType(SimpleMenuItem.Type.SECTION);
        info.setTitle("Info");
        items.add(info);

        //terms & conditions
        SimpleMenuItem termsAndConditions = new SimpleMenuItem();
        termsAndConditions.setType(SimpleMenuItem.Type.ENTRY);
        termsAndConditions.setTitle("Terms & Conditions");
        // getTitle is read as the page name, so the title must be set before this call.
        termsAndConditions.setIntent(
            getHtmlIntent("terms_of_use.html", termsAndConditions.getTitle()));
        items.add(termsAndConditions);

        //privacy policy
        SimpleMenuItem privacyPolicy = new SimpleMenuItem();
        privacyPolicy.setType(SimpleMenuItem.Type.ENTRY);
        privacyPolicy.setTitle("Privacy Policy");
        privacyPolicy.setIntent(
            getHtmlIntent("privacy_policy.html", privacyPolicy.getTitle()));
        items.add(privacyPolicy);

        //feedback
        SimpleMenuItem feedback = new SimpleMenuItem();
        feedback.setType(SimpleMenuItem.Type.ENTRY);
        feedback.setTitle("Feedback");
        feedback.setIntent(new Intent(this, FeedbackActivity.class));
        items.add(feedback);

        //refresh
        SimpleMenuItem refresh = new SimpleMenuItem();
        refresh.setType(SimpleMenuItem.Type.ENTRY);
        refresh.setTitle("Refresh App");
        // This row runs a Runnable rather than an intent, and the runnable resets the app.
        refresh.setAction(new Runnable() {
            @Override public void run() { getApp().reset(); }});
        items.add(refresh);

        //version
        SimpleMenuItem version = new SimpleMenuItem();
        version.setType(SimpleMenuItem.Type.ENTRY);
        version.setTitle("App Version");
        version.setIntent(
            getHtmlIntent("app_version.html", version.getTitle()));
        items.add(version);

        //how to advertise!
        SimpleMenuItem advertise = new SimpleMenuItem();
        advertise.setType(SimpleMenuItem.Type.ENTRY);
        advertise.setTitle("How to Advertise");
        advertise.setIntent(
                getHowToAdvertiseIntent(advertise.getTitle()));
        items.add(advertise);

        //about our apps
        SimpleMenuItem about = new SimpleMenuItem();
        about.setType(SimpleMenuItem.Type.ENTRY);
        about.setTitle("About our Apps");
        // This row passes the fixed page name "AppInfo" rather than reusing its title.
        about.setIntent(getHtmlIntent("about_our_apps.html", "AppInfo"));
        items.add(about);

        return items;
    } // getMenuItems method



    @Override
    public AdProperties getAdProperties() {
        AdProperties properties = new AdProperties();
        // A keyword is added only when the manifest defines one; otherwise the properties are
        // returned without keywords.
        if(getApp().getManifest().Settings.Ads.LocalInfoScreenAdKeyWords != null){
            properties.addKeyword(
                getApp().getManifest().Settings.Ads.LocalInfoScreenAdKeyWords);
        }
        return properties;
    } //getAdProperties method


    /**
     * Builds an intent for a bundled page. For example, ("privacy_policy.html", "Privacy Policy")
     * sets RESOURCE to the file name and PAGE_NAME to the title.
     */
    public Intent getHtmlIntent(String resource, String pageName){
        Intent intent = new Intent(this, SimpleHtmlActivity.class);
        intent.putExtra("RESOURCE", resource);
        intent.putExtra("PAGE_NAME", pageName);
        return intent;
    } //getHtmlIntent method



    /**
     * Builds the service page URL from the API's service URI. For example, with an app id of 42
     * the result is that URI followed by /how-to-advertise.aspx?AppId=42, and EXTERNAL marks
     * RESOURCE as a URL rather than a bundled file.
     */
    public Intent
    getHowToAdvertiseIntent(String pageName){

        //make the URI
        Uri.Builder builder =
                getApi().getServiceUri().buildUpon();
        // appendPath adds one encoded segment after any path the service URI already has.
        builder.appendPath("how-to-advertise.aspx");
        builder.appendQueryParameter("AppId",
                String.valueOf(getApp().getAppId()));

        //rig it up...
        Intent intent = new Intent(this, SimpleHtmlActivity.class);
        intent.putExtra("EXTERNAL", true);
        intent.putExtra("RESOURCE", builder.build().toString());
        intent.putExtra("PAGE_NAME", pageName);

        //done
        return intent;
    } //getHowToAdvertiseIntent method



    @Override
    public PageInfo constructPageInfo() {
        // Starts from the inherited page info and then sets both the name and the display type to
        // "Settings".
        PageInfo info = super.constructPageInfo();
        info.setName("Settings");
        info.setDisplayType("Settings");
        return info;
    }

} // SettingsActivity class
