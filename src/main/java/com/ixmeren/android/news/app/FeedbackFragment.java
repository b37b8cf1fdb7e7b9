/*
 * Shows a feedback form and sends it to the API. clickSubmit builds a Feedback from device details
 * plus the five inputs. It checks first name, last name, email and feedback text in that order and
 * alerts on the first blank one; phone may be blank. When all four pass it shows loading and keeps
 * the request key returned by submitFeedback. onResult, an Otto subscriber, ignores results with
 * any other key; a matching result clears the key, ends loading, and alerts either success (also
 * clearing the form) or failure.
 */
package com.ixmeren.android.news.app;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeren.android.base.app.NewsFragment;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.android.web.StringRequestResult;
import com.ixmeren.norlezo.model.Feedback;
import com.squareup.otto.Subscribe;

public class FeedbackFragment extends NewsFragment<FeedbackActivity> {
    @Bind(R.id.first_name) EditText firstName;
    @Bind(R.id.last_name) EditText lastName;
    @Bind(R.id.email) EditText email;
    @Bind(R.id.phone) EditText phone;
    @Bind(R.id.feedback) EditText feedback;

    @BindString(R.string.feedback_prompt_first_name) String promptFirstName;
    @BindString(R.string.feedback_prompt_last_name) String promptLastName;
    @BindString(R.string.feedback_prompt_email) String promptEmail;
    @BindString(R.string.feedback_prompt_feedback) String promptFeedback;
    @BindString(R.string.feedback_prompt_success) String promptSuccess;
    @BindString(R.string.feedback_prompt_failure) String promptFailure;

    /**
     * Key of the pending feedback request, or null when no request is pending. Matching on it
     * keeps results of other requests posted on the same bus from affecting this form.
     */
    private ApiRequestKey key;
    private Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feedback_fragment, container, false);
        // Binding fills the @Bind fields and reads the prompt strings. The inputs are null before
        // this and again after onDestroyView unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @Override
    public boolean isLoaded() {
        // Returns true unconditionally, since nothing is fetched before the form is shown.
        return true;
    }

    /**
     * Every alert from this form uses the feedback page title, read through the activity.
     */
    private void prompt(String text) {
        String title = getNewsActivity().getString(R.string.feedback_page_title);
        getNewsActivity().showGenericAlert(title, text);
    }

    @OnClick(R.id.submit)
    public void clickSubmit() {
        // Device details are gathered first, then the input text is copied in as typed, without
        // trimming.
        Feedback submission = createSubmission();
        submission.setFirst(firstName.getText().toString());
        submission.setLast(lastName.getText().toString());
        submission.setEmail(email.getText().toString());
        submission.setPhone(phone.getText().toString());
        submission.setFeedback(feedback.getText().toString());

        // Only the first failing check is reported. For example, if both last name and email are
        // blank, only promptLastName is shown.
        if (StringUtil.isBlank(submission.getFirst())) {
            LOG.i("Rejecting feedback for blank first name");
            prompt(promptFirstName);
        }
        else if (StringUtil.isBlank(submission.getLast())) {
            LOG.i("Rejecting feedback for blank last name");
            prompt(promptLastName);
        }
        else if (StringUtil.isBlank(submission.getEmail())) {
            LOG.i("Rejecting feedback for blank email");
            prompt(promptEmail);
        }
        else if (StringUtil.isBlank(submission.getFeedback())) {
            LOG.i("Rejecting feedback for blank feedback content");
            prompt(promptFeedback);
        }
        else {
            LOG.i("Submitting feedback...");
            getNewsActivity().getProgressManager().setLoading();
            // A second valid tap while a request is pending replaces key, so the earlier request's
            // result will then be ignored.
            key = getApi().submitFeedback(submission);
        }
    }

    @Subscribe
    public void onResult(StringRequestResult result) {
        // Results for other requests fall through untouched and leave the loading state as it was.
        if (result.getKey().equals(key)) {
            // Clearing key first means a repeat delivery of the same result no longer matches.
            key = null;
            getNewsActivity().getProgressManager().setReady();
            if (result.isSuccessful()) {
                prompt(promptSuccess);
                // The inputs are cleared only on success, so a failed submission leaves the typed
                // text in place for another try.
                clearInputs();
            } else {
                prompt(promptFailure);
            }
        }
    }

    private Feedback createSubmission() {
        Feedback submission = new Feedback();

        // A missing version is tolerated: any exception is logged and the submission goes out
        // without a version.
        try {
            submission.setVersion(getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName);
        } catch (Exception e) { LOG.i("Could not get app version"); }

        submission.setDevice(getApp().getDeviceName());
        submission.setManufacturer(Build.MANUFACTURER);
        submission.setProduct(Build.PRODUCT);

        // Carrier is the telephony service's network operator name. geoEnabled records only
        // whether a last known location exists, not the location itself.
        TelephonyManager tel = (TelephonyManager)getApp().getSystemService(Context.TELEPHONY_SERVICE);
        submission.setCarrier(tel.getNetworkOperatorName());
        submission.setSdkLevel(Build.VERSION.SDK_INT);
        submission.setGeoEnabled(getApp().getLastKnownLocation() != null);

        return submission;
    }

    /**
     * Must run while the views are bound, because the fields are null after onDestroyView.
     */
    public void clearInputs() {
        firstName.setText(null);
        lastName.setText(null);
        email.setText(null);
        phone.setText(null);
        feedback.setText(null);
    }
}
