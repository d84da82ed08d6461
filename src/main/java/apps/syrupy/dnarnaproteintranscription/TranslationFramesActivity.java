/*
 * Shows the six reading frames of the stored DNA sequence as peptide chains, in six read-only-like
 * text fields, with a copy button for each, a share action and a banner ad. loadFrames reads the
 * saved sequence, strips separators and builds a reverse complement. It drops one and then two
 * leading bases for frames 2 and 3, and writes each translation into its field. Each field's tag
 * is a re-entry guard that the TextWatchers share with loadFrames: a non-null tag marks a write
 * made by code. A change seen while the tag is null is replaced with the frame recomputed from the
 * stored sequence. The ad view is created after the layout, and the activity lifecycle pauses and
 * resumes it.
 */
package apps.syrupy.dnarnaproteintranscription;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

/**
 * Activity which shows the 6 translation frames (three forward and three reverse)
 * of the stored DNA/RNA sequence as protein sequences.
 */
public class TranslationFramesActivity extends AppCompatActivity {
    /**
     * Frame fields; code that writes to one must set its tag to a non-null value first, or the
     * field's TextWatcher overwrites the write with the recomputed frame.
     */
    EditText forwardFrame1Text;
    EditText forwardFrame2Text;
    EditText forwardFrame3Text;
    EditText reverseFrame1Text;
    EditText reverseFrame2Text;
    EditText reverseFrame3Text;

    /**
     * One copy button per frame field, each wired in onCreate to copy only its own field.
     */
    Button copyForwardFrame1Button;
    Button copyForwardFrame2Button;
    Button copyForwardFrame3Button;
    Button copyReverseFrame1Button;
    Button copyReverseFrame2Button;
    Button copyReverseFrame3Button;


    /**
     * Assigned in setupAds, which is why onPause and onResume check it for null.
     */
    private AdView adView;

    int adFailureCount = 0; // ad load retry counter, reset to zero whenever an ad loads

    /**
     * This method packages the 6 frames into a content sharing string
     * and shares it.
     */
    private void exportFrames() {
        // Export is refused only when all six fields are empty; if any field has text, all six
        // sections are shared, and empty frames appear as a title with a blank body.
        if (forwardFrame1Text.getText().length() == 0
                && forwardFrame2Text.getText().length() == 0
                && forwardFrame3Text.getText().length() == 0
                && reverseFrame1Text.getText().length() == 0
                && reverseFrame2Text.getText().length() == 0
                && reverseFrame3Text.getText().length() == 0) {
            Toast.makeText(this, R.string.toast_nothing_to_export, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Each section is its title, a line separator and the frame text, with two separators
        // between sections. For example: title 1, newline, frame text, blank line, title 2, and so
        // on. The platform line separator property is used rather than a fixed character.
        TranscriptionUtils.shareText(this,
            getString(R.string.forward_frame_1_title)
                + System.getProperty("line.separator")
                + forwardFrame1Text.getText().toString()
                + System.getProperty("line.separator") + System.getProperty("line.separator")
                + getString(R.string.forward_frame_2_title)
                + System.getProperty("line.separator")
                + forwardFrame2Text.getText().toString()
                + System.getProperty("line.separator") + System.getProperty("line.separator")
                + getString(R.string.forward_frame_3_title)
                + System.getProperty("line.separator")
                + forwardFrame3Text.getText().toString()
                + System.getProperty("line.separator") + System.getProperty("line.separator")
                + getString(R.string.reverse_frame_1_title)
                + System.getProperty("line.separator")
                + reverseFrame1Text.getText().toString()
                + System.getProperty("line.separator") + System.getProperty("line.separator")
                + getString(R.string.reverse_frame_2_title)
                + System.getProperty("line.separator")
                + reverseFrame2Text.getText().toString()
                + System.getProperty("line.separator") + System.getProperty("line.separator")
                + getString(R.string.reverse_frame_3_title)
                + System.getProperty("line.separator")
                + reverseFrame3Text.getText().toString()
        );
    }

    /**
     * Prepares the ad view so we can display ads.
     */
    private void setupAds() {
        TranscriptionUtils.initAdsIfNotLoaded(this);

        adView = findViewById(R.id.adView);

        // The listener is attached before the loadAd call at the end of this method, so callbacks
        // from the first request are handled.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                // Each click raises the stored daily count that AdClickLimiter.isUnderClickLimit
                // compares against its limit; the application context is used because the count
                // lives in the default SharedPreferences.
                AdClickLimiter.onAdClick(getApplicationContext());
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                // retry loading while the counter is negative
                if (adFailureCount < 0) {
                    // With error code 3 or 9, the negative counter is doubled before the retry: -3
                    // becomes -6, then the increment below gives -5. Other codes just move it one
                    // step toward zero, so -3 becomes -2.
                    if (error.getCode() == 3 || error.getCode() == 9) {
                        adFailureCount *= 2;
                    }

                    // A retry is only sent when consent allows it, but the counter below is still
                    // incremented when no request goes out.
                    if (ConsentManager.canRequestAds(getApplicationContext())) {
                        adView.loadAd(ConsentManager.createAdRequest(getApplicationContext()));
                    }
                    adFailureCount++;
                }

            }

            @Override
            public void onAdLoaded() {
                adFailureCount = 0; // reset after any ad success.
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });

        // The first request is made only when ConsentManager allows it; otherwise this activity
        // sends no request, because onResume only resumes the view and never loads one.
        if (ConsentManager.canRequestAds(this)) {
            TranscriptionUtils.initAdsIfNotLoaded(this);
            adView.loadAd(ConsentManager.createAdRequest(this));
        }
    }

    /**
     * Fetches the DNA sequence and goes through its 6 frames producing three forward
     * and three reverse protein sequences, laid out into the EditText elements.
     */
    private void loadFrames() {
        // Tags are set before any setText so that each field's TextWatcher sees a non-null tag and
        // keeps the text written here instead of restoring it.
        forwardFrame1Text.setTag("updating");
        forwardFrame2Text.setTag("updating");
        forwardFrame3Text.setTag("updating");
        reverseFrame1Text.setTag("updating");
        reverseFrame2Text.setTag("updating");
        reverseFrame3Text.setTag("updating");
        // The stored sequence is read once and separators are removed, so frames are computed on
        // bare bases; the reverse complement is built with an empty separator for the same reason.
        String forwardDnaStrand = TranscriptionUtils.stripSeparators(TranscriptionUtils.loadDnaBackup(getApplicationContext()));
        String reverseDnaStrand = TranscriptionUtils.reverseComplement(forwardDnaStrand, "");

        forwardFrame1Text.setText(TranscriptionUtils.createPeptideChain(forwardDnaStrand, getApplicationContext()).toString());
        // Frame 2 drops the first base and frame 3 drops the first two. For example, ATGGCA gives
        // TGGCA and then GGCA. The length check avoids calling substring(1) on an empty string,
        // which would throw; AT gives T and then an empty frame 3.
        String forwardDnaStrand2 = (forwardDnaStrand.length() > 1) ? forwardDnaStrand.substring(1) : "";
        forwardFrame2Text.setText(TranscriptionUtils.createPeptideChain(forwardDnaStrand2, getApplicationContext()).toString());
        String forwardDnaStrand3 = (forwardDnaStrand2.length() > 1) ? forwardDnaStrand2.substring(1) : "";
        forwardFrame3Text.setText(TranscriptionUtils.createPeptideChain(forwardDnaStrand3, getApplicationContext()).toString());
        // Reverse frames apply the same one- and two-base shifts to the reverse complement instead
        // of the forward strand.
        reverseFrame1Text.setText(TranscriptionUtils.createPeptideChain(reverseDnaStrand, getApplicationContext()).toString());
        String reverseDnaStrand2 = (reverseDnaStrand.length() > 1) ? reverseDnaStrand.substring(1) : "";
        reverseFrame2Text.setText(TranscriptionUtils.createPeptideChain(reverseDnaStrand2, getApplicationContext()).toString());
        String reverseDnaStrand3 = (reverseDnaStrand2.length() > 1) ? reverseDnaStrand2.substring(1) : "";
        reverseFrame3Text.setText(TranscriptionUtils.createPeptideChain(reverseDnaStrand3, getApplicationContext()).toString());

        // Clearing the tags re-arms the watchers, so any later edit by the user is reverted to the
        // computed frame.
        forwardFrame1Text.setTag(null);
        forwardFrame2Text.setTag(null);
        forwardFrame3Text.setTag(null);
        reverseFrame1Text.setTag(null);
        reverseFrame2Text.setTag(null);
        reverseFrame3Text.setTag(null);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        TranscriptionUtils.applyDynamicColors(this);

        k1.e_2.b(this, getWindow());
        // The layout must be set before the findViewById calls below, since the view lookups
        // depend on it.
        setContentView(R.layout.activity_translation_frames);

        copyForwardFrame1Button = findViewById(R.id.buttonForwardFrame1Copy);
        copyForwardFrame2Button = findViewById(R.id.buttonForwardFrame2Copy);
        copyForwardFrame3Button = findViewById(R.id.buttonForwardFrame3Copy);
        copyReverseFrame1Button = findViewById(R.id.buttonReverseFrame1Copy);
        copyReverseFrame2Button = findViewById(R.id.buttonReverseFrame2Copy);
        copyReverseFrame3Button = findViewById(R.id.buttonReverseFrame3Copy);

        forwardFrame1Text = findViewById(R.id.editTextForwardFrame1);
        // Each watcher follows the same pattern. When its field changes while the tag is null, as
        // with a user edit or paste, it sets the tag, then clears and refills the Editable with
        // the recomputed frame. clear and append fire afterTextChanged again, and the tag makes
        // those nested calls skip. Without it the restore would keep re-entering itself.
        forwardFrame1Text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                if(forwardFrame1Text.getTag() == null) {
                    forwardFrame1Text.setTag("updating");
                    // The frame is rebuilt from the stored backup, not from the field's text, so
                    // whatever the user typed is discarded entirely.
                    String forwardDnaStrand = TranscriptionUtils.stripSeparators(TranscriptionUtils.loadDnaBackup(getApplicationContext()));
                    s.clear();
                    s.append(TranscriptionUtils.createPeptideChain(forwardDnaStrand, getApplicationContext()).toString());
                    forwardFrame1Text.setTag(null);
                }
            }
        });
        forwardFrame2Text = findViewById(R.id.editTextForwardFrame2);
        forwardFrame2Text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {

                if(forwardFrame2Text.getTag() == null) {
                    forwardFrame2Text.setTag("updating");
                    String forwardDnaStrand = TranscriptionUtils.stripSeparators(TranscriptionUtils.loadDnaBackup(getApplicationContext()));
                    // Same one-base shift and empty-string guard as in loadFrames, repeated here
                    // so this watcher computes frame 2 on its own.
                    String forwardDnaStrand2 = (forwardDnaStrand.length() > 1) ? forwardDnaStrand.substring(1) : "";
                    s.clear();
                    s.append(TranscriptionUtils.createPeptideChain(forwardDnaStrand2, getApplicationContext()).toString());
                    forwardFrame2Text.setTag(null);
                }
            }
        });
        forwardFrame3Text = findViewById(R.id.editTextForwardFrame3);
        forwardFrame3Text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                if(forwardFrame3Text.getTag() == null) {
                    forwardFrame3Text.setTag("updating");
                    String forwardDnaStrand = TranscriptionUtils.stripSeparators(TranscriptionUtils.loadDnaBackup(getApplicationContext()));
                    // Frame 3 is derived in two steps, like in loadFrames, so a sequence of two
                    // bases ends up as an empty frame.
                    String forwardDnaStrand2 = (forwardDnaStrand.length() > 1) ? forwardDnaStrand.substring(1) : "";
                    String forwardDnaStrand3 = (forwardDnaStrand2.length() > 1) ? forwardDnaStrand2.substring(1) : "";
                    s.clear();
                    s.append(TranscriptionUtils.createPeptideChain(forwardDnaStrand3, getApplicationContext()).toString());
                    forwardFrame3Text.setTag(null);
                }
            }
        });
        reverseFrame1Text = findViewById(R.id.editTextReverseFrame1);
        reverseFrame1Text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                if(reverseFrame1Text.getTag() == null) {
                    reverseFrame1Text.setTag("updating");
                    String forwardDnaStrand = TranscriptionUtils.stripSeparators(TranscriptionUtils.loadDnaBackup(getApplicationContext()));
                    // The reverse frames recompute the reverse complement from the stored backup
                    // each time, using an empty separator to match loadFrames.
                    String reverseDnaStrand = TranscriptionUtils.reverseComplement(forwardDnaStrand, "");
                    s.clear();
                    s.append(TranscriptionUtils.createPeptideChain(reverseDnaStrand, getApplicationContext()).toString());
                    reverseFrame1Text.setTag(null);
                }
            }
        });
        reverseFrame2Text = findViewById(R.id.editTextReverseFrame2);
        reverseFrame2Text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {
                if(reverseFrame2Text.getTag() == null) {
                    reverseFrame2Text.setTag("updating");
                    String forwardDnaStrand = TranscriptionUtils.stripSeparators(TranscriptionUtils.loadDnaBackup(getApplicationContext()));
                    String reverseDnaStrand = TranscriptionUtils.reverseComplement(forwardDnaStrand, "");
                    // One-base shift of the reverse complement, guarded so that an empty strand
                    // yields an empty string instead of a substring exception.
                    String reverseDnaStrand2 = (reverseDnaStrand.length() > 1) ? reverseDnaStrand.substring(1) : "";
                    s.clear();
                    s.append(TranscriptionUtils.createPeptideChain(reverseDnaStrand2, getApplicationContext()).toString());
                    reverseFrame2Text.setTag(null);
                }
            }
        });
        reverseFrame3Text = findViewById(R.id.editTextReverseFrame3);
        reverseFrame3Text.addTextChangedListener(new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void afterTextChanged(Editable s) {
            if(reverseFrame3Text.getTag() == null) {
                reverseFrame3Text.setTag("updating");
                String forwardDnaStrand = TranscriptionUtils.stripSeparators(TranscriptionUtils.loadDnaBackup(getApplicationContext()));
                String reverseDnaStrand = TranscriptionUtils.reverseComplement(forwardDnaStrand, "");
                // Two successive shifts of the reverse complement give reverse frame 3, matching
                // what loadFrames writes to this field.
                String reverseDnaStrand2 = (reverseDnaStrand.length() > 1) ? reverseDnaStrand.substring(1) : "";
                String reverseDnaStrand3 = (reverseDnaStrand2.length() > 1) ? reverseDnaStrand2.substring(1) : "";
                s.clear();
                s.append(TranscriptionUtils.createPeptideChain(reverseDnaStrand3, getApplicationContext()).toString());
                reverseFrame3Text.setTag(null);
            }
        }});

        // Each copy button does nothing, not even a toast, when its field is empty. Otherwise it
        // copies the text under the protein clipboard label and confirms with a short toast.
        copyForwardFrame1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forwardFrame1Text.getText().toString().length() == 0) {
                    return;
                }
                TranscriptionUtils.copyToClipboard(TranslationFramesActivity.this, getString(R.string.protein_clipboard_label), forwardFrame1Text.getText().toString());
                Toast.makeText(TranslationFramesActivity.this,
                        R.string.toast_copied_to_clipboard,
                        Toast.LENGTH_SHORT).show();
            }
        });
        copyForwardFrame2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forwardFrame2Text.getText().toString().length() == 0) {
                    return;
                }
                TranscriptionUtils.copyToClipboard(TranslationFramesActivity.this, getString(R.string.protein_clipboard_label), forwardFrame2Text.getText().toString());
                Toast.makeText(TranslationFramesActivity.this,
                        R.string.toast_copied_to_clipboard,
                        Toast.LENGTH_SHORT).show();
            }
        });
        copyForwardFrame3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forwardFrame3Text.getText().toString().length() == 0) {
                    return;
                }
                TranscriptionUtils.copyToClipboard(TranslationFramesActivity.this, getString(R.string.protein_clipboard_label), forwardFrame3Text.getText().toString());
                Toast.makeText(TranslationFramesActivity.this,
                        R.string.toast_copied_to_clipboard,
                        Toast.LENGTH_SHORT).show();
            }
        });
        copyReverseFrame1Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reverseFrame1Text.getText().toString().length() == 0) {
                    return;
                }
                TranscriptionUtils.copyToClipboard(TranslationFramesActivity.this, getString(R.string.protein_clipboard_label), reverseFrame1Text.getText().toString());
                Toast.makeText(TranslationFramesActivity.this,
                        R.string.toast_copied_to_clipboard,
                        Toast.LENGTH_SHORT).show();
            }
        });
        copyReverseFrame2Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reverseFrame2Text.getText().toString().length() == 0) {
                    return;
                }
                TranscriptionUtils.copyToClipboard(TranslationFramesActivity.this, getString(R.string.protein_clipboard_label), reverseFrame2Text.getText().toString());
                Toast.makeText(TranslationFramesActivity.this,
                        R.string.toast_copied_to_clipboard,
                        Toast.LENGTH_SHORT).show();
            }
        });
        copyReverseFrame3Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reverseFrame3Text.getText().toString().length() == 0) {
                    return;
                }
                TranscriptionUtils.copyToClipboard(TranslationFramesActivity.this, getString(R.string.protein_clipboard_label), reverseFrame3Text.getText().toString());
                Toast.makeText(TranslationFramesActivity.this,
                        R.string.toast_copied_to_clipboard,
                        Toast.LENGTH_SHORT).show();
            }
        });

        // Frames are loaded only after every watcher is attached; loadFrames sets the tags itself,
        // so the watchers do not treat this first fill as a user edit.
        this.loadFrames();

        // Ads are set up last; setupAds looks up R.id.adView, which depends on the layout set
        // above.
        setupAds();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_translation_frames, menu);
        // Returning true makes the inflated menu, including the export action, visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home performs up navigation and export shares all frames; both return true to mark the
        // item handled, and any other item falls through to the superclass.
        switch (id) {
            case android.R.id.home:
                // This ID represents the Home or Up button.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
                    // This activity is not part of the application's task, so
                    // build a new task with the parent activity stack.
                    TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
                } else {
                    // This activity is part of the application's task, so simply
                    // navigate up to the hierarchical parent activity.
                    NavUtils.navigateUpTo(this, upIntent);
                }
                return true;
            case R.id.action_export:
                exportFrames();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any exception thrown by pausing the ad view is swallowed, so onPause always completes
        // after super.onPause.
        try {
            if (adView != null) {
                adView.pause();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resumes the ad view if ads may be requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The view is resumed only when consent allows requests. No new ad is loaded here, so a
        // view that never loaded in setupAds stays empty.
        if (adView != null) {
            if(ConsentManager.canRequestAds(this)) {
                TranscriptionUtils.initAdsIfNotLoaded(this);
                adView.resume();
            }
        }
    }
}
