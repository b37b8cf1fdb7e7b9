/*
 * A compound button view that inflates a layout holding a container, a label and two symbol icons.
 * It fills them from the ActionButton styled attributes and recolors them to show the enabled,
 * pressed or disabled state. The constructor inflates getLayout() and looks up the four child
 * views before it applies attributes, so subclasses can swap the layout and the three text-color
 * hooks without touching the state logic. updateColors picks one of three palettes from the
 * actionEnabled and depressed flags plus app.isReady(). Press tracking only starts once
 * setOnClickListener is called, because that call installs the touch listener.
 */
package com.ixmeren.android.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixmeren.android.base.R;
import com.ixmeren.android.base.app.NewsApplication;
import com.ixmeren.android.util.Logger;
import com.ixmeren.android.util.StringUtil;

public class ActionButton extends RelativeLayout implements View.OnTouchListener {

    private static final Logger LOG = new Logger(ActionButton.class);

    private TextView label;
    private NewsSymbolTextView iconRight;
    private NewsSymbolTextView iconLeft;
    private View container;

    /**
     * Set true by ACTION_DOWN and cleared by any other touch action or by disabling; only
     * updateColors reads it.
     */
    private boolean depressed = false;
    private boolean actionEnabled = true;

    private final NewsApplication app;

    public ActionButton(Context context) {
        this(context, null);
    }

    public ActionButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ActionButton(Context context, AttributeSet attributeSet, int styleResId) {
        super(context, attributeSet, styleResId);
        TypedArray resources;

        // Fetched before inflation because setActionEnabled at the end of the try block calls
        // updateColors, which reads app.
        app = NewsApplication.from(context);

        try {
            // getLayout is an overridable call made from the constructor, so an override runs
            // before the subclass's own fields are set and must not rely on them.
            LayoutInflater.from(context).inflate(getLayout(), this, true);

            container = findViewById(R.id.container);
            label = (TextView)findViewById(R.id.label);
            iconRight = (NewsSymbolTextView)findViewById(R.id.icon_right);
            iconLeft = (NewsSymbolTextView)findViewById(R.id.icon_left);

            // Attributes are read after the child lookups because each setter below writes
            // straight into those views. The action_enabled default is the field's initial true,
            // and setActionEnabled also paints the first colors.
            resources = context.obtainStyledAttributes(attributeSet, R.styleable.ActionButton, styleResId, 0);
            setLeftSymbolName(resources.getString(R.styleable.ActionButton_left_symbol_name));
            setRightSymbolName(resources.getString(R.styleable.ActionButton_right_symbol_name));
            setLabelText(resources.getString(R.styleable.ActionButton_label_text));
            setActionEnabled(resources.getBoolean(R.styleable.ActionButton_action_enabled, actionEnabled));
        } catch (Exception e) {
            LOG.e("Error setting properties", e);
        }
    }

    protected int getLayout() {
        return R.layout.action_button;
    }

    public void setLabelText(String text) {
        label.setText(text);
    }

    public void setLeftSymbolName(String name) {
        // A name that StringUtil.isBlank rejects hides the icon with GONE, so it takes no space in
        // the layout. For example, an unset left_symbol_name attribute removes the left icon.
        if (StringUtil.isBlank(name)) {
            iconLeft.setVisibility(View.GONE);
        } else {
            iconLeft.setVisibility(View.VISIBLE);
            iconLeft.setSymbolName(name);
        }
    }

    public void setRightSymbolName(String name) {
        if (StringUtil.isBlank(name)) {
            iconRight.setVisibility(View.GONE);
        } else {
            iconRight.setVisibility(View.VISIBLE);
            iconRight.setSymbolName(name);
        }
    }

    public void setActionEnabled(boolean enabled) {
        this.actionEnabled = enabled;
        // Disabling clears depressed so that a later re-enable starts from the plain enabled
        // palette rather than the pressed one.
        if (!enabled) {
            depressed = false;
        }
        updateColors();
    }

    protected int getEnabledTextColor() {
        return app.getLocalConfig().getAccentContrastColor();
    }

    protected int getDisabledTextColor() {
        return Color.BLACK;
    }

    protected int getDepressedTextColor() {
        return app.getLocalConfig().getAccentColor();
    }

    private void setEnabledColors() {
        container.setBackgroundColor(app.getLocalConfig().getAccentColor());
        label.setTextColor(getEnabledTextColor());
        iconRight.setTextColor(getEnabledTextColor());
        iconLeft.setTextColor(getEnabledTextColor());
    }

    private void setDisabledColors() {
        container.setBackgroundColor(app.getResources().getColor(R.color.faded_detail));
        label.setTextColor(getDisabledTextColor());
        iconRight.setTextColor(getDisabledTextColor());
        iconLeft.setTextColor(getDisabledTextColor());
    }

    private void setDepressedColors() {
        container.setBackgroundColor(app.getLocalConfig().getAccentContrastColor());
        label.setTextColor(getDepressedTextColor());
        iconRight.setTextColor(getDepressedTextColor());
        iconLeft.setTextColor(getDepressedTextColor());
    }

    private void updateColors() {
        // The disabled palette is also used while app.isReady() is false. Only setActionEnabled
        // and onTouch re-run this, so an enabled button keeps the disabled look after the app
        // becomes ready until one of those is called.
        if (actionEnabled && app.isReady()) {
            if (depressed) {
                setDepressedColors();
            } else {
                setEnabledColors();
            }
        } else {
            setDisabledColors();
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
        // Registers this view as its own touch listener, so only buttons given a click listener
        // get press feedback.
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch (View v, MotionEvent e) {
        // Returning false while enabled lets the event go on to normal click handling. Returning
        // true while disabled consumes it, so the click listener does not fire.
        boolean handled = false;
        if (actionEnabled) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    depressed = true;
                    break;
                // Any action other than DOWN, including MOVE, UP and CANCEL, clears the pressed
                // look. For example, DOWN then UP shows the depressed palette and then the enabled
                // one.
                default:
                    depressed = false;
                    break;
            }
            updateColors();
        } else {
            handled = true;
        }
        return handled;
    }

    /**
     * Gives subclasses access to the application for their color hooks, since the field is
     * private.
     */
    public NewsApplication getApp() {
        return app;
    }
}
