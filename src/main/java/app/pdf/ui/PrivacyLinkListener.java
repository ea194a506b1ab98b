/*
 * Opens the privacy link from string resources in a browser when its view is clicked, using the
 * host fragment for the context and to start the activity.
 */
package app.pdf.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zendeno.simplepdf.R;

public class PrivacyLinkListener implements android.view.View.OnClickListener {

    public final BooksFragment host;

    public PrivacyLinkListener(BooksFragment booksFragment) {
        host = booksFragment;
    }

    @Override
    public void onClick(View v) {
        // requireContext throws if the fragment is no longer attached at click time.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(host.requireContext().getResources().getString(R.string.strPrivacyLink)));
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        host.startActivity(browserIntent);
    }
}
