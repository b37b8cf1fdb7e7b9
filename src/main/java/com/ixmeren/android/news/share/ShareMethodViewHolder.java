/*
 * Holds one share row's icon and label views and fills them from a ShareMethod's ResolveInfo. The
 * constructor takes the PackageManager from the row's context and binds the annotated fields,
 * which setShareMethod then writes on each rebind.
 */
package com.ixmeren.android.news.share;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.news.R;

public class ShareMethodViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.label)
    TextView label;

    @Bind(R.id.icon)
    ImageView icon;

    PackageManager packageManager;

    private ShareMethod shareMethod;

    public ShareMethodViewHolder(View view) {
        super(view);
        packageManager = view.getContext().getPackageManager();
        // Fills label and icon; both must be bound before setShareMethod runs.
        ButterKnife.bind(this, view);
    }

    public void setShareMethod(ShareMethod method) {
        this.shareMethod = method;

        ResolveInfo rinfo = method.getResolveInfo();
        // Label and icon are loaded through the PackageManager on every bind, with no caching
        // here.
        label.setText(rinfo.loadLabel(packageManager));
        icon.setImageDrawable(rinfo.loadIcon(packageManager));
    }
}
