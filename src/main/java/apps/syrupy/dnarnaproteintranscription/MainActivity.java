/*
 * Keeps four linked text fields (DNA, its reverse complement, mRNA and protein) in step. Editing
 * any of the first three recomputes the others through TranscriptionUtils, and the protein field
 * is always rebuilt from the DNA. Each write made by code first sets the target field's tag to
 * "updating" and clears it afterwards, and every text watcher acts only when the tag is null, so
 * the fields do not re-trigger each other. Menu items and buttons open dialogs for export,
 * clearing, adding codons, about, privacy and licenses, or open the translation frames screen.
 * onCreate sets up the banner ad. onResume restores the saved DNA and starts the consent flow,
 * whose callbacks refresh the banner, load an interstitial and may show a rate prompt.
 */
package apps.syrupy.dnarnaproteintranscription;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.FormError;

public class MainActivity extends androidx.appcompat.app.AppCompatActivity {
	EditText dnaEditText;
	EditText reverseComplementEditText;
	EditText mrnaEditText;
	EditText proteinEditText;
	Button dnaSwapButton;
	Button dnaCopyButton;
	Button reverseComplementSwapButton;
	Button reverseComplementCopyButton;
	Button mrnaCopyButton;
	Button proteinCopyButton;
	Button addProteinButton;
	Button moreTranslationFramesButton;
	private AdView adView;
	private InterstitialAd interstitialAd;
	/**
	 * Set just before an interstitial is shown from showTranslationFrames. Whichever way the ad
	 * ends (dismissed, failed to show, or an exception), the handler clears this flag and opens
	 * the frames screen.
	 */
	boolean pendingFramesRequest = false;
	/**
	 * The banner failure handler retries only while this count is below zero. A successful banner
	 * load and onResume both reset it to zero.
	 */
	int bannerRetryCount = 0;
	/**
	 * The interstitial failure handler retries only while this count is below zero. onResume and
	 * setupBannerAd reset it to zero.
	 */
	int interstitialRetryCount = 0;

	private void showConsentForm() {
		// handleConsentUpdate runs when ConsentManager reports back. This path is reached from the
		// manage-consent button in the privacy dialog.
		ConsentManager.requestConsentInfo(this, this::handleConsentUpdate);
	}

	private void requestConsent() {
		// Runs on every onResume. The success and failure callbacks do the same work, so ads and
		// the rate prompt go ahead either way, and ConsentManager.canRequestAds still gates each
		// actual request.
		ConsentManager.requestConsentWithCallbacks(this, this::onConsentFlowSuccess, this::onConsentFlowFailure);
	}

	private void showLicensesDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String licensesContent = getString(R.string.dialog_licenses_content);
		// The licenses text is an HTML string resource, so Html.fromHtml turns its markup into
		// styled text before it is shown.
		builder.setMessage(Html.fromHtml(licensesContent));

		builder.setTitle(R.string.dialog_licenses_title);
		builder.setPositiveButton(R.string.dialog_licenses_ok, new DialogInterface.OnClickListener() {
			// The handler is empty because an AlertDialog button already dismisses the dialog.
			@Override public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setCancelable(true);
		builder.create().show();
	}

	private void showPrivacyPolicyDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.privacy_policy);
		builder.setMessage(R.string.privacy_policy_text);
		builder.setPositiveButton(R.string.privacy_policy_close, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override public void onCancel(DialogInterface dialog) {}
		});
		
		// The manage-consent button is added only while ConsentManager says consent has not been
		// obtained. Otherwise the dialog has just the close button.
		if (ConsentManager.isConsentNotObtained(this)) {
			builder.setNegativeButton(R.string.ump_manage_consent, new DialogInterface.OnClickListener() {
				@Override public void onClick(DialogInterface dialog, int which) {
					showConsentForm();
				}
			});
		}
		
		builder.show();
	}
	/**
	 * First step of a two-step picker. The chosen position in R.array.amino_acid_choices goes to
	 * AminoAcid.fromIndex, so the array order must match what fromIndex expects. A second list of
	 * codons then opens.
	 */
	private void showAddProteinDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle(R.string.dialog_add_protein_title);
		builder.setNegativeButton(R.string.dialog_add_protein_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {}
		});
		builder.setSingleChoiceItems(R.array.amino_acid_choices, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Dismissing first closes the list even when the position is negative or fromIndex
				// returns null and nothing else happens.
				dialog.dismiss();
				if (which < 0) return;
				AminoAcid aminoAcid = AminoAcid.fromIndex(which);
				if (aminoAcid != null) {
					showCodonsForAminoAcid(aminoAcid);
				}
			}
		});
		builder.show();
	}

	private void appendToDna(String codon) {
		// The field's tag is null here, so its watcher runs updateFromDna and reformats
		// separators. The appended codon therefore flows into the reverse complement, mRNA and
		// protein fields.
		dnaEditText.setText(dnaEditText.getText().toString() + codon);
	}

	private void showCodonsForAminoAcid(AminoAcid aminoAcid) {
		// The amino acid's codons pass through appendRnaForms before being listed. showCodonPicker
		// appends only the first word of the chosen entry.
		showCodonPicker(TranscriptionUtils.appendRnaForms(aminoAcid.codons()));
	}

	private void showRatePrompt() {
		// The prompt appears only when shouldShowInterstitial allows it. Both buttons mark the
		// completion limit as reached, while cancelling resets the completion count instead, so
		// the prompt can come back later.
		if (TranscriptionUtils.shouldShowInterstitial(this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.dialog_rate_message);
			builder.setTitle(R.string.dialog_rate_title);
			builder.setPositiveButton(R.string.dialog_rate_positive, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					TranscriptionUtils.setCompletionLimitReached(getApplicationContext());
					openPlayStoreListing();
				}
			});
			builder.setNegativeButton(R.string.dialog_rate_negative, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					TranscriptionUtils.setCompletionLimitReached(getApplicationContext());
				}
			});
			builder.setCancelable(true);
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					TranscriptionUtils.resetCompletionCount(getApplicationContext());
				}
			});
			builder.create().show();
		}
	}

	private void showClearDialog() {
		// Returns without a dialog when DNA, reverse complement and mRNA are all empty. The
		// protein field is not checked.
		if (dnaEditText.getText().length() == 0
				&& reverseComplementEditText.getText().length() == 0
				&& mrnaEditText.getText().length() == 0) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.dialog_clear_message);
		builder.setTitle(R.string.dialog_clear_title);
		builder.setPositiveButton(R.string.dialog_clear_positive, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				// Only the DNA field is emptied here. Its watcher then runs updateFromDna, which
				// recomputes the other three fields from the empty text.
				dnaEditText.setText("");
			}
		});
		builder.setNegativeButton(R.string.dialog_clear_negative, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setCancelable(true);
		builder.create().show();
	}

	/**
	 * Builds one plain-text block of title, content and a blank line per field, then hands it to
	 * TranscriptionUtils.shareText. If all four fields are empty, it shows a toast and shares
	 * nothing.
	 */
	private void exportResults() {
		boolean hasDna = dnaEditText.getText().length() > 0;
		boolean hasRevComp = reverseComplementEditText.getText().length() > 0;
		boolean hasMrna = mrnaEditText.getText().length() > 0;
		boolean hasProtein = proteinEditText.getText().length() > 0;

		if (!hasDna && !hasRevComp && !hasMrna && !hasProtein) {
			Toast.makeText(this, R.string.toast_nothing_to_export, Toast.LENGTH_SHORT).show();
			return;
		}

		StringBuilder resultText = new StringBuilder();
		resultText.append(getString(R.string.dna_title));
		resultText.append(System.getProperty("line.separator"));
		resultText.append(dnaEditText.getText().toString());
		resultText.append(System.getProperty("line.separator"));
		resultText.append(System.getProperty("line.separator"));

		resultText.append(getString(R.string.dna_reverse_complement_title));
		resultText.append(System.getProperty("line.separator"));
		resultText.append(reverseComplementEditText.getText().toString());
		resultText.append(System.getProperty("line.separator"));
		resultText.append(System.getProperty("line.separator"));

		resultText.append(getString(R.string.mrna_title));
		resultText.append(System.getProperty("line.separator"));
		resultText.append(mrnaEditText.getText().toString());
		resultText.append(System.getProperty("line.separator"));
		resultText.append(System.getProperty("line.separator"));

		// When the all-frames setting is off, only the visible protein field is exported.
		// Otherwise six frames are translated from the DNA and reverse complement with separators
		// stripped.
		if (!TranscriptionUtils.shouldExportAllFrames(getApplicationContext())) {
			resultText.append(getString(R.string.protein_title));
			resultText.append(System.getProperty("line.separator"));
			resultText.append(proteinEditText.getText().toString());
		} else {
			String workingDna = TranscriptionUtils.stripSeparators(dnaEditText.getText().toString());
			String workingRevComp = TranscriptionUtils.stripSeparators(reverseComplementEditText.getText().toString());
			resultText.append(System.getProperty("line.separator"));
			resultText.append(getString(R.string.protein_title));
			resultText.append(System.getProperty("line.separator"));
			resultText.append(getString(R.string.forward_frame_1_title));
			resultText.append(System.getProperty("line.separator"));
			resultText.append(TranscriptionUtils.createPeptideChain(workingDna, this.getApplicationContext()).toString());
			resultText.append(System.getProperty("line.separator"));
			resultText.append(System.getProperty("line.separator"));
			// Frame 2 drops the first base and frame 3 drops one more. For example, "ATGCA" gives
			// "TGCA" and then "GCA". The length guard turns short input into "" and keeps
			// substring(1) from throwing on an empty string.
			String forward2Seq = workingDna.length() > 1 ? workingDna.substring(1) : "";
			resultText.append(getString(R.string.forward_frame_2_title));
			resultText.append(System.getProperty("line.separator"));
			resultText.append(TranscriptionUtils.createPeptideChain(forward2Seq, this.getApplicationContext()).toString());
			resultText.append(System.getProperty("line.separator"));
			resultText.append(System.getProperty("line.separator"));
			String forward3Seq = forward2Seq.length() > 1 ? forward2Seq.substring(1) : "";
			resultText.append(getString(R.string.forward_frame_3_title));
			resultText.append(System.getProperty("line.separator"));
			resultText.append(TranscriptionUtils.createPeptideChain(forward3Seq, this.getApplicationContext()).toString());
			resultText.append(System.getProperty("line.separator"));
			resultText.append(System.getProperty("line.separator"));
			resultText.append(getString(R.string.reverse_frame_1_title));
			resultText.append(System.getProperty("line.separator"));
			resultText.append(TranscriptionUtils.createPeptideChain(workingRevComp, this.getApplicationContext()).toString());
			resultText.append(System.getProperty("line.separator"));
			resultText.append(System.getProperty("line.separator"));
			// The reverse frames are built the same way from the separator-free reverse
			// complement.
			String reverse2Seq = workingRevComp.length() > 1 ? workingRevComp.substring(1) : "";
			resultText.append(getString(R.string.reverse_frame_2_title));
			resultText.append(System.getProperty("line.separator"));
			resultText.append(TranscriptionUtils.createPeptideChain(reverse2Seq, this.getApplicationContext()).toString());
			resultText.append(System.getProperty("line.separator"));
			resultText.append(System.getProperty("line.separator"));
			String reverse3Seq = reverse2Seq.length() > 1 ? reverse2Seq.substring(1) : "";
			resultText.append(getString(R.string.reverse_frame_3_title));
			resultText.append(System.getProperty("line.separator"));
			resultText.append(TranscriptionUtils.createPeptideChain(reverse3Seq, this.getApplicationContext()).toString());
		}
		
		TranscriptionUtils.shareText(this, resultText.toString());
	}

	private boolean isInterstitialLoaded() {
		// The field holds an ad from onAdLoaded until the ad is dismissed or fails to show, when
		// both callbacks set it back to null.
		return interstitialAd != null;
	}

	private void handleConsentUpdate(FormError consentError) {
		// A consent error only adds a toast. The result is still saved and the banner refreshed.
		// Unlike the flow callbacks, this path does not load an interstitial or show the rate
		// prompt.
		if (consentError != null) {
			ConsentManager.showUnableToLoadToast(this);
		}
		ConsentManager.saveConsentResult(this);
		updateAdConsentPreference(false);
		refreshBannerAd();
	}

	/**
	 * The failure callback below does exactly the same work, so the FormError is ignored in both.
	 */
	private void onConsentFlowSuccess(FormError ignored) {
		ConsentManager.saveConsentResult(this);
		updateAdConsentPreference(false);
		refreshBannerAd();
		loadInterstitialThenRate();
	}

	private void onConsentFlowFailure(FormError ignored) {
		ConsentManager.saveConsentResult(this);
		updateAdConsentPreference(false);
		refreshBannerAd();
		loadInterstitialThenRate();
	}

	private void loadInterstitialAd() {
		// No request is made without ad consent. After the ads initialisation check,
		// countInterstitialView is called on every attempt, and its false result, or an ad already
		// held, ends the method without loading.
		if (!ConsentManager.canRequestAds(this)) {
			return;
		}
		TranscriptionUtils.initAdsIfNotLoaded(this);
		if (!TranscriptionUtils.countInterstitialView(getApplicationContext()) || isInterstitialLoaded()) {
			return;
		}
		InterstitialAd.load(this, "ca-app-pub-0000000000000000/0000000000", ConsentManager.createAdRequest(this), new InterstitialAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				super.onAdFailedToLoad(loadAdError);
				// A failure clears any held ad so isInterstitialLoaded reports false.
				interstitialAd = null;
				// The retry branch runs only while the counter is negative. For error codes 3 and
				// 9 the counter is doubled before the increment, and a new load is attempted only
				// while consent still allows ads.
				if (interstitialRetryCount < 0) {
					if (loadAdError.getCode() == 3
							|| loadAdError.getCode() == 9) {
						interstitialRetryCount *= 2;
					}
					interstitialRetryCount++;
					if (ConsentManager.canRequestAds(getApplicationContext())) {
						loadInterstitialAd();
					}
				}
			}

			@Override
			public void onAdLoaded(InterstitialAd ad) {
				super.onAdLoaded(ad);
				// Storing the ad is what makes showTranslationFrames show it before opening the
				// frames screen.
				interstitialAd = ad;
			}
		});
	}

	/**
	 * Called once, at the end of onCreate. It gives adView the value that refreshBannerAd, onPause
	 * and onResume rely on, then loads the first banner only if consent allows ads.
	 */
	private void setupBannerAd() {
		TranscriptionUtils.initAdsIfNotLoaded(this);
		adView = findViewById(R.id.adView);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdClicked() {
				// Banner clicks are reported to AdClickLimiter, the same as interstitial clicks.
				AdClickLimiter.onAdClick(getApplicationContext());
				super.onAdClicked();
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				super.onAdFailedToLoad(loadAdError);
				// Retrying happens only while the counter is negative. Codes 3 and 9 double it
				// before the increment that follows the reload.
				if (bannerRetryCount >= 0) {
					return;
				}
				if (loadAdError.getCode() == 3
						|| loadAdError.getCode() == 9) {
					bannerRetryCount *= 2;
				}
				if (ConsentManager.canRequestAds(getApplicationContext())) {
					adView.loadAd(ConsentManager.createAdRequest(getApplicationContext()));
				}
				bannerRetryCount++;
			}

			@Override
			public void onAdLoaded() {
				bannerRetryCount = 0;
				super.onAdLoaded();
			}

			@Override
			public void onAdOpened() {
				super.onAdOpened();
			}
		});
		if (ConsentManager.canRequestAds(this)) {
			TranscriptionUtils.initAdsIfNotLoaded(this);
			adView.loadAd(ConsentManager.createAdRequest(this));
		}
		interstitialRetryCount = 0;
	}

	/**
	 * The interstitial load is asynchronous, so the rate prompt is shown straight away rather than
	 * after the ad arrives.
	 */
	private void loadInterstitialThenRate() {
		loadInterstitialAd();
		showRatePrompt();
	}

	private void openPlayStoreListing() {
		// The market: URI is tried first. NO_HISTORY keeps the store out of this task's back
		// stack, and MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			// When no app handles market: links, startActivity throws ActivityNotFoundException,
			// and the https listing opens in whatever handles web links instead.
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}

	private void refreshBannerAd() {
		// adView is null until setupBannerAd has run, so this guard also covers consent callbacks
		// that arrive first.
		if (adView != null && ConsentManager.canRequestAds(this.getApplicationContext())) {
			adView.loadAd(ConsentManager.createAdRequest(this.getApplicationContext()));
		}
	}


	private void showCodonPicker(String[] codons) {
		AlertDialog.Builder codonPickerBuilder = new AlertDialog.Builder(this);
		codonPickerBuilder.setCancelable(true);
		codonPickerBuilder.setTitle(R.string.dialog_select_protein_codon_title);
		codonPickerBuilder.setNegativeButton(R.string.dialog_add_protein_cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {}
		});
		// The listener captures the codons array and indexes it by the chosen position. A negative
		// position is ignored after the list is dismissed.
		codonPickerBuilder.setSingleChoiceItems(codons, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				if (which < 0) return;
				String result = codons[which];
				appendToDna(TranscriptionUtils.firstWord(result));
			}
		});
		codonPickerBuilder.show();
	}

	private void shareApp() {
		// Sends the app's store link as plain text through a chooser titled from
		// R.string.intent_chooser_send_to.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
		sendIntent.setType("text/plain");
		startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.intent_chooser_send_to)));
	}

	/**
	 * The neutral and negative buttons each open another dialog (privacy policy or licenses) after
	 * this one closes.
	 */
	private void showAboutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.dialog_about_content);
		builder.setTitle(R.string.dialog_about_title);
		builder.setPositiveButton(R.string.dialog_about_ok, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setNeutralButton(R.string.privacy_policy_button, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				showPrivacyPolicyDialog();
			}
		});
		builder.setNegativeButton(R.string.dialog_about_licenses, new DialogInterface.OnClickListener() {
			@Override public void onClick(DialogInterface dialog, int which) {
				showLicensesDialog();
			}
		});
		builder.setCancelable(true);
		builder.create().show();
	}

	/**
	 * Only called after isInterstitialLoaded is true. The content callback is attached before
	 * show() so it receives the dismissal, show failure and click events.
	 */
	void showInterstitialAd() {
		try {
			interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
				@Override
				public void onAdClicked() {
					AdClickLimiter.onAdClick(getApplicationContext());
					super.onAdClicked();
				}

				@Override
				public void onAdDismissedFullScreenContent() {
					super.onAdDismissedFullScreenContent();
					// Dismissal drops the used ad and starts loading the next one before the
					// pending frames screen opens.
					interstitialAd = null;
					loadInterstitialAd();
					if (pendingFramesRequest) {
						pendingFramesRequest = false;
						MainActivity.this.showTranslationFrames();
					}
				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					super.onAdFailedToShowFullScreenContent(adError);
					interstitialAd = null;
					// A reload after a failure to show is attempted only for error code 1. The
					// pending frames screen opens in every case.
					if (adError.getCode() == 1) {
						loadInterstitialAd();
					}
					if (pendingFramesRequest) {
						pendingFramesRequest = false;
						MainActivity.this.showTranslationFrames();
					}
				}

				@Override
				public void onAdShowedFullScreenContent() {
					// Showing the ad resets the interstitial count kept by TranscriptionUtils.
					TranscriptionUtils.resetInterstitialCount(getApplicationContext());
					super.onAdShowedFullScreenContent();
				}
			});
			interstitialAd.show(MainActivity.this);
		} catch (Exception e) {
			if (pendingFramesRequest) {
				pendingFramesRequest = false;
				MainActivity.this.showTranslationFrames();
			}
		}
	}

	/**
	 * The tag is null here, so the DNA watcher then runs updateFromDna. The reverse complement
	 * field is rebuilt from its own former text now sitting in the DNA field.
	 */
	void copyReverseComplementToDna() {
        String reverseComplement = reverseComplementEditText.getText().toString();
        dnaEditText.setText(reverseComplement);
	}

	/**
	 * Writing into the reverse complement field fires its watcher, which rebuilds the DNA with
	 * TranscriptionUtils.reverseComplement from what was the DNA.
	 */
	void copyDnaToReverseComplement() {
		String dna=dnaEditText.getText().toString();
		reverseComplementEditText.setText(dna);
	}

    /**
     * true initialises ads at once and false defers it with initAdsWhenIdle. Every call shown here
     * passes false.
     */
    void updateAdConsentPreference(boolean isAgeRestrictedUser) {
        if (isAgeRestrictedUser) {
            TranscriptionUtils.initializeAds(this);
        } else {
            TranscriptionUtils.initAdsWhenIdle(this);
        }
    }

	/**
	 * Derives the other three fields from the DNA text, each wrapped in the "updating" tag so
	 * their own watchers skip. The protein is translated from the raw DNA text, separators
	 * included.
	 */
	void updateFromDna() {
		String separator = TranscriptionUtils.getDnaRnaSeparator(getApplicationContext());
		String dnaText = dnaEditText.getText().toString();
		reverseComplementEditText.setTag("updating");
		reverseComplementEditText.setText(TranscriptionUtils.reverseComplement(dnaText, separator));
		reverseComplementEditText.setTag(null);

		String mrna = TranscriptionUtils.normalizeRnaInput(dnaText);
		mrnaEditText.setTag("updating");
		mrnaEditText.setText(mrna);
		mrnaEditText.setTag(null);

		proteinEditText.setTag("updating");
		proteinEditText.setText(TranscriptionUtils.createPeptideChain(dnaText, getApplicationContext()).toString());
		proteinEditText.setTag(null);
	}

	void updateFromReverseComplement() {
		String separator = TranscriptionUtils.getDnaRnaSeparator(getApplicationContext());
		String dna = TranscriptionUtils.reverseComplement(reverseComplementEditText.getText().toString(), separator);
		dnaEditText.setTag("updating");
		dnaEditText.setText(dna);
		dnaEditText.setTag(null);
		
		String mrna = TranscriptionUtils.normalizeRnaInput(dna);
		mrnaEditText.setTag("updating");
		mrnaEditText.setText(mrna);
		mrnaEditText.setTag(null);

		proteinEditText.setTag("updating");
		proteinEditText.setText(TranscriptionUtils.createPeptideChain(dna, getApplicationContext()).toString());
		proteinEditText.setTag(null);
	}

	void showTranslationFrames() {
		// At least four bases, counting after separators are stripped, are needed. With "ATG" the
		// toast appears; with "ATGC" the request goes ahead.
		if (TranscriptionUtils.stripSeparators(dnaEditText.getText().toString()).length() < 4) {
			Toast.makeText(MainActivity.this, R.string.toast_need_more_dna_for_more_translation_frames, Toast.LENGTH_LONG).show();
			return;
		}
		if (isInterstitialLoaded()) {
			// The flag makes the ad's end callback open the frames screen, so the screen is not
			// opened twice here.
			pendingFramesRequest = true;
			showInterstitialAd();
		} else {
			Intent framesIntent = new Intent(MainActivity.this, TranslationFramesActivity.class);
			startActivity(framesIntent);
		}
	}

	/**
	 * The mRNA text is turned back into DNA with normalizeDnaInput. The reverse complement and
	 * protein are then both built from that DNA, not from the mRNA.
	 */
	void updateFromMrna() {
		String separator = TranscriptionUtils.getDnaRnaSeparator(getApplicationContext());
		String dna = TranscriptionUtils.normalizeDnaInput(mrnaEditText.getText().toString());
		dnaEditText.setTag("updating");
		dnaEditText.setText(dna);
		dnaEditText.setTag(null);
		
		reverseComplementEditText.setTag("updating");
		reverseComplementEditText.setText(TranscriptionUtils.reverseComplement(dna, separator));
		reverseComplementEditText.setTag(null);

		proteinEditText.setTag("updating");
		proteinEditText.setText(TranscriptionUtils.createPeptideChain(dna, getApplicationContext()).toString());
		proteinEditText.setTag(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The dynamic colour and window calls run before setContentView, so they affect the window
		// before the layout is inflated.
		TranscriptionUtils.applyDynamicColors(this);
		k1.e_2.b(this, getWindow());
		setContentView(R.layout.activity_main);

		dnaSwapButton=findViewById(R.id.buttonDNASwap);
		dnaCopyButton=findViewById(R.id.buttonDNACopy);
		reverseComplementSwapButton=findViewById(R.id.buttonDNARevcompSwap);
		reverseComplementCopyButton=findViewById(R.id.buttonDNARevcompCopy);
		mrnaCopyButton=findViewById(R.id.buttonmRNACopy);
		proteinCopyButton=findViewById(R.id.buttonProteinCopy);
		addProteinButton=findViewById(R.id.buttonAddProtein);
		moreTranslationFramesButton=findViewById(R.id.buttonMoreTranslationFrames);
		dnaEditText=findViewById(R.id.editTextDNA);
		reverseComplementEditText=findViewById(R.id.editTextDNARevcomp);
		mrnaEditText=findViewById(R.id.editTextmRNA);
		proteinEditText=findViewById(R.id.editTextProtein);
		// Any edit not made by code (tag null) is thrown away and replaced by the peptide chain of
		// the current DNA, so the field always mirrors the DNA. The tag is set before clear and
		// append because changing the Editable calls this watcher again.
		proteinEditText.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void afterTextChanged(Editable s) {
				if (proteinEditText.getTag() == null) {
					proteinEditText.setTag("updating");
					s.clear();
					s.append(TranscriptionUtils.createPeptideChain(dnaEditText.getText().toString(), getApplicationContext()).toString());
					proteinEditText.setTag(null);
				}
			}
			@Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

		});

		// Input filters limit what can be typed. Both DNA fields share the DNA filter, and the
		// mRNA field uses the RNA filter.
		dnaEditText.setFilters(new InputFilter[] {TranscriptionUtils.createDnaInputFilter(this)} );
		reverseComplementEditText.setFilters(new InputFilter[] {TranscriptionUtils.createDnaInputFilter(this)} );
		mrnaEditText.setFilters(new InputFilter[] {TranscriptionUtils.createRnaInputFilter(this)} );

		dnaEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (dnaEditText.getTag() == null) {
					String separator = TranscriptionUtils.getDnaRnaSeparator(getApplicationContext());
					for (int i = 0; i < s.length(); i += 1) {
						if (separator.length() > 0 && (i + 1) % 4 == 0) {
							if (!TranscriptionUtils.isSeparator(s.charAt(i))) {
								// Each insert or removal on the Editable notifies this watcher
								// again, and onTextChanged then runs updateFromDna for the new
								// text.
								s.insert(i, separator);
							}
						} else if (TranscriptionUtils.isSeparator(s.charAt(i))) {
							s.replace(i, i + 1, "");
							i--;
						}
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Only edits not made by code (tag null) reach updateFromDna, which tags the three
				// fields it writes so their watchers stay quiet.
				if (dnaEditText.getTag() == null) {
					updateFromDna();
				}
			}
		});

		// Same separator rules as the DNA field. A user edit here drives
		// updateFromReverseComplement.
		reverseComplementEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (reverseComplementEditText.getTag() == null) {
					String separator = TranscriptionUtils.getDnaRnaSeparator(getApplicationContext());
					for (int i = 0; i < s.length(); i += 1) {
						if (separator.length() > 0 && (i + 1) % 4 == 0) {
							if (!TranscriptionUtils.isSeparator(s.charAt(i))) {
								s.insert(i, separator);
							}
						} else if (TranscriptionUtils.isSeparator(s.charAt(i))) {
							s.replace(i, i + 1, "");
							i--;
						}
					}
				}
			}

			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (reverseComplementEditText.getTag() == null) {
					updateFromReverseComplement();
				}
			}

		});

		// Same separator rules again, here applied to the mRNA. A user edit drives updateFromMrna.
		mrnaEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (mrnaEditText.getTag() == null) {
					String separator = TranscriptionUtils.getDnaRnaSeparator(getApplicationContext());
					for (int i = 0; i < s.length(); i += 1) {
						if (separator.length() > 0 && (i + 1) % 4 == 0) {
							if (!TranscriptionUtils.isSeparator(s.charAt(i))) {
								s.insert(i, separator);
							}
						} else if (TranscriptionUtils.isSeparator(s.charAt(i))) {
							s.replace(i, i + 1, "");
							i--;
						}
					}
				}
			}

			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (mrnaEditText.getTag() == null) {
					updateFromMrna();
				}
			}
		});

		// Swap buttons copy one DNA field into the other. The watcher on the receiving field then
		// recomputes the rest.
		dnaSwapButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyReverseComplementToDna();
			}
		});

		reverseComplementSwapButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyDnaToReverseComplement();
			}
		});

		// Copy buttons skip empty fields. Otherwise they copy the text with a per-field clipboard
		// label and confirm with a toast.
		dnaCopyButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// do nothing if empty text
				if (dnaEditText.getText().toString().length() == 0) {
					return;
				}

				TranscriptionUtils.copyToClipboard(MainActivity.this, getString(R.string.dna_clipboard_label), dnaEditText.getText().toString());
				Toast.makeText(getApplicationContext(), R.string.toast_copied_to_clipboard, Toast.LENGTH_SHORT).show();
			}
		});

		reverseComplementCopyButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// do nothing if empty text
				if (reverseComplementEditText.getText().toString().length() == 0) {
					return;
				}

				TranscriptionUtils.copyToClipboard(MainActivity.this, getString(R.string.dna_reverse_complement_clipboard_label), reverseComplementEditText.getText().toString());
				Toast.makeText(getApplicationContext(), R.string.toast_copied_to_clipboard, Toast.LENGTH_SHORT).show();
			}
		});

		mrnaCopyButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// do nothing if empty text
				if (mrnaEditText.getText().toString().length() == 0) {
					return;
				}

				TranscriptionUtils.copyToClipboard(MainActivity.this, getString(R.string.mrna_clipboard_label), mrnaEditText.getText().toString());
				Toast.makeText(getApplicationContext(), R.string.toast_copied_to_clipboard, Toast.LENGTH_SHORT).show();
			}
		});

		proteinCopyButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				// do nothing if empty text
				if (proteinEditText.getText().toString().length() == 0) {
					return;
				}

				TranscriptionUtils.copyToClipboard(MainActivity.this, getString(R.string.protein_clipboard_label), proteinEditText.getText().toString());
				Toast.makeText(getApplicationContext(), R.string.toast_copied_to_clipboard, Toast.LENGTH_SHORT).show();
			}
		});
		addProteinButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAddProteinDialog();
			}
		});
		moreTranslationFramesButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View view) {
				showTranslationFrames();
			}
		});

		// Runs once per activity creation. The click count starts over and the completion count
		// grows by one.
		AdClickLimiter.resetClickCount(this.getApplicationContext());
		TranscriptionUtils.incrementCompletionCount(this.getApplicationContext());

		// The banner is set up last, after the views and listeners exist.
		setupBannerAd();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		// The item at index 3 of menu_main is hidden, so which item disappears depends on the
		// order of items in that resource.
		menu.getItem(3).setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Unhandled IDs fall through to super. The rate item opens the store directly without
		// touching the completion flags used by the rate prompt.
		switch(item.getItemId()) {
			case R.id.action_export:
				exportResults();
				return true;
			case R.id.action_clear:
				showClearDialog();
				return true;
			case R.id.action_settings:
				Intent settingsIntent = new Intent(MainActivity.this, SettingsActivity.class);
				startActivity(settingsIntent);
				return true;
			case R.id.action_about:
				showAboutDialog();
				return true;
			case R.id.action_share:
				shareApp();
				return true;
			case R.id.action_rate:
				openPlayStoreListing();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onPause() {
		// The DNA is saved before super.onPause, and onResume restores it from the same backup.
		TranscriptionUtils.saveDnaBackup(getApplicationContext(), dnaEditText.getText().toString());
		super.onPause();
		// Any exception from pausing the banner is caught and ignored.
		try {
			if (adView != null) {
				adView.pause();
			}
		} catch (Exception ignored) {}
	}

	@Override
	protected void onResume() {
		// The DNA field's tag is null here, so restoring the backup runs its watcher and
		// recomputes the other three fields.
		dnaEditText.setText(TranscriptionUtils.loadDnaBackup(getApplicationContext()));
		super.onResume();
		// Both retry counters start from zero on each resume.
		interstitialRetryCount = 0;
		bannerRetryCount = 0;
		// The banner resumes only when it exists and consent allows ads.
		if (adView != null && ConsentManager.canRequestAds(this)) {
			TranscriptionUtils.initAdsIfNotLoaded(this);
			adView.resume();
		}
		// The consent flow runs on every resume, and its callbacks refresh the banner, load an
		// interstitial and may show the rate prompt.
		requestConsent();

	}
}
