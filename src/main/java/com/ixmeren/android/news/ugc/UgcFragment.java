/*
 * Drives a form for submitting a user's text plus one media file. Each FieldHand subclass ties an
 * EditText to one property of the shared ugc object and re-runs validation on every edit, and the
 * submit button is enabled only while every required part is present. onReady loads the saved
 * submission and checkbox state from the module's config and fills the fields, and onPause and
 * reset write them back. Submitting copies the fields into ugc, shows a blocking progress dialog
 * and keeps the request key, and the bus handlers compare incoming events against that key before
 * they touch the dialog or the form.
 */
package com.ixmeren.android.news.ugc;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixmeren.android.base.app.DisplayActivity;
import com.ixmeren.android.base.app.DisplayFragment;
import com.ixmeren.android.base.app.DisplayFragmentBuilder;
import com.ixmeren.android.base.widget.ActionButton;
import com.ixmeren.android.media.MediaAcquisitionController;
import com.ixmeren.android.news.R;
import com.ixmeren.android.util.StringUtil;
import com.ixmeren.android.web.ApiRequestKey;
import com.ixmeren.norlezo.api.UgcProgress;
import com.ixmeren.norlezo.api.UgcResult;
import com.ixmeren.norlezo.model.Ugc;
import com.ixmeren.ns.manifest.V2Display;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

public class UgcFragment extends DisplayFragment<DisplayActivity> {
	private static final String STATE_NAME = "ugc_name";
	private static final String STATE_EMAIL = "ugc_email";
	private static final String STATE_PHONE = "ugc_phone";
	private static final String STATE_SAVE_USER = "ugc_save_user";
	private static final String STATE_TITLE = "ugc_title";
	private static final String STATE_DESCRIPTION = "ugc_description";
	private static final String STATE_ACCEPT_TERMS = "ugc_accept_terms";
	private static final String STATE_UPLOAD_URI = "ugc_upload_uri";
	
	/**
	 * Checked with find rather than matches, so one of these forms anywhere in the text passes;
	 * for example "call 555.123.4567 now" passes through the second pattern.
	 */
	private static final Pattern PHONE_PATTERNS[] = {
		Pattern.compile("\\d{10}"),
		Pattern.compile("\\d{3}[-\\.\\s]\\d{3}[-\\.\\s]\\d{4}"),
		Pattern.compile("\\d{3}-\\d{3}-\\d{4}\\s(x|(ext))\\d{3,5}"),
		Pattern.compile("\\(\\d{3}\\)-\\d{3}-\\d{4}")
	};
	
	private static final Pattern EMAIL_PATTERN = Pattern.compile(".+@.+[.].+");

	Handler handler = new Handler();
	
	@Bind(R.id.page_title) TextView pageTitle;

	@Bind(R.id.name) EditText nameField;
	/**
	 * Each FieldHand is built in onCreateView after binding, because its constructor attaches
	 * itself as a listener to the bound EditText.
	 */
	private FieldHand name;

	@Bind(R.id.thumbnail_container) View thumbnailContainer;
	@Bind(R.id.thumbnail) ImageView thumbnail;
	@Bind(R.id.submit) ActionButton submit;
	
	@Bind(R.id.email) EditText emailField;
	private FieldHand email;
	
	@Bind(R.id.phone) EditText phoneField;
	private FieldHand phone;
	
	@Bind(R.id.title) EditText titleField;
	private FieldHand title;
	
	@Bind(R.id.description) EditText descriptionField;
	private FieldHand description;

	@Bind(R.id.accept_terms) CheckBox acceptTerms;
	@Bind(R.id.save_user) CheckBox saveUser;

	@Bind(R.id.file_button) View fileButton;
	@Bind(R.id.file_plus) TextView filePlus;
	@Bind(R.id.file_label) TextView fileLabel;

	
	/**
	 * Identifies the upload in flight; progress and result events are matched against it, and it
	 * is cleared when the upload ends or the fragment pauses.
	 */
	private ApiRequestKey key;
	private UgcModule module;
	private MediaAcquisitionController mac;
	/**
	 * Shared record that the field helpers read from and write into. It is loaded by
	 * performLoadUser in onReady and is null before that, so no field may copy values in or out
	 * earlier.
	 */
	private Ugc ugc;
	private ProgressDialog progressDialog;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		module = getApp().getFeatureManager().getModule(UgcModule.class);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.ugc_fragment, container, false);
		ButterKnife.bind(this, layout);
		// The helpers must be created after ButterKnife.bind, since each one passes its bound
		// EditText to the FieldHand constructor.
		name = new NameField();
		email = new EmailField();
		phone = new PhoneField();
		title = new TitleField();
		description = new DescriptionField();
		mac = new MediaAcquisitionController(this);
		
		// The terms checkbox is not a FieldHand, so it needs its own listener to re-evaluate the
		// submit button.
		acceptTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton view, boolean isChecked) {
				updateSubmitState();
			}
		});
		
		return layout;
	}

	@Override
	public void onDestroyView() {
		ButterKnife.unbind(this);
		super.onDestroyView();
	}


	private void prompt(String title, String message) {
		getNewsActivity().showGenericAlert(title, message);
	}

	
	/**
	 * Each step keeps ok true only if it was already true and the next check passes, and && skips
	 * later checks once one fails. Phone and description accept blank text, so only name, email,
	 * title, the terms box and an existing temp file can block submission.
	 */
	public boolean isValid() {
		boolean ok = true;
		
		if (ok && name.isValid()) { ok = true; } else { ok = false; }
		if (ok && email.isValid()) { ok = true; } else { ok = false; }
		if (ok && phone.isValid()) { ok = true; } else { ok = false; }
		if (ok && title.isValid()) { ok = true; } else { ok = false; }
		if (ok && description.isValid()) { ok = true; } else { ok = false; }
		if (ok && acceptTerms.isChecked()) { ok = true; } else { ok = false; }
		
		File current = mac.getCurrentTempFile();
		if (ok && current != null && current.exists()) { ok = true; } else { ok = false; }
		
		return ok;
	}
	
	public void updateSubmitState() {
		if (isValid()) {
			submit.setActionEnabled(true);
		} else {
			submit.setActionEnabled(false);
		}
	}
	
	/**
	 * Fields are copied into ugc before the request so it carries the current text. The dialog
	 * cannot be cancelled and stays indeterminate until the first progress event supplies a total.
	 */
	@OnClick(R.id.submit) public void clickSubmit() {
		if (isValid()) {
			copyFromFields();
			
			progressDialog = new ProgressDialog(getNewsActivity());
			progressDialog.setCancelable(false);
			progressDialog.setMessage("Uploading");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setIndeterminate(true);
			progressDialog.show();
			
			// The returned key is what onUgcProgress and onUgcResult compare against to recognise
			// this upload.
			key = getApi().submitUgc(ugc, 
					mac.getCurrentTempFilepath(), 
					mac.getCurrentMimeType(), 
					getDisplay().DisplayID);
			
		} else {
			LOG.w("Could not submit form");
			prompt("Missing Information", "Please complete all required fields.");
		}
	}
	
	@Override
	public void onPause() {
		// Persists the form so it survives leaving the screen, then dismisses the dialog and drops
		// the key, so later events for that upload no longer match.
		performSaveUser();
		clearProgress();
		super.onPause();
	}
	
	private void clearProgress() {
		if (progressDialog != null)progressDialog.dismiss();
		progressDialog = null;
		key = null;
	}
	
	/**
	 * A checked save box keeps name, email and phone. Title, description and the chosen file are
	 * always cleared. setValue also writes into ugc, so performSaveUser stores the cleared values.
	 */
	public void reset() {
		if (saveUser.isChecked()) {
		} else {
			name.setValue(null);
			email.setValue(null);
			phone.setValue(null);
		}
		
		title.setValue(null);
		description.setValue(null);
		performSaveUser();
		
		clickRemoveFile();
	}
	
	@OnClick(R.id.file_button) public void clickFileButton() {
		selectFile();
	}
	
	@OnClick(R.id.remove_file) public void clickRemoveFile() {
		mac.removeCurrentTempFile();
		updateFileState();
	}
	
	private void selectFile() {
		mac.promptForMedia();
	}
	
	/**
	 * The media controller handles the result first, so updateFileState sees the newly chosen temp
	 * file.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mac.onActivityResult(requestCode, resultCode, data);
		updateFileState();
	}
	
	@Override
	public void onReady() {
		super.onReady();
		
		// The user is loaded before updateSubmitState, so the button state reflects the restored
		// fields and checkboxes.
		performLoadUser();
		
		updateFileState();
		
		pageTitle.setText(getDisplay().Name);
		filePlus.setTextColor(getApp().getLocalConfig().getMainColor());
		fileLabel.setTextColor(getApp().getLocalConfig().getMainColor());

		updateSubmitState();
	}
	
	/**
	 * Shows a preview only when both a MIME type and an existing temp file are present. Images are
	 * decoded downsampled and turned upright from their EXIF orientation, other types use a frame
	 * from MediaMetadataRetriever, and otherwise the file button is shown instead.
	 */
	private void updateFileState() {
		File current = mac.getCurrentTempFile();
		String mimeType = mac.getCurrentMimeType();
		
		if (current != null) {
			LOG.i("Got mimeType: " + mimeType);
		} else {
			LOG.i("Current is null");
		}
		
		if (mimeType != null && current != null && current.exists()) {
			if (mimeType.startsWith("image/")) {
				String imageFilePath = current.getAbsolutePath();

				BitmapFactory.Options options = new BitmapFactory.Options();
	
				// This first pass only fills outWidth and outHeight, so the sample size is
				// computed without allocating the full bitmap.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imageFilePath, options);
	
				options.inSampleSize = calculateInSampleSize(options);
	
				options.inJustDecodeBounds = false;
				Bitmap photo = BitmapFactory.decodeFile(imageFilePath, options);
	
				try {
					ExifInterface exif = new ExifInterface(imageFilePath);
					int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
	
					int rotate;
					switch (orientation) {
					case ExifInterface.ORIENTATION_ROTATE_90:
						rotate = 90;
						break;
					case ExifInterface.ORIENTATION_ROTATE_180:
						rotate = 180;
						break;
					case ExifInterface.ORIENTATION_ROTATE_270:
						// Turning by -90 gives the same result as turning 270 degrees clockwise.
						rotate = -90;
						break;
					default:
						rotate = 0;
						break;
					}
					photo = rotateBitmap(photo, rotate);
				} catch (IOException e) {
					LOG.w("Could not get EXIF data", e);
				}
	
				fileButton.setVisibility(View.GONE);
				thumbnailContainer.setVisibility(View.VISIBLE);
	
				thumbnail.setImageBitmap(photo);
			} else {
				try {
					Bitmap thumb;
					
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();
					retriever.setDataSource(current.getAbsolutePath());
					// A negative time lets the retriever choose a representative frame instead of
					// one at a fixed position.
					thumb = retriever.getFrameAtTime(-1);
					
					fileButton.setVisibility(View.GONE);
					thumbnailContainer.setVisibility(View.VISIBLE);
					thumbnail.setImageBitmap(thumb);
					retriever.release();
					
				} catch (Exception ex) {
					LOG.w("Could not draw preview bitmap");
				}
			}
		} else {
			fileButton.setVisibility(View.VISIBLE);
			thumbnailContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * The filter flag smooths the scaled pixels, and createBitmap sizes the result to the rotated
	 * bounds, so a 320x240 bitmap turned 90 degrees comes back as 240x320.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * Chooses the video or image data column from the MIME prefix and reads it from the first row.
	 * Returns null when the resolver gives no cursor.
	 */
	public String getPathFromResult(String mimeType, Uri selectedImage) {
		String filePath = null;

		final String column;
		
		if (mimeType.startsWith("video/")) {
			column = MediaStore.Video.Media.DATA;
		} else {
			column = MediaStore.Images.Media.DATA;
		}
		
		String[] filePathColumn = { column };

		Cursor cursor = getNewsActivity().getContentResolver().query(selectedImage, filePathColumn, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(column);
			filePath = cursor.getString(columnIndex);
		}
		
		return filePath;
	}

	/**
	 * Doubles the sample size while halving both sides still stays above 320x240. For a 4000x3000
	 * image the halves are 2000x1500, which allows 2, 4 and then 8; at 16 the height check fails
	 * (1500/16 = 93 is not above 240), so 8 is returned and the image is decoded at 500x375.
	 */
	public int calculateInSampleSize(BitmapFactory.Options options) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		int reqHeight = 240;
		int reqWidth = 320;

		if (height > reqHeight || width > reqWidth) {

			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and
			// keeps both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}
	
	
	/**
	 * Writes each field's current text into ugc through the helper's storeValue.
	 */
	private void copyFromFields() {
		name.copyToSource();
		email.copyToSource();
		phone.copyToSource();
		title.copyToSource();
		description.copyToSource();
	}
	
	/**
	 * Copies the fields into ugc before persisting it, together with both checkbox states, so ugc
	 * must already be loaded.
	 */
	private void performSaveUser() {
		copyFromFields();
		module.getConfig().setCurrentUgc(ugc);
		module.getConfig().setSaveChecked(saveUser.isChecked());
		module.getConfig().setAcceptChecked(acceptTerms.isChecked());
	}
	
	private void performClearUser() {
		module.getConfig().setCurrentUgc(null);
	}
	
	private void performLoadUser() {
		ugc = module.getConfig().getCurrentUgc();
		
		// Any last known location overwrites the stored coordinates on every load; without one,
		// the stored values are kept.
		Pair<Double, Double> location = getApp().getLastKnownLocation();
		if (location != null) {
			ugc.setGeoLat(location.first);
			ugc.setGeoLon(location.second);
		}
		
		// Checkboxes are restored before the text, and each setText then fires the watchers, which
		// refresh errors and the submit state.
		saveUser.setChecked(module.getConfig().isSaveChecked());
		acceptTerms.setChecked(module.getConfig().isAcceptChecked());
		
		copyToFields();
	}

	private void copyToFields() {
		name.copyFromSource();
		email.copyFromSource();
		phone.copyFromSource();
		title.copyFromSource();
		description.copyFromSource();
	}
	
		
	@Subscribe
	public void onUgcResult(UgcResult result) {
		// Events for other uploads, or arriving after clearProgress, fail this check and are
		// ignored.
		if (result.getKey().equals(key)) {
			key = null;
			clearProgress();
			
			if (result.isSuccessful()) {
				reset();
				prompt("Thank You!", "Your form has been submitted.");
			} else {
				String message = "There was a problem. Please try again later.";
				// If the server error cannot be read, the exception is swallowed and the generic
				// message stays.
				try { message = result.getServerError().getError(); } catch (Exception ex) { }
				prompt("Error", message);
				LOG.e("Could not submit UGC", result.getLocalError());
			}
		}
	}
	
	@Subscribe
	public void onUgcProgress(UgcProgress progress) {
		LOG.i(String.format("Got progress event: %d/%d", progress.getComplete(), progress.getTotal()));
		// The first matching event turns the dialog determinate with the event's total as its
		// maximum, and later events only move the progress.
		if (progress.getKey().equals(key) && progressDialog != null) {
			LOG.i("The key matches");
			if (progressDialog.isIndeterminate()) {
				progressDialog.setIndeterminate(false);
				progressDialog.setMax(progress.getTotal());
			}
			progressDialog.setProgress(progress.getComplete());
		}
	}
	
	
	/**
	 * Pairs one EditText with one property of ugc. Every text change re-validates, shows or clears
	 * the inline error and refreshes the submit button. Subclasses supply the property access and
	 * may override the rule and its message.
	 */
	private abstract class FieldHand implements TextWatcher {
		private final EditText field;
		
		public FieldHand(EditText field) {
			this.field = field;
			this.field.addTextChangedListener(this);
		}
		
		/**
		 * By default a field is required and fails when blank.
		 */
		public boolean isValid() {
			return !StringUtil.isBlank(getValue());
		}
		
		@Override
		public void beforeTextChanged(CharSequence cs, int start, int count, int after) { }

		@Override
		public void onTextChanged(CharSequence cs, int start, int before, int count) {
			if (isValid()) {
				field.setError(null);
			} else {
				field.setError(getInvalidMessage());
			}
			updateSubmitState();
		}

		@Override
		public void afterTextChanged(Editable s) { }
		
		public void copyFromSource() {
			field.setText(retrieveStoredValue());
		}
		
		public void copyToSource() {
			storeValue(getValue());
		}
		
		protected String getInvalidMessage() {
			return "Required field";
		}
		
		protected abstract String retrieveStoredValue();
		
		protected abstract void storeValue(String value);
		
		public String getValue() {
			return this.field.getText().toString();
		}
		
		/**
		 * setText fires onTextChanged, so the error and submit state update as well. storeValue
		 * keeps ugc in step without waiting for copyToSource.
		 */
		public void setValue(String value) {
			field.setText(value);
			storeValue(value);
		}
	}
	
	
	private class NameField extends FieldHand {

		public NameField() {
			super(nameField);
		}
		
		@Override
		protected String retrieveStoredValue() {
			return ugc.getName();
		}
		
		@Override
		protected void storeValue(String value) {
			ugc.setName(value);
		}
	}
	
	private class EmailField extends FieldHand {

		public EmailField() {
			super(emailField);
		}

		@Override
		public boolean isValid() {
			return EMAIL_PATTERN.matcher(getValue()).find();
		}
		
		@Override
		protected String getInvalidMessage() {
			return "Invalid email address";
		}
		
		@Override
		protected String retrieveStoredValue() {
			return ugc.getEmail();
		}
		
		@Override
		protected void storeValue(String value) {
			ugc.setEmail(value);
		}
	}
	
	private class PhoneField extends FieldHand {

		public PhoneField() {
			super(phoneField);
		}
		
		@Override
		protected String retrieveStoredValue() {
			return ugc.getPhone();
		}
		
		@Override
		public boolean isValid() {
			String value = getValue();
			
			// A blank phone is accepted, which makes the field optional while any text given must
			// match a pattern.
			if (StringUtil.isBlank(value)) return true;
			
			for (Pattern pattern : PHONE_PATTERNS) {
				if (pattern.matcher(value).find()) {
					return true;
				}
			}
			
			return false;
		}
		
		@Override
		protected String getInvalidMessage() {
			return "Invalid phone number";
		}
		
		@Override
		protected void storeValue(String value) {
			ugc.setPhone(value);
		}
	}
	
	private class TitleField extends FieldHand {

		public TitleField() {
			super(titleField);
		}
		
		@Override
		protected String retrieveStoredValue() {
			return ugc.getTitle();
		}
		
		@Override
		protected void storeValue(String value) {
			ugc.setTitle(value);
		}
	}
	
	private class DescriptionField extends FieldHand {

		public DescriptionField() {
			super(descriptionField);
		}

		@Override
		public boolean isValid() {
			// The description is optional and never blocks submission.
			return true;
		}
		
		@Override
		protected String retrieveStoredValue() {
			return ugc.getDescription();
		}
		
		@Override
		protected void storeValue(String value) {
			ugc.setDescription(value);
		}
	}
	
	@Override
	public boolean isLoaded() {
		return true;
	}

	
	/**
	 * Returns a fragment only for a non-null display whose DisplayType is exactly "UGC", and null
	 * otherwise.
	 */
	public static class Builder implements DisplayFragmentBuilder {
		public static final String TYPE = "UGC";
		
		@Override
		public UgcFragment build(V2Display display) {
			if (display == null || !TYPE.equals(display.DisplayType)) {
				return null;
			}
			
			return new UgcFragment();
		}
		
	}
	
}
