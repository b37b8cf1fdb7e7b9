/*
 * Base frame for colour-key views that fetches a product's legend and hands the result to
 * subclasses. The constructor inflates the subclass layout into this frame and then calls bind so
 * the subclass can look up its child views. loadLegend sends a legend request for the product
 * code, with the JSON body parsed into a Legend and this view registered as the completion
 * handler. onComplete forwards each LegendResult to onLegendLoaded on the main thread, which
 * subclasses override to draw or hide the legend.
 */
package com.ixmeren.android.velocity;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.ixmeren.android.api.JsonStreamHandler;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.velocity.model.Legend;
import com.ixmeren.android.velocity.model.LegendResult;
import com.ixmeren.android.velocity.request.VelocityLegendRequestKey;
import com.ixmeren.android.web.ApiRequest;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.ApiRequestResult;
import com.ixmeren.android.web.Request;

public abstract class LegendView extends FrameLayout implements Request.CompletionHandler {

    private static final Logger LOG = new Logger(LegendView.class);

    protected abstract int getLayoutId();

    /**
     * Bound to the main looper, so onLegendLoaded runs on the UI thread whatever thread calls
     * onComplete.
     */
    private final Handler handler;

    public LegendView(final Context context) {
        this(context, null);
    }

    public LegendView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LegendView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.handler = new Handler(context.getMainLooper());
        // getLayoutId and bind run inside this constructor, before subclass field initialisers.
        // getLayoutId must therefore return a constant, and any field a subclass assigns in bind
        // must have no initialiser, or it is reset after bind runs.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        bind();
    }

    protected void bind() {}

    /**
     * Returns null for any length other than 7 or 9, and also when parsing throws (a null string
     * or bad hex), logging in that case. A 9-character "#RRGGBBAA" is reordered to "#AARRGGBB",
     * which is the form Color.parseColor accepts.
     */
    protected Integer parseRgbaColor(String rgba) {
        Integer color = null;
        try {
            if (rgba.length() == 7) {
                // RGB
                color = Color.parseColor(rgba);
            } else if (rgba.length() == 9) {
                // RGBA -> ARGB
                String rgb = rgba.substring(1, 7);
                String a = rgba.substring(7, 9);
                color = Color.parseColor("#" + a + rgb);
            }
        } catch (final Exception ex) {
            LOG.w("Invalid rgba color: " + rgba, ex);
        }
        return color;
    }

    protected void loadLegend(final VelocityApi velocity, final String productCode) {
        ApiRequestKey requestKey = new VelocityLegendRequestKey(getContext(), productCode);
        final LegendResult result = new LegendResult(requestKey);
        ApiRequest<Legend, Void> request = new ApiRequest<Legend, Void>(requestKey, result);
        request.setValueHandler(new JsonStreamHandler<>(velocity.getApiCore().getObjectMapper(), Legend.class));
        request.addCompletionHandler(this);
        velocity.getApiCore().performRequest(request);
    }

    @Override
    public void onComplete(final ApiRequestResult result) {
        // Results of any other type are ignored.
        if (result instanceof LegendResult) {
            // deliver the result on the main thread
            handler.post(new Runnable() {
                public void run() {
                    onLegendLoaded((LegendResult)result);
                }
            });
        }
    }

    protected void onLegendLoaded(LegendResult result) { }
}
