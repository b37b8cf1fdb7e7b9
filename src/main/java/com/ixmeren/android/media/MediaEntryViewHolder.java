/*
 * Binds one MediaMethod to a list row with an icon, a label and a type text. Custom entries take
 * all three from their CustomMediaInfo; other entries take label and icon from the ResolveInfo of
 * the handling app and a type string chosen by method type.
 */
package com.ixmeren.android.media;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class MediaEntryViewHolder extends MediaMethodViewHolder {

    private PackageManager packageManager;
    private ImageView icon;
    private TextView type;
    private TextView label;

    public MediaEntryViewHolder(View view) {
        super(view);
        // Fetched once per holder and reused for every label and icon load.
        packageManager = view.getContext().getPackageManager();
        icon = (ImageView) view.findViewById(R.id.icon);
        label = (TextView) view.findViewById(R.id.label);
        type = (TextView) view.findViewById(R.id.type);
    }

    @Override
    protected void draw() {
        MediaMethod method = getMediaMethod();
        if (method != null) {
            MediaMethod.Type methodType = method.getType();
            if (methodType == MediaMethod.Type.CUSTOM) {
                CustomMediaInfo customMediaInfo = method.getCustomMediaInfo();
                if (customMediaInfo != null) {
                    label.setText(customMediaInfo.getLabel());
                    type.setText(customMediaInfo.getType());
                    icon.setImageResource(customMediaInfo.getDrawableResource());
                }
            } else {
                // The dialog builds each non-custom method from a queried ResolveInfo, which this
                // branch relies on being present.
                ResolveInfo info = method.getResolveInfo();
                label.setText(info.loadLabel(packageManager));
                icon.setImageDrawable(info.loadIcon(packageManager));
                int typeRes;
                switch (methodType) {
                    case CAPTURE_IMAGE:
                        typeRes = R.string.media_selector_capture_image_label;
                        break;
                    case CAPTURE_VIDEO:
                        typeRes = R.string.media_selector_capture_video_label;
                        break;
                    case PICK_IMAGE:
                        typeRes = R.string.media_selector_pick_image_label;
                        break;
                    case PICK_VIDEO:
                        typeRes = R.string.media_selector_pick_video_label;
                        break;
                    default:
                        // Any type without its own mapping shows the unknown label.
                        typeRes = R.string.media_selector_unknown_label;
                        break;
                }
                String typeLabel = itemView.getContext()
                        .getString(typeRes);
                type.setText(typeLabel);
            }
        }
    }
}
