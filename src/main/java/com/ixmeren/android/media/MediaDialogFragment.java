/*
 * Dialog listing the ways to get media. onCreateDialog rebuilds MediaAcquisitionProperties from
 * the fragment arguments and binds an adapter; onResume refills that adapter with the custom
 * entries and then one entry per installed activity that handles the pick-image, pick-video,
 * capture-image and capture-video intents, as the flags allow. A tap posts the choice on the host
 * activity's bus, where MediaAcquisitionController receives it.
 */
package com.ixmeren.android.media;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ixmeren.android.api.HasBus;

import java.util.ArrayList;
import java.util.List;

public class MediaDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private MediaAcquisitionProperties properties;
    private MediaMethodAdapter adapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The arguments are the controller's bundle; with none, the defaults apply.
        properties = new MediaAcquisitionProperties(getArguments());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setNegativeButton(properties.getCancelLabel(), this);
        builder.setTitle(properties.getTitleLabel());
        adapter = new MediaMethodAdapter(getActivity());
        builder.setAdapter(adapter, this);
        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared first because onResume runs on every resume, so the list is rebuilt, with fresh
        // package queries, instead of growing.
        adapter.clear();
        // Row order: custom entries, then pick image, pick video, capture image, capture video.
        List<CustomMediaInfo> customList = properties.getCustomMediaInfoArrayList();
        if (customList != null) {
            for (CustomMediaInfo info : customList) {
                CustomMediaMethod method = new CustomMediaMethod(info);
                adapter.add(method);
            }
        }
        // Source and kind flags combine: pick on, capture off, image on, video off shows only
        // pick-image apps.
        if (properties.isPickUsed() && properties.isImageUsed()) {
            for (PickImageMethod method : buildPickImageMethods()) {
                adapter.add(method);
            }
        }
        if (properties.isPickUsed() && properties.isVideoUsed()) {
            for (PickVideoMethod method : buildPickVideoMethods()) {
                adapter.add(method);
            }
        }
        if (properties.isCaptureUsed() && properties.isImageUsed()) {
            for (CaptureImageMethod method : buildCaptureImageMethods()) {
                adapter.add(method);
            }
        }
        if (properties.isCaptureUsed() && properties.isVideoUsed()) {
            for (CaptureVideoMethod method : buildCaptureVideoMethods()) {
                adapter.add(method);
            }
        }
    }

    /**
     * One entry per activity that resolves the pick-image intent; empty when none is installed.
     * The three builders below follow the same pattern.
     */
    public List<PickImageMethod> buildPickImageMethods() {
        Intent pickImageIntent = PickImageMethod.buildIntent();
        List<PickImageMethod> methods = new ArrayList<PickImageMethod>();
        for (ResolveInfo info : getPm().queryIntentActivities(pickImageIntent, 0)) {
            methods.add(new PickImageMethod(info));
        }
        return methods;
    }

    public List<PickVideoMethod> buildPickVideoMethods() {
        Intent pickVideoIntent = PickVideoMethod.buildIntent();
        List<PickVideoMethod> methods = new ArrayList<PickVideoMethod>();
        for (ResolveInfo info : getPm().queryIntentActivities(pickVideoIntent, 0)) {
            methods.add(new PickVideoMethod(info));
        }
        return methods;
    }

    public List<CaptureImageMethod> buildCaptureImageMethods() {
        Intent captureImageIntent = CaptureImageMethod.buildIntent();
        List<CaptureImageMethod> methods = new ArrayList<CaptureImageMethod>();
        for (ResolveInfo info : getPm().queryIntentActivities(captureImageIntent, 0)) {
            methods.add(new CaptureImageMethod(info));
        }
        return methods;
    }

    public List<CaptureVideoMethod> buildCaptureVideoMethods() {
        Intent captureVideoIntent = CaptureVideoMethod.buildIntent();
        List<CaptureVideoMethod> methods = new ArrayList<CaptureVideoMethod>();
        for (ResolveInfo info : getPm().queryIntentActivities(captureVideoIntent, 0)) {
            methods.add(new CaptureVideoMethod(info));
        }
        return methods;
    }

    /**
     * The negative button cancels; any other index is treated as a list position and
     * bounds-checked before getItem.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int index) {
        if (index == AlertDialog.BUTTON_NEGATIVE) {
            dialogInterface.cancel();
        } else if (index >= 0 && index < adapter.getCount()) {
            MediaMethod method = adapter.getItem(index);
            mediaMethodSelected(method);
        }
    }

    /**
     * Nothing is posted when the activity lacks HasBus. CUSTOM entries post their CustomMediaInfo
     * for whoever subscribes to that type; all others post the MediaMethod itself, which the
     * controller's onMediaMethod receives.
     */
    protected void mediaMethodSelected(MediaMethod method) {
        if (getActivity() instanceof HasBus) {
            if (method.getType() == MediaMethod.Type.CUSTOM) {
                ((HasBus) getActivity()).getBus().post(method.getCustomMediaInfo());
            } else {
                ((HasBus) getActivity()).getBus().post(method);
            }
        }

    }

    private PackageManager getPm() {
        return getActivity().getApplicationContext().getPackageManager();
    }
}
