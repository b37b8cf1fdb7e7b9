/*
 * Header view that switches between edit and done states on each click, showing either the done or
 * the edit child. Each click notifies an optional listener of the new mode, while setEditMode
 * changes the state without notifying it.
 */
package com.ixmeren.android.news.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixmeren.android.base.app.NewsActivity;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.Logger;

public class EditorHeaderWidget extends RelativeLayout
{
  private static final Logger LOG = new Logger(EditorHeaderWidget.class);
  private NewsActivity activity;
  private boolean editMode;
  private EditModeListener editModeListener;

  @Bind(R.id.done)
  View done;

  @Bind(R.id.edit)
  View edit;

  public EditorHeaderWidget(Context context)
  {
    this(context, null);
  }

  public EditorHeaderWidget(Context context, AttributeSet as) {
    this(context, as, 0);
  }

  public EditorHeaderWidget(Context context, AttributeSet as, int style) {
    super(context, as, style);

    // Inflated with attachToRoot set to true, so the layout's views become children of this widget
    // before ButterKnife binds done and edit.
    LayoutInflater.from(context).inflate(R.layout.editor_header_widget, this, true);
    ButterKnife.bind(this, this);
    // Only a NewsActivity context gets the widget passed to safeRegister; any other context leaves
    // activity null.
    if ((context instanceof NewsActivity)) {
      this.activity = ((NewsActivity)context);
      this.activity.safeRegister(this);
    }

    setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v) {
        EditorHeaderWidget.this.editMode = (!EditorHeaderWidget.this.editMode);
        EditorHeaderWidget.this.updateEditModeDisplay();
        if (EditorHeaderWidget.this.editModeListener != null)
          EditorHeaderWidget.this.editModeListener.onEditModeChanged(EditorHeaderWidget.this.editMode);
      }
    });
  }

  public void setEditModeListener(EditModeListener listener)
  {
    this.editModeListener = listener;
  }

  public void setEditMode(boolean mode) {
    // Does nothing when the mode is unchanged, and never calls the listener.
    if (this.editMode != mode) {
      this.editMode = mode;
      updateEditModeDisplay();
    }
  }

  private void updateEditModeDisplay() {
    if (this.editMode) {
      // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden view keeps its layout space while
      // the other one shows.
      this.done.setVisibility(0);
      this.edit.setVisibility(4);
    }
    else {
      this.done.setVisibility(4);
      this.edit.setVisibility(0);
    }
  }

  public static abstract interface EditModeListener
  {
    public abstract void onEditModeChanged(boolean editMode);
  }
}
