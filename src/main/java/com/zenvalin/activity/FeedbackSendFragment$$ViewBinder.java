/*
 * Generated binding for FeedbackSendFragment: bind finds the feedback input, the submit button and
 * the circular progress bar in the source view by resource id, casts each into the fragment's
 * package-private fields and routes submit clicks to feedbackSubmit. unbind clears the same
 * fields. bind must run before the fragment reads those fields.
 */
package com.zenvalin.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.braratra.bhutan.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class FeedbackSendFragment$$ViewBinder<T extends FeedbackSendFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_feedback_et, "field 'user_feedback_et'");
    target.user_feedback_et = finder.castView(view, R.id.user_feedback_et, "field 'user_feedback_et'");
    view = finder.findRequiredView(source, R.id.feedback_submit_button, "field 'feedback_submit_button' and method 'feedbackSubmit'");
    target.feedback_submit_button = finder.castView(view, R.id.feedback_submit_button, "field 'feedback_submit_button'");
    // The debouncing listener absorbs rapid repeat clicks, so a quick double tap leads to a single
    // feedbackSubmit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.feedbackSubmit(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progressbar_circular_activation, "field 'mCircularProgressBar'");
    target.mCircularProgressBar = finder.castView(view, R.id.progressbar_circular_activation, "field 'mCircularProgressBar'");
  }

  /**
   * Drops the view references so the fragment keeps no views after its layout is gone; the
   * button's click listener stays attached.
   */
  @Override public void unbind(T target) {
    target.user_feedback_et = null;
    target.feedback_submit_button = null;
    target.mCircularProgressBar = null;
  }
}
